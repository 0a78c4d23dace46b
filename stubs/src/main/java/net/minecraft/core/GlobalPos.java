// Stand-in for the Minecraft host: a block position in one dimension.
package net.minecraft.core;

import io.netty.buffer.ByteBuf;

import java.util.Map;

import com.mojang.serialization.Codec;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

public record GlobalPos(ResourceKey<Level> dimension, BlockPos pos) {
    public static final Codec<GlobalPos> CODEC = Codec.of(
            g -> Map.of("dimension", g.dimension.identifier().toString(), "pos", BlockPos.CODEC.encode(g.pos)),
            d -> new GlobalPos(ResourceKey.create(Registries.DIMENSION, Identifier.parse((String) ((Map<?, ?>) d).get("dimension"))),
                    BlockPos.CODEC.decode(((Map<?, ?>) d).get("pos"))));
    public static final StreamCodec<ByteBuf, GlobalPos> STREAM_CODEC = StreamCodec.of(
            (buf, g) -> {
                FriendlyByteBuf.writeUtf(buf, g.dimension.identifier().toString());
                BlockPos.STREAM_CODEC.encode(buf, g.pos);
            },
            buf -> new GlobalPos(ResourceKey.create(Registries.DIMENSION, Identifier.parse(FriendlyByteBuf.readUtf(buf))),
                    BlockPos.STREAM_CODEC.decode(buf)));

    public static GlobalPos of(ResourceKey<Level> dimension, BlockPos pos) {
        return new GlobalPos(dimension, pos);
    }
}
