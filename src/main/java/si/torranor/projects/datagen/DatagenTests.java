/*
 * Game test that reruns the mod's data generation in memory and compares every JSON output with
 * the resource of the same path on the classpath. register adds it to ModGameTests. The test
 * gathers the providers through ModDataGen.gather, expects exactly five, and runs each with a
 * callback in place of file writing, failing on the first mismatch.
 */
package si.torranor.projects.datagen;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.concurrent.CompletableFuture;

import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.gametest.framework.GameTestHelper;
import net.neoforged.neoforge.data.event.GatherDataEvent;

import si.torranor.projects.gametest.ModGameTests;

/**
 * The committed files in src/generated/resources must be what the mod's data providers make now,
 * since the game reads those files, not the providers.
 */
public class DatagenTests
{
    public static void register()
    {
        ModGameTests.register("datagen_matches_committed_output", DatagenTests::datagenMatchesCommittedOutput);
    }

    private static void datagenMatchesCommittedOutput(GameTestHelper helper)
    {
        // An empty output root keeps the paths given to the callback relative, so they can be
        // looked up directly as classpath resources.
        GatherDataEvent.Client event = new GatherDataEvent.Client(new PackOutput(Path.of("")),
                CompletableFuture.completedFuture(helper.getLevel().registryAccess()));
        ModDataGen.gather(event);
        helper.assertTrue(event.getProviders().size() == 5, "five providers expected but got " + event.getProviders());
        for (DataProvider provider : event.getProviders())
        {
            provider.run((path, json) -> {
                // Backslashes become slashes so Windows paths match resource names.
                JsonElement committed = committed(path.toString().replace('\\', '/'));
                helper.assertTrue(json.equals(committed), path + " differs from the committed file; run the datagen");
            });
        }
        helper.succeed();
    }

    private static JsonElement committed(String path)
    {
        try (InputStream in = DatagenTests.class.getClassLoader().getResourceAsStream(path))
        {
            // A missing resource yields null, which no generated JSON equals, so a file not
            // committed fails as a difference.
            return in == null ? null : JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        }
        catch (IOException e)
        {
            throw new UncheckedIOException(e);
        }
    }
}
