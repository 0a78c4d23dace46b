// Stand-in for the Minecraft host's datagen: one producer of generated files.
package net.minecraft.data;

import com.google.gson.JsonElement;

import java.nio.file.Path;
import java.util.function.BiConsumer;

public interface DataProvider {
    /** Builds this provider's files, handing each to out with the path to write it to. */
    void run(BiConsumer<Path, JsonElement> out);

    /** Unique within one datagen run. */
    String getName();
}
