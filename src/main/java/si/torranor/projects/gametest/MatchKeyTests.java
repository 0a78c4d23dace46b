/*
 * Builds item stacks, turns each into a MatchKey and compares it by equality with an expected
 * ItemKey or TagKeyMatch. Most tests go through keyOf, which uses the configured group tags;
 * firstGroupWins and unknownGroupTagNeverMatches pass their own tag lists to MatchKey.of instead.
 * Tag membership comes from the data loaded into the test level, so results depend both on that
 * data and on which tags the configuration lists. Each test ends with succeed, and any failed
 * assertion before it fails the test.
 */
package si.torranor.projects.gametest;

import java.util.List;

import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.neoforged.neoforge.transfer.item.ItemResource;

import si.torranor.projects.Config;
import si.torranor.projects.sorting.MatchKey;
import si.torranor.projects.sorting.ModTags;

/** GameTests for the item match key: data-component differences are ignored, different items differ,
 * and group tags collapse matching items to one key through the real vanilla tags loaded from the data
 * pack. Pure logic, but the test functions still need a level to run in, so they live here too. */
public class MatchKeyTests {

    /**
     * Each name becomes a test-function registry entry through ModGameTests, so ids must not
     * repeat. This runs from ModGameTests' static initializer, which is how the entries exist
     * before that deferred register is attached to the mod bus.
     */
    static void register() {
        ModGameTests.register("exact_item_ignores_components", MatchKeyTests::exactItemIgnoresComponents);
        ModGameTests.register("different_items_differ", MatchKeyTests::differentItemsDiffer);
        ModGameTests.register("sword_group", MatchKeyTests::swordGroup);
        ModGameTests.register("potion_group", MatchKeyTests::potionGroup);
        ModGameTests.register("enchanted_books_same_key", MatchKeyTests::enchantedBooksSameKey);
        ModGameTests.register("first_group_wins", MatchKeyTests::firstGroupWins);
        ModGameTests.register("unknown_group_tag_never_matches", MatchKeyTests::unknownGroupTagNeverMatches);
    }

    /**
     * Uses the live configured group tags, so the ItemKey expectations below hold only while no
     * configured tag contains iron ingot or enchanted books.
     */
    private static MatchKey keyOf(ItemStack stack) {
        return MatchKey.of(ItemResource.of(stack), Config.groupTags());
    }

    /**
     * Relies on MatchKey equality, so two keys built separately for the same item or tag compare
     * equal.
     */
    private static void check(GameTestHelper helper, MatchKey actual, MatchKey expected) {
        helper.assertTrue(actual.equals(expected), "expected " + expected + " but got " + actual);
    }

    /**
     * The custom name changes the stack's components but not its item, so both stacks must produce
     * the same plain ItemKey.
     */
    private static void exactItemIgnoresComponents(GameTestHelper helper) {
        var plain = new ItemStack(Items.IRON_INGOT);
        var named = new ItemStack(Items.IRON_INGOT);
        named.set(DataComponents.CUSTOM_NAME, Component.literal("Shiny"));
        check(helper, keyOf(plain), new MatchKey.ItemKey(Items.IRON_INGOT));
        check(helper, keyOf(named), new MatchKey.ItemKey(Items.IRON_INGOT));
        helper.succeed();
    }

    private static void differentItemsDiffer(GameTestHelper helper) {
        helper.assertFalse(keyOf(new ItemStack(Items.IRON_ORE)).equals(keyOf(new ItemStack(Items.GOLD_ORE))),
                "iron ore and gold ore must differ");
        helper.succeed();
    }

