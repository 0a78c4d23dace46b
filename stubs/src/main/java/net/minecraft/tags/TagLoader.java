// Stand-in for the Minecraft host: reads tag files data/<ns>/tags/<registry>/<path>.json from the
// classpath, resolving "#tag" references, and caches the member ids of each tag.
package net.minecraft.tags;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.resources.Identifier;

public final class TagLoader {
    private static final Map<TagKey<?>, Set<Identifier>> CACHE = new ConcurrentHashMap<>();

    private TagLoader() {
    }

    public static boolean contains(TagKey<?> tag, Identifier id) {
        return members(tag).contains(id);
    }

    public static Set<Identifier> members(TagKey<?> tag) {
        Set<Identifier> cached = CACHE.get(tag);
        if (cached == null) {
            cached = Collections.unmodifiableSet(resolve(tag, new HashSet<>()));
            CACHE.put(tag, cached);
        }
        return cached;
    }

    private static Set<Identifier> resolve(TagKey<?> tag, Set<Identifier> visiting) {
        Set<Identifier> out = new LinkedHashSet<>();
        if (!visiting.add(tag.location()))
            throw new IllegalStateException("Tag cycle through " + tag);
        String file = "data/" + tag.location().getNamespace() + "/tags/" + tag.registry().identifier().getPath()
                + "/" + tag.location().getPath() + ".json";
        try {
            // Every data pack on the classpath may add to the same tag, as packs do in the host.
            Enumeration<URL> urls = TagLoader.class.getClassLoader().getResources(file);
            while (urls.hasMoreElements()) {
                try (InputStream in = urls.nextElement().openStream()) {
                    JsonObject json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
                    if (json.has("replace") && json.get("replace").getAsBoolean())
                        out.clear();
                    for (JsonElement value : json.getAsJsonArray("values")) {
                        // The "required" field is ignored, no id is checked against its registry,
                        // and a "#" reference to a tag with no file adds nothing. In the host, a
                        // missing required entry or tag fails the tag, and a missing optional one
                        // is skipped.
                        String id = value.isJsonObject() ? value.getAsJsonObject().get("id").getAsString() : value.getAsString();
                        if (id.startsWith("#"))
                            out.addAll(resolve(new TagKey<>(tag.registry(), Identifier.parse(id.substring(1))), visiting));
                        else
                            out.add(Identifier.parse(id));
                    }
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read " + file, e);
        }
        visiting.remove(tag.location());
        return out;
    }
}
