// Stand-in for the Minecraft host's game-test server: loads the mods as a dedicated server, runs
// every registered game test in a fresh level up to its tick budget, prints each failure and a
// closing "N passed, N failed" line, and exits non-zero when a test failed.
package net.minecraft.gametest.framework;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.event.RegisterGameTestsEvent;

public final class GameTestServer {
    private static final BlockPos ORIGIN = new BlockPos(0, 64, 0);

    private GameTestServer() {
    }

    public static void main(String[] args) throws IOException {
        Path run = Files.createTempDirectory("gametest");
        Map<Identifier, GameTestInstance> tests = new LinkedHashMap<>();
        for (ModContainer mod : ModLoader.load(Dist.DEDICATED_SERVER, run.resolve("config"))) {
            RegisterGameTestsEvent event = new RegisterGameTestsEvent();
            mod.getEventBus().post(event);
            tests.putAll(event.getTests());
        }
        System.out.println("Running " + tests.size() + " game tests");
        int passed = 0;
        int failed = 0;
        for (Map.Entry<Identifier, GameTestInstance> test : tests.entrySet()) {
            String failure = run(test.getValue());
            if (failure == null) {
                passed++;
            } else {
                failed++;
                System.out.println("FAILED " + test.getKey() + ": " + failure);
            }
        }
        System.out.println(passed + " passed, " + failed + " failed");
        System.exit(failed == 0 && passed > 0 ? 0 : 1);
    }

    /** Null when the test passed, else why it failed. */
    private static String run(GameTestInstance test) {
        ServerLevel level = new ServerLevel(Level.OVERWORLD, null);
        GameTestHelper helper = new GameTestHelper(level, ORIGIN);
        try {
            test.info().environment().value().setup(level);
            test.run(helper);
            for (int tick = 0; tick < test.info().maxTicks() && !helper.hasSucceeded(); tick++)
                helper.tick();
        } catch (GameTestAssertException e) {
            return e.getMessage();
        } catch (RuntimeException | Error e) {
            return e.toString();
        }
        if (helper.hasSucceeded())
            return null;
        String last = helper.lastConditionFailure();
        return "timed out after " + test.info().maxTicks() + " ticks" + (last == null ? "" : ": " + last);
    }
}
