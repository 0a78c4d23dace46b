package si.torranor.projects.link;

import net.minecraft.server.level.ServerLevel;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.level.block.BreakBlockEvent;

/** Removes a broken storage from its controller's links (and registry). */
@EventBusSubscriber(modid = "autosorter")
public class LinkEvents {
    /**
     * Lowest priority lets the other handlers still see the link before it is removed.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST) // run after the other handlers
    static void onBreak(BreakBlockEvent event) {
        if (event.getLevel() instanceof ServerLevel level
                // only positions recorded in the registry need unlinking
                && LinkRegistry.get(level).ownerOf(event.getPos()).isPresent()) {
            LinkManager.unlink(level, event.getPos());
        }
    }
}
