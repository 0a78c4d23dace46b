/*
 * Game tests of what the client shows; register adds the three tests to ModGameTests. The
 * status-screen test builds its own event bus and mod container, runs the client entry point on
 * them and posts the menu screen registration event. It then reuses LinkTests.setup, links one
 * chest, right-clicks the controller as a mock player and opens the screen from the packet that
 * was sent. The config test edits values through the configuration screen and restores the group
 * tags in a finally block. The tab test checks the tab's item order and icon.
 */
package si.torranor.projects.gametest;

import java.util.List;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.client.gui.ConfigurationScreen;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;

import si.torranor.projects.AutoSorterClient;
import si.torranor.projects.Config;
import si.torranor.projects.block.entity.SorterControllerBlockEntity;
import si.torranor.projects.client.ControllerScreen;
import si.torranor.projects.link.LinkManager;
import si.torranor.projects.registry.ModCreativeTabs;
import si.torranor.projects.registry.ModItems;

/** What a player sees: the status screen a right-click opens, the config screen and the creative tab. */
public class ClientTests {
    static void register() {
        ModGameTests.register("right_click_opens_status_screen", ClientTests::rightClickOpensStatusScreen);
        ModGameTests.register("config_screen_sets_and_reloads", ClientTests::configScreenSetsAndReloads);
        ModGameTests.register("creative_tab_lists_mod_items", ClientTests::creativeTabListsModItems);
    }

    /**
     * The client entry point registers the config screen factory and the controller screen; a
     * right-click on the controller sends the snapshot that the client's screen shows, and the
     * server's menu closes once the controller is gone.
     */
    private static void rightClickOpensStatusScreen(GameTestHelper helper) {
        IEventBus bus = BusBuilder.builder().build();
        ModContainer container = new ModContainer("autosorter", bus);
        new AutoSorterClient(bus, container);
        helper.assertTrue(container.getCustomExtension(IConfigScreenFactory.class).isPresent(),
                "the config screen factory should be registered");
        // Posting this on the private bus registers the controller screen, so MenuScreens.create
        // below can build it from the packet.
        bus.post(new RegisterMenuScreensEvent());

        SorterControllerBlockEntity be = LinkTests.setup(helper);
        BlockPos chest = helper.absolutePos(LinkTests.CHEST_A);
        LinkManager.link(helper.getLevel(), be.getBlockPos(), chest);
        ServerPlayer player = helper.makeMockServerPlayerInLevel();
        BlockPos pos = be.getBlockPos();
        // Calling useWithoutItem directly runs the empty-hand path, with the hit on the top face
        // at the block's center.
        helper.getLevel().getBlockState(pos).useWithoutItem(helper.getLevel(), player,
                new BlockHitResult(Vec3.atCenterOf(pos), Direction.UP, pos, false));
        ServerPlayer.OpenScreen packet = player.takeOpenScreen();
        helper.assertTrue(packet != null, "a right-click should open the controller menu");

        Screen screen = MenuScreens.create(packet, player.getInventory());
        // Exactly one row is expected, and it must be for the chest linked above.
        helper.assertTrue(screen instanceof ControllerScreen s && s.getMenu().snapshot().rows().size() == 1
                        && s.getMenu().snapshot().rows().get(0).pos().equals(chest),
                "the screen should show the linked chest but is " + screen);
        // One init and one render pass exercise the drawing code without saving an image.
        screen.init(320, 240);
        screen.extractRenderState(new GuiGraphicsExtractor(320, 240), 0, 0, 0);

        // stillValid depends on the controller block being there, so destroying it must flip the
        // result from true to false.
        helper.assertTrue(player.containerMenu.stillValid(player), "the menu should stay open near the controller");
        helper.destroyBlock(LinkTests.CONTROLLER);
        helper.assertFalse(player.containerMenu.stillValid(player), "the menu should close with the controller");
        helper.succeed();
    }

    /**
     * Values set on the config screen are checked, saved and reloaded: a "#" tag prefix is
     * accepted, a bad tag id or an interval of 0 is refused and changes nothing.
     */
    private static void configScreenSetsAndReloads(GameTestHelper helper) {
        ModContainer mod = ModList.get().getModContainerById("autosorter").orElseThrow();
        ConfigurationScreen screen = new ConfigurationScreen(mod, null);
        // The current group tags are kept here so the finally block can write them back as one
        // comma-joined value, leaving the config as it was for other tests.
        List<? extends String> defaults = Config.GROUP_TAGS.get();
        try {
            // The "#" prefix is accepted, and the reload turns it into the SWORDS item tag key.
            screen.setValue("groupTags", "#minecraft:swords");
            helper.assertTrue(Config.groupTags().equals(List.of(ItemTags.SWORDS)),
                    "the reload should rebuild the group tags but they are " + Config.groupTags());
            for (String[] refused : new String[][] {{"groupTags", "Not A Tag"}, {"sortIntervalTicks", "0"}}) {
                try {
                    screen.setValue(refused[0], refused[1]);
                    helper.fail(refused[0] + " = " + refused[1] + " should be refused");
                } catch (IllegalArgumentException expected) {
                    // refused, as it should be
                }
            }
            // After both refusals the tags must still be just SWORDS and the interval still 10.
            helper.assertTrue(Config.groupTags().equals(List.of(ItemTags.SWORDS)) && Config.SORT_INTERVAL_TICKS.get() == 10,
                    "refused values must change nothing");
        } finally {
            screen.setValue("groupTags", String.join(",", defaults));
        }
        helper.succeed();
    }

    private static void creativeTabListsModItems(GameTestHelper helper) {
        CreativeModeTab tab = ModCreativeTabs.MAIN.get();
        // The list must match exactly: the controller first, then the wrench, and nothing else.
        helper.assertTrue(tab.getDisplayItems().stream().map(ItemStack::getItem).toList()
                        .equals(List.of(ModItems.SORTER_CONTROLLER.get(), ModItems.SORTER_WRENCH.get())),
                "the tab should list the controller, then the wrench, but lists " + tab.getDisplayItems());
        helper.assertTrue(tab.getIconItem().is(ModItems.SORTER_WRENCH.get()), "the tab icon should be the wrench");
        helper.succeed();
    }
}
