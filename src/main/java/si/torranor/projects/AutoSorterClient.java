/*
 * Client-only mod entry point. The constructor gives the mod's config button a generated
 * configuration screen. It also subscribes a listener that binds the controller menu type to its
 * screen class when the menu-screen registration event fires.
 */
package si.torranor.projects;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.client.gui.ConfigurationScreen;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;

import si.torranor.projects.client.ControllerScreen;
import si.torranor.projects.registry.ModMenus;

@Mod(value = "autosorter", dist = Dist.CLIENT)
public class AutoSorterClient
{
	public AutoSorterClient(IEventBus modEventBus, ModContainer container)
	{
		container.registerExtensionPoint(IConfigScreenFactory.class, ConfigurationScreen::new);
		modEventBus.addListener(AutoSorterClient::registerScreens);
	}

	private static void registerScreens(RegisterMenuScreensEvent event)
	{
		// Without this binding the client would have no screen class to open for the controller
		// menu type.
		event.register(ModMenus.CONTROLLER.get(), ControllerScreen::new);
	}
}
