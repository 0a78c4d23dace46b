// The start example: does the host's part and no more. It loads the mod through the stand-in
// loader as a client would, then reads one command a line (from the file named by the first
// argument, or stdin) and acts as one player in one level through the mod's own classes.
package example;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.ChestBlock;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.ChestType;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.client.gui.ConfigurationScreen;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;

public final class Example {
    /**
     * Command forms printed after a failure. main keeps the forms that start with the failed
     * command's first word plus a space, so "wrench" shows both wrench forms; an unknown command
     * matches none and gets the whole list.
     */
    private static final List<String> USAGE = List.of("controller X Y Z FACING", "chest X Y Z [FACING [single|left|right]]",
            "stone X Y Z", "put X Y Z ITEM COUNT", "show X Y Z", "wrench X Y Z [sneak]", "wrench air [sneak]", "use X Y Z",
            "break X Y Z", "rotate X Y Z none|clockwise_90|clockwise_180|counterclockwise_90",
            "mirror X Y Z none|left_right|front_back", "tick N", "mode survival|creative|adventure", "screen FILE.png",
            "scroll NOTCHES", "config [PATH VALUE]", "tab", "craft ITEM*9 (- for empty)", "save");

    /**
     * The first container the loader returns; config builds its screen from it and prints its
     * config values.
     */
    private final ModContainer mod;
    private final ServerLevel level;
    private final ServerPlayer player;
    private final ItemStack wrench;
    /**
     * The screen now shown, or null. use and config set it, tick drops it when its container menu
     * closes, and screen and scroll act on it.
     */
    private Screen screen;

    /**
     * Config is read from folder/config and the world from folder/world. The player stands at x
     * 0.5, z 0.5, the middle of the block at 0, 0. The wrench is what the hand holds between
     * commands.
     */
    private Example(Path folder) {
        mod = ModLoader.load(Dist.CLIENT, folder.resolve("config")).get(0);
        level = new ServerLevel(Level.OVERWORLD, folder.resolve("world"));
        player = new ServerPlayer(level, GameType.SURVIVAL);
        player.setPos(0.5, 64, 0.5);
        wrench = new ItemStack(item("autosorter:sorter_wrench"));
    }

