// Stand-in for the Minecraft host: what a component holds before its siblings.
package net.minecraft.network.chat;

public interface ComponentContents {
    String resolve();

    record Literal(String text) implements ComponentContents {
        @Override
        public String resolve() {
            return text;
        }
    }
}
