// Stand-in for the NeoForge host's datagen entry point: loads the mods for the client, lets each
// add its data providers, runs them and writes their files, pretty-printed with sorted keys, into
// a fresh output folder (args[0]).
package net.neoforged.neoforge.data.loading;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CompletableFuture;
import java.util.stream.Stream;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.RegistryAccess;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.data.event.GatherDataEvent;

public final class DatagenMain {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create();
    /**
     * Only "type" is moved ahead of the natural key order here, whereas vanilla's DataProvider
     * also puts "parent" right after "type".
     */
    private static final Comparator<String> KEY_ORDER =
            Comparator.comparing((String key) -> !key.equals("type")).thenComparing(Comparator.naturalOrder());

    private DatagenMain() {
    }

    public static void main(String[] args) throws IOException {
        // The output folder is taken as the bare first argument, whereas the real datagen entry
        // point reads named options such as --output.
        Path outputFolder = Path.of(args[0]);
        deleteTree(outputFolder);
        Files.createDirectories(outputFolder);
        Path configFolder = Files.createTempDirectory("datagen-config");
        try {
            PackOutput output = new PackOutput(outputFolder);
            CompletableFuture<HolderLookup.Provider> registries = CompletableFuture.completedFuture(RegistryAccess.BUILTIN);
            Map<Path, JsonElement> files = new TreeMap<>();
            for (ModContainer mod : ModLoader.load(Dist.CLIENT, configFolder)) {
                GatherDataEvent.Client event = new GatherDataEvent.Client(output, registries);
                mod.getEventBus().post(event);
                for (DataProvider provider : event.getProviders()) {
                    provider.run(files::put);
                }
            }
            for (Map.Entry<Path, JsonElement> file : files.entrySet()) {
                Files.createDirectories(file.getKey().getParent());
                Files.writeString(file.getKey(), GSON.toJson(sorted(file.getValue())) + "\n");
                System.out.println("Wrote " + file.getKey());
            }
        } finally {
            deleteTree(configFolder);
        }
    }

    /** A copy with every object's keys sorted, "type" first; array order is kept. */
    private static JsonElement sorted(JsonElement json) {
        if (json.isJsonObject()) {
            JsonObject out = new JsonObject();
            Map<String, JsonElement> members = new TreeMap<>(KEY_ORDER);
            members.putAll(json.getAsJsonObject().asMap());
            members.forEach((key, value) -> out.add(key, sorted(value)));
            return out;
        }
        if (json.isJsonArray()) {
            JsonArray out = new JsonArray();
            json.getAsJsonArray().forEach(element -> out.add(sorted(element)));
            return out;
        }
        return json;
    }

    private static void deleteTree(Path root) throws IOException {
        if (!Files.exists(root))
            return;
        try (Stream<Path> paths = Files.walk(root)) {
            for (Path path : (Iterable<Path>) paths.sorted(Comparator.reverseOrder())::iterator)
                Files.delete(path);
        }
    }
}