    /**
     * args[0] names a command file, with "-" or no argument meaning stdin; args[1] is the folder,
     * "run" by default.
     */
    public static void main(String[] args) throws IOException {
        // Setting this before anything else loads lets AWT run without a display.
        System.setProperty("java.awt.headless", "true");
        Example example = new Example(Path.of(args.length > 1 ? args[1] : "run"));
        BufferedReader in = args.length > 0 && !args[0].equals("-") ? Files.newBufferedReader(Path.of(args[0]))
                : new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            // Strips a trailing comment: a "#" at the start or after whitespace, followed by
            // whitespace or the end. "put 0 64 0 minecraft:stone 5 # fill" keeps the command part,
            // while "config groupTags #minecraft:swords" stays whole because that "#" is followed
            // by a letter.
            line = line.replaceAll("(?:^|\\s)#(?:\\s.*)?$", "").strip();
            if (line.isEmpty())
                continue;
            System.out.println("> " + line);
            try {
                // A failing command only prints its message and usage, so the script goes on with
                // the next line; bad numbers and missing words end up here as runtime exceptions.
                example.run(line);
            } catch (RuntimeException | IOException e) {
                // The trailing space stops a prefix from matching a longer command name, such as
                // "chest" matching "controller".
                String command = line.split("\\s+")[0] + " ";
                List<String> usage = USAGE.stream().filter(u -> u.startsWith(command)).toList();
                System.out.println("  " + e.getMessage() + "; usage: " + String.join(" | ", usage.isEmpty() ? USAGE : usage));
            }
            // Overlay messages are drained after every command, failed ones included, so each one
            // is printed once.
            for (Component message : example.player.takeOverlayMessages())
                System.out.println("  [overlay] " + message.getString());
        }
    }

    private void run(String line) throws IOException {
        String[] a = line.split("\\s+");
        switch (a[0]) {
            // Example: "controller 0 64 0 north" clicks the south face of the block at 0 64 -1,
            // which places at 0 64 0; getStateForPlacement turns that south face into FACING
            // north.
            case "controller" -> {
                // Placed with the block item, clicking the face of the neighbour on FACING.
                Direction facing = Direction.valueOf(a[4].toUpperCase(Locale.ROOT));
                BlockPos against = pos(a).relative(facing);
                player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(item("autosorter:sorter_controller")));
                click(against, facing.getOpposite());
                // The wrench goes back in hand so later commands start from the same held item.
                player.setItemInHand(InteractionHand.MAIN_HAND, wrench);
                System.out.println("  " + level.getBlockState(pos(a)));
            }
            // setBlock runs no placement logic, so chests are never paired here; a double chest
            // needs both halves given with left and right.
            case "chest" -> {
                BlockState chest = Blocks.CHEST.defaultBlockState();
                if (a.length > 4)
                    chest = chest.setValue(ChestBlock.FACING, Direction.valueOf(a[4].toUpperCase(Locale.ROOT)));
                if (a.length > 5)
                    chest = chest.setValue(ChestBlock.TYPE, ChestType.valueOf(a[5].toUpperCase(Locale.ROOT)));
                level.setBlock(pos(a), chest, Block.UPDATE_ALL);
            }
            case "stone" -> level.setBlock(pos(a), Blocks.STONE.defaultBlockState(), Block.UPDATE_ALL);
            case "put" -> {
                ChestBlockEntity chest = chest(pos(a));
                // Fills the first empty slot from 0 up, so the new stack is never merged into an
                // existing one.
                int slot = 0;
                while (!chest.getItem(slot).isEmpty())
                    slot++;
                chest.setItem(slot, new ItemStack(item(a[4]), Integer.parseInt(a[5])));
            }
            case "show" -> {
                ChestBlockEntity chest = chest(pos(a));
                List<String> items = new ArrayList<>();
                for (int i = 0; i < chest.getContainerSize(); i++)
                    if (!chest.getItem(i).isEmpty())
                        items.add(chest.getItem(i).toString());
                // Lists the non-empty slots in slot order, or "empty" if there are none.
                System.out.println("  " + (items.isEmpty() ? "empty" : String.join(", ", items)));
            }
            case "wrench" -> {
                // Sneaking is on only when the last word is "sneak", which works for both the
                // block and the air form.
                player.setShiftKeyDown(a[a.length - 1].equals("sneak"));
                player.setItemInHand(InteractionHand.MAIN_HAND, wrench);
                System.out.println("  " + (a[1].equals("air") ? player.gameMode.useItem(InteractionHand.MAIN_HAND)
                        : click(pos(a), Direction.UP)));
                // Sneaking is turned off again so later commands act normally.
                player.setShiftKeyDown(false);
            }
            case "use" -> {
                // An empty hand makes the click reach the block's own use action instead of the
                // wrench.
                player.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
                System.out.println("  " + click(pos(a), Direction.UP));
                player.setItemInHand(InteractionHand.MAIN_HAND, wrench);
                // A right-click that opened a menu leaves an open-screen packet; building the
                // screen from it mirrors what a client does.
                ServerPlayer.OpenScreen packet = player.takeOpenScreen();
                if (packet != null) {
                    screen = MenuScreens.create(packet, player.getInventory());
                    screen.init(320, 240);
                    System.out.println("  opened " + screen.getClass().getSimpleName());
                }
            }
            // Breaking goes through the game mode, so the current mode's rules decide whether the
            // block breaks.
            case "break" -> System.out.println("  " + (player.gameMode.destroyBlock(pos(a)) ? "broken" : "not broken"));
            // rotate and mirror transform the block's current state and write it back, the same
            // hook a structure uses.
            case "rotate" -> level.setBlock(pos(a),
                    level.getBlockState(pos(a)).rotate(Rotation.valueOf(a[4].toUpperCase(Locale.ROOT))), Block.UPDATE_ALL);
            case "mirror" -> level.setBlock(pos(a),
                    level.getBlockState(pos(a)).mirror(Mirror.valueOf(a[4].toUpperCase(Locale.ROOT))), Block.UPDATE_ALL);
            case "tick" -> {
                // Each tick runs the level before the player. A container screen is dropped once
                // the player has no open menu; the config screen is not a container screen, so it
                // stays.
                for (int i = Integer.parseInt(a[1]); i > 0; i--) {
                    level.tick();
                    player.tick();
                    if (player.containerMenu == null && screen instanceof AbstractContainerScreen<?>) {
                        System.out.println("  closed " + screen.getClass().getSimpleName());
                        screen = null;
                    }
                }
            }
            // Only the player's abilities are set for the named mode.
            case "mode" -> GameType.valueOf(a[1].toUpperCase(Locale.ROOT)).updatePlayerAbilities(player.getAbilities());
            case "screen" -> {
                if (screen == null) {
                    System.out.println("  no screen is open");
                    return;
                }
                GuiGraphicsExtractor graphics = new GuiGraphicsExtractor(screen.width, screen.height);
                // Renders at the screen's own size with the mouse at 0, 0.
                screen.extractRenderState(graphics, 0, 0, 0);
                graphics.save(Path.of(a[1]));
                System.out.println("  saved " + a[1]);
            }
            // The amount is negated, so a positive NOTCHES scrolls down.
            case "scroll" -> screen.mouseScrolled(0, 0, 0, -Double.parseDouble(a[1]));
            case "config" -> {
                // A new config screen is built from the registered factory each time; without a
                // factory, orElseThrow fails the command.
                screen = mod.getCustomExtension(IConfigScreenFactory.class).orElseThrow().createScreen(mod, null);
                screen.init(320, 240);
                if (a.length > 2)
                    ((ConfigurationScreen) screen).setValue(a[1], line.split("\\s+", 3)[2]);
                mod.getConfigs().forEach(c -> c.getSpec().getValues().forEach(v ->
                        System.out.println("  " + v.getPath() + " = " + v.get())));
            }
            case "tab" -> BuiltInRegistries.get(Registries.CREATIVE_MODE_TAB).getValue(Identifier.parse("autosorter:main"))
                    .getDisplayItems().forEach(s -> System.out.println("  " + s.getHoverName().getString()));
            case "craft" -> {
                List<ItemStack> grid = new ArrayList<>();
                // Exactly nine words must follow "craft", read row by row into a 3 by 3 grid: the
                // first three words are the top row.
                for (int i = 1; i <= 9; i++)
                    grid.add(a[i].equals("-") ? ItemStack.EMPTY : new ItemStack(item(a[i])));
                CraftingInput input = CraftingInput.of(3, 3, grid);
                // Prints the assembled result of the first matching crafting recipe, or "nothing".
                System.out.println("  " + level.recipeAccess().getRecipeFor(RecipeType.CRAFTING, input, level)
                        .map(h -> h.value().assemble(input).toString()).orElse("nothing"));
            }
            // Saves the level's data storage and waits for it to finish.
            case "save" -> level.getDataStorage().saveAndJoin();
            default -> throw new IllegalArgumentException("unknown command " + a[0]);
        }
    }

    private String click(BlockPos pos, Direction face) {
        // The hit is at the block's center on the given face and counts as outside the block.
        BlockHitResult hit = new BlockHitResult(Vec3.atCenterOf(pos), face, pos, false);
        return player.gameMode.useItemOn(InteractionHand.MAIN_HAND, hit).toString();
    }

    private ChestBlockEntity chest(BlockPos pos) {
        BlockEntity be = level.getBlockEntity(pos);
        if (be instanceof ChestBlockEntity chest)
            return chest;
        // The message is what main prints when the position holds no chest.
        throw new IllegalArgumentException("no chest at " + pos);
    }

    private static BlockPos pos(String[] a) {
        // Words 1 to 3 are the coordinates for every positional command.
        return new BlockPos(Integer.parseInt(a[1]), Integer.parseInt(a[2]), Integer.parseInt(a[3]));
    }

    private static Item item(String id) {
        Item item = BuiltInRegistries.get(Registries.ITEM).getValue(Identifier.parse(id));
        // An unknown id fails the command here instead of passing an empty item on.
        if (item == null)
            throw new IllegalArgumentException("unknown item " + id);
        return item;
    }
}