    /**
     * Enchantments are looked up through the level's registry because the stack needs an
     * enchantment holder, not a bare key.
     */
    private static void swordGroup(GameTestHelper helper) {
        var enchantments = helper.getLevel().registryAccess().lookupOrThrow(Registries.ENCHANTMENT);
        var enchanted = new ItemStack(Items.DIAMOND_SWORD);
        var enchantmentComponent = new ItemEnchantments.Mutable(ItemEnchantments.EMPTY);
        enchantmentComponent.set(enchantments.getOrThrow(Enchantments.SHARPNESS), 5);
        enchanted.set(DataComponents.ENCHANTMENTS, enchantmentComponent.toImmutable());
        enchanted.set(DataComponents.CUSTOM_NAME, Component.literal("Fancy"));
        // Guards against the component failing to apply, which would leave this check no different
        // from the plain sword.
        helper.assertFalse(enchanted.getEnchantments().isEmpty(), "precondition: the sword should be enchanted");

        // Swords group via minecraft:swords, so the enchanted custom-named sword still collapses with the plain one.
        var swords = new MatchKey.TagKeyMatch(ItemTags.SWORDS);
        check(helper, keyOf(new ItemStack(Items.WOODEN_SWORD)), swords);
        check(helper, keyOf(enchanted), swords);
        helper.succeed();
    }

    /**
     * Expects plain, splash and lingering potions to share the mod's potion tag key, which needs
     * that tag among the configured group tags.
     */
    private static void potionGroup(GameTestHelper helper) {
        var potions = new MatchKey.TagKeyMatch(ModTags.POTIONS);
        check(helper, keyOf(new ItemStack(Items.POTION)), potions);
        check(helper, keyOf(new ItemStack(Items.SPLASH_POTION)), potions);
        check(helper, keyOf(new ItemStack(Items.LINGERING_POTION)), potions);
        helper.succeed();
    }

    /**
     * Two books with different stored enchantments, Sharpness 3 and Mending 1, must both fall back
     * to the same plain ItemKey.
     */
    private static void enchantedBooksSameKey(GameTestHelper helper) {
        var enchantments = helper.getLevel().registryAccess().lookupOrThrow(Registries.ENCHANTMENT);
        var a = new ItemStack(Items.ENCHANTED_BOOK);
        var ma = new ItemEnchantments.Mutable(ItemEnchantments.EMPTY);
        ma.set(enchantments.getOrThrow(Enchantments.SHARPNESS), 3);
        a.set(DataComponents.STORED_ENCHANTMENTS, ma.toImmutable());
        var b = new ItemStack(Items.ENCHANTED_BOOK);
        var mb = new ItemEnchantments.Mutable(ItemEnchantments.EMPTY);
        mb.set(enchantments.getOrThrow(Enchantments.MENDING), 1);
        b.set(DataComponents.STORED_ENCHANTMENTS, mb.toImmutable());
        check(helper, keyOf(a), new MatchKey.ItemKey(Items.ENCHANTED_BOOK));
        check(helper, keyOf(b), new MatchKey.ItemKey(Items.ENCHANTED_BOOK));
        helper.succeed();
    }

    /**
     * The iron sword is in both tags, so list order decides the key: with swords first the key is
     * swords; reversed, it is sweeping_enchantable.
     */
    private static void firstGroupWins(GameTestHelper helper) {
        var swords = ItemTags.SWORDS;
        var enchantable = ItemTags.SWEEPING_ENCHANTABLE; // swords belong here too
        var sword = ItemResource.of(Items.IRON_SWORD);
        check(helper, MatchKey.of(sword, List.of(swords, enchantable)), new MatchKey.TagKeyMatch(swords));
        check(helper, MatchKey.of(sword, List.of(enchantable, swords)), new MatchKey.TagKeyMatch(enchantable));
        helper.succeed();
    }

    /**
     * No loaded item is in this tag, so no stack can match it and the key falls back to ItemKey
     * instead of failing.
     */
    private static void unknownGroupTagNeverMatches(GameTestHelper helper) {
        var missing = TagKey.create(Registries.ITEM, Identifier.withDefaultNamespace("does_not_exist"));
        check(helper, MatchKey.of(ItemResource.of(Items.IRON_INGOT), List.of(missing)),
                new MatchKey.ItemKey(Items.IRON_INGOT));
        helper.succeed();
    }
}
