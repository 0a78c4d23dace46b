// Stand-in for the Minecraft host: how a test runs (environment, structure, tick budget).
package net.minecraft.gametest.framework;

import net.minecraft.resources.Identifier;

public record TestData<E>(E environment, Identifier structure, int maxTicks, int setupTicks, boolean required) {
}
