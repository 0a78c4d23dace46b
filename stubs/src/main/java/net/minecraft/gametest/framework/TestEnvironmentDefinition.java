// Stand-in for the Minecraft host: setup a test environment applies to the level before a test.
package net.minecraft.gametest.framework;

import net.minecraft.server.level.ServerLevel;

public interface TestEnvironmentDefinition {
    void setup(ServerLevel level);
}
