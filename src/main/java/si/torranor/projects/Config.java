/*
 * Defines the mod's config values on one builder and turns the group-tag strings into item tag
 * keys. The spec is built only after every value is defined. On loading or reloading this spec,
 * rebuild parses each string, drops any that fail, and publishes a new list through a volatile
 * field. Callers of groupTags() therefore see either the old list or the new one, never a
 * half-built one. Before the first load the list is empty.
 */
package si.torranor.projects;

import java.util.List;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.config.ModConfigEvent;
import net.neoforged.neoforge.common.ModConfigSpec;

@EventBusSubscriber(modid = "autosorter")
public class Config
{
	private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();

	public static final ModConfigSpec.IntValue SORT_INTERVAL_TICKS = BUILDER
			.comment("Ticks between two sort moves of a controller (20 ticks = 1 second). One " +
					"stack is moved per interval.")
			.defineInRange("sortIntervalTicks", 10, 1, 1200);

	public static final ModConfigSpec.IntValue MAX_LINK_DISTANCE = BUILDER
			.comment("Maximum distance in blocks between a controller and a storage linked to it.")
			.defineInRange("maxLinkDistance", 200, 1, 1024);

	/**
	 * Each entry must be a String that parses as an identifier once a leading # is stripped. The
	 * supplier gives the value used for a newly added element.
	 */
	public static final ModConfigSpec.ConfigValue<List<? extends String>> GROUP_TAGS = BUILDER
			.comment("Item tags (optionally prefixed with #) whose items count as the same kind "
					+ "when sorting. The first matching tag wins.")
			.defineListAllowEmpty("groupTags", List.of(
					"minecraft:swords",
					"minecraft:pickaxes",
					"minecraft:axes",
					"minecraft:shovels",
					"minecraft:hoes",
					"minecraft:head_armor",
					"minecraft:chest_armor",
					"minecraft:leg_armor",
					"minecraft:foot_armor",
					"autosorter:potions"),
					() -> "minecraft:swords", Config::validateTag);

	static final ModConfigSpec SPEC = BUILDER.build();

	/**
	 * Starts empty and is replaced whole by rebuild. It is volatile so the swapped list is visible
	 * to other threads without locking.
	 */
	private static volatile List<TagKey<Item>> groupTags = List.of();

	public static List<TagKey<Item>> groupTags()
	{
		return groupTags;
	}

	private static boolean validateTag(Object obj)
	{
		return obj instanceof String s && Identifier.tryParse(stripHash(s)) != null;
	}

	private static String stripHash(String s)
	{
		// Only one leading # is removed: "#minecraft:axes" becomes "minecraft:axes", while "##x"
		// keeps a # and then fails to parse.
		return s.startsWith("#") ? s.substring(1) : s;
	}

	private static void rebuild()
	{
		// Config order is kept, so tags are consulted in the order written. Entries that parse to
		// null are dropped instead of failing the whole rebuild.
		groupTags = GROUP_TAGS.get().stream()
				.map(s -> Identifier.tryParse(stripHash(s)))
				.filter(id -> id != null)
				.map(id -> TagKey.create(Registries.ITEM, id))
				.toList();
	}

	@SubscribeEvent
	static void onLoad(ModConfigEvent.Loading event)
	{
		// The spec check ensures that only this mod's spec triggers a rebuild.
		if (event.getConfig().getSpec() == SPEC)
			rebuild();
	}

	@SubscribeEvent
	static void onReload(ModConfigEvent.Reloading event)
	{
		if (event.getConfig().getSpec() == SPEC)
			rebuild();
	}
}
