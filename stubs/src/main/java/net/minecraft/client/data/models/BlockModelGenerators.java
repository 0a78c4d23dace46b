// Stand-in for the Minecraft host's datagen: makes blockstate files, block models and the item
// model definitions of block items.
package net.minecraft.client.data.models;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.file.Path;
import java.util.function.BiConsumer;

import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.EnumProperty;

public final class BlockModelGenerators {
    private final PackOutput output;
    private final BiConsumer<Path, JsonElement> out;

    BlockModelGenerators(PackOutput output, BiConsumer<Path, JsonElement> out) {
        this.output = output;
        this.out = out;
    }

    /**
     * A cube with texture block/<name>_front on the side the facing property points at and
     * block/<name> on the other sides. The model faces north and each state rotates it; the
     * block's item shows the same model.
     */
    public void createFacingCube(Block block, EnumProperty<Direction> facing) {
        Identifier id = BuiltInRegistries.get(Registries.BLOCK).getKey(block);
        Identifier model = Identifier.fromNamespaceAndPath(id.getNamespace(), "block/" + id.getPath());
        JsonObject textures = new JsonObject();
        for (String face : new String[] {"particle", "down", "up", "south", "west", "east"})
            textures.addProperty(face, model.toString());
        textures.addProperty("north", model + "_front");
        JsonObject modelJson = new JsonObject();
        modelJson.addProperty("parent", "minecraft:block/cube");
        modelJson.add("textures", textures);
        out.accept(output.json("assets", "models/block", id), modelJson);

        JsonObject variants = new JsonObject();
        for (Direction direction : facing.getPossibleValues()) {
            JsonObject variant = new JsonObject();
            variant.addProperty("model", model.toString());
            // x turns the north face down (90) or up (270); y turns it clockwise seen from above.
            int x = direction == Direction.DOWN ? 90 : direction == Direction.UP ? 270 : 0;
            int y = switch (direction) {
                case EAST -> 90;
                case SOUTH -> 180;
                case WEST -> 270;
                default -> 0;
            };
            if (x != 0)
                variant.addProperty("x", x);
            if (y != 0)
                variant.addProperty("y", y);
            variants.add(facing.getName() + "=" + facing.getName(direction), variant);
        }
        JsonObject blockstate = new JsonObject();
        blockstate.add("variants", variants);
        out.accept(output.json("assets", "blockstates", id), blockstate);

        if (block.asItem() != Items.AIR)
            out.accept(output.json("assets", "items", BuiltInRegistries.get(Registries.ITEM).getKey(block.asItem())),
                    ModelProvider.itemDefinition(model));
    }
}
