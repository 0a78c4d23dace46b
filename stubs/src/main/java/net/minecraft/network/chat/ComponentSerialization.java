// Stand-in for the Minecraft host: the network form of components. Arguments of translations may
// be components, strings or integers, as the callers pass them.
package net.minecraft.network.chat;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.contents.TranslatableContents;
import net.minecraft.network.codec.StreamCodec;

public final class ComponentSerialization {
    public static final StreamCodec<RegistryFriendlyByteBuf, Component> STREAM_CODEC =
            StreamCodec.of(ComponentSerialization::write, ComponentSerialization::read);

    private ComponentSerialization() {
    }

    private static void write(ByteBuf buf, Component c) {
        if (c.getContents() instanceof TranslatableContents t) {
            buf.writeByte(1);
            FriendlyByteBuf.writeUtf(buf, t.getKey());
            buf.writeBoolean(t.getFallback() != null);
            if (t.getFallback() != null)
                FriendlyByteBuf.writeUtf(buf, t.getFallback());
            FriendlyByteBuf.writeVarInt(buf, t.getArgs().length);
            for (Object arg : t.getArgs()) {
                if (arg instanceof Component a) {
                    buf.writeByte(0);
                    write(buf, a);
                } else if (arg instanceof Integer i) {
                    buf.writeByte(1);
                    buf.writeInt(i);
                } else {
                    buf.writeByte(2);
                    FriendlyByteBuf.writeUtf(buf, String.valueOf(arg));
                }
            }
        } else {
            // Any contents other than a translation are sent as their resolved text and come back
            // as a literal. The host's codec keeps each contents kind and the style as well.
            buf.writeByte(0);
            FriendlyByteBuf.writeUtf(buf, c.getContents().resolve());
        }
        FriendlyByteBuf.writeVarInt(buf, c.getSiblings().size());
        for (Component sibling : c.getSiblings())
            write(buf, sibling);
    }

    private static MutableComponent read(ByteBuf buf) {
        MutableComponent c;
        if (buf.readByte() == 1) {
            String key = FriendlyByteBuf.readUtf(buf);
            String fallback = buf.readBoolean() ? FriendlyByteBuf.readUtf(buf) : null;
            Object[] args = new Object[FriendlyByteBuf.readVarInt(buf)];
            for (int i = 0; i < args.length; i++) {
                byte type = buf.readByte();
                args[i] = type == 0 ? read(buf) : type == 1 ? (Object) buf.readInt() : FriendlyByteBuf.readUtf(buf);
            }
            c = Component.translatableWithFallback(key, fallback, args);
        } else {
            c = Component.literal(FriendlyByteBuf.readUtf(buf));
        }
        int siblings = FriendlyByteBuf.readVarInt(buf);
        for (int i = 0; i < siblings; i++)
            c.append(read(buf));
        return c;
    }
}
