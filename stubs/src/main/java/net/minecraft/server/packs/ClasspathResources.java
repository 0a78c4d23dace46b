// Stand-in for the Minecraft host's resource and data packs: lists the files under one folder of
// every classpath root (directories and jars), as the packs the host loads.
package net.minecraft.server.packs;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystem;
import java.nio.file.FileSystemAlreadyExistsException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Enumeration;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Stream;

public final class ClasspathResources {
    private ClasspathResources() {
    }

    /**
     * Every file below {@code root} (such as "data" or "assets") whose path relative to root ends
     * with {@code suffix}, as relative path to file text. A later classpath root wins on a clash.
     */
    public static Map<String, String> list(String root, String suffix) {
        Map<String, String> out = new TreeMap<>();
        try {
            Enumeration<URL> roots = ClasspathResources.class.getClassLoader().getResources(root);
            while (roots.hasMoreElements()) {
                URI uri = roots.nextElement().toURI();
                Path base;
                if ("jar".equals(uri.getScheme())) {
                    FileSystem fs;
                    try {
                        fs = FileSystems.newFileSystem(uri, Map.of());
                    } catch (FileSystemAlreadyExistsException e) {
                        fs = FileSystems.getFileSystem(uri);
                    }
                    base = fs.getPath(root);
                } else {
                    base = Path.of(uri);
                }
                try (Stream<Path> files = Files.walk(base)) {
                    for (Path file : (Iterable<Path>) files::iterator) {
                        String rel = base.relativize(file).toString().replace('\\', '/');
                        if (Files.isRegularFile(file) && rel.endsWith(suffix))
                            out.put(rel, Files.readString(file, StandardCharsets.UTF_8));
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }
        return out;
    }

    public static InputStream open(String path) throws IOException {
        InputStream in = ClasspathResources.class.getClassLoader().getResourceAsStream(path);
        if (in == null)
            throw new IOException("Missing resource " + path);
        return in;
    }
}
