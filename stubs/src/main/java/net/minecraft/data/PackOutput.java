// Stand-in for the Minecraft host's datagen: the folder a datagen run writes its data and
// resource files into.
package net.minecraft.data;

import java.nio.file.Path;

import net.minecraft.resources.Identifier;

public final class PackOutput {
    private final Path outputFolder;

    public PackOutput(Path outputFolder) {
        this.outputFolder = outputFolder;
    }

    /** The file <target>/<ns>/<kind>/<path>.json, target being "data" or "assets". */
    public Path json(String target, String kind, Identifier id) {
        return outputFolder.resolve(target).resolve(id.getNamespace()).resolve(kind).resolve(id.getPath() + ".json");
    }
}
