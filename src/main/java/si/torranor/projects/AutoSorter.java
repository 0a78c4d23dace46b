/*
 * Mod entry point: the loader calls this constructor once with the mod event bus and the mod's
 * container. Each registry class hands its deferred register to that bus, so its entries are added
 * when the bus fires its registration events. The game tests are registered on the same bus, and
 * the common config spec is attached to the container.
 */
package si.torranor.projects;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;

import si.torranor.projects.gametest.ModGameTests;
import si.torranor.projects.registry.ModBlockEntities;
import si.torranor.projects.registry.ModBlocks;
import si.torranor.projects.registry.ModCreativeTabs;
import si.torranor.projects.registry.ModDataComponents;
import si.torranor.projects.registry.ModItems;
import si.torranor.projects.registry.ModMenus;

/**
 * Common entry point. It registers the mod's deferred registers and game tests on the mod bus and
 * the common config.
 */
@Mod("autosorter")
public class AutoSorter
{
	public AutoSorter(IEventBus modEventBus, ModContainer container)
	{
		ModBlocks.register(modEventBus);
		ModItems.register(modEventBus);
		ModBlockEntities.register(modEventBus);
		ModMenus.register(modEventBus);
		ModDataComponents.register(modEventBus);
		ModCreativeTabs.register(modEventBus);
		ModGameTests.register(modEventBus);
		// COMMON configs are loaded on both client and server, so Config.SPEC values are available
		// to server-side logic such as the sort interval.
		container.registerConfig(ModConfig.Type.COMMON, Config.SPEC);
	}
}
