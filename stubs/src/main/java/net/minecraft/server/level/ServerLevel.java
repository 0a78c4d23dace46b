// Stand-in for the Minecraft host: the server's level, with saved data, recipes and ticking.
package net.minecraft.server.level;

import java.nio.file.Path;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.saveddata.DimensionDataStorage;

import org.jspecify.annotations.Nullable;

public class ServerLevel extends Level {
    /** The world border's half width, as in the host. */
    public static final int WORLD_BORDER = 29_999_984;

    private final DimensionDataStorage dataStorage;

    /** @param folder where saved data is kept, or null for a level that is never saved */
    public ServerLevel(ResourceKey<Level> dimension, @Nullable Path folder) {
        super(dimension);
        this.dataStorage = new DimensionDataStorage(folder == null ? null : folder.resolve("data"));
    }

    @Override
    public boolean isClientSide() {
        return false;
    }

    public DimensionDataStorage getDataStorage() {
        return dataStorage;
    }

    public RecipeManager recipeAccess() {
        return RecipeManager.get();
    }

    /** No spawn protection here: a player may interact anywhere inside the world border. */
    public boolean mayInteract(Player player, BlockPos pos) {
        return Math.abs(pos.getX()) < WORLD_BORDER && Math.abs(pos.getZ()) < WORLD_BORDER;
    }

    public void tick() {
        tickBlockEntities();
    }
}
