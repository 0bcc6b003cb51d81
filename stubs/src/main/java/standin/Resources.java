// Part of the stand-in host (what Forge's mod loader does): lists the resources on the class path, in folders and jars.
package standin;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.jar.JarFile;
import java.util.stream.Stream;

public final class Resources {
    private Resources() {
    }

    /** Every copy, on every class path root, of the resources whose name matches the pattern. */
    public static List<URL> all(String pattern) {
        List<URL> found = new ArrayList<>();
        for (String root : System.getProperty("java.class.path").split(File.pathSeparator)) {
            for (String name : names(root)) {
                if (name.matches(pattern))
                    found.add(url(root, name));
            }
        }
        return found;
    }

    /** The class names on the class path roots that hold the given resource (a mod's own jar or folder). */
    public static List<String> classesBeside(String marker) {
        List<String> classes = new ArrayList<>();
        for (String root : System.getProperty("java.class.path").split(File.pathSeparator)) {
            List<String> names = names(root);
            if (!names.contains(marker))
                continue;
            for (String name : names) {
                if (name.endsWith(".class") && !name.equals("module-info.class"))
                    classes.add(name.substring(0, name.length() - 6).replace('/', '.'));
            }
        }
        return classes;
    }

    private static List<String> names(String root) {
        Path path = Path.of(root);
        try {
            if (Files.isDirectory(path)) {
                try (Stream<Path> files = Files.walk(path)) {
                    return files.filter(Files::isRegularFile).map(f -> path.relativize(f).toString().replace(File.separatorChar, '/')).toList();
                }
            }
            if (Files.isRegularFile(path)) {
                try (JarFile jar = new JarFile(path.toFile())) {
                    return jar.stream().map(e -> e.getName()).toList();
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return Collections.emptyList();
    }

    private static URL url(String root, String name) {
        try {
            Path path = Path.of(root);
            return Files.isDirectory(path) ? path.resolve(name).toUri().toURL() : new URL("jar:" + path.toUri() + "!/" + name);
        } catch (MalformedURLException e) {
            throw new IllegalStateException(e);
        }
    }
}
