// Stand-in for the game's Language: English texts from every assets/*/lang/en_us.json on the classpath.
package net.minecraft.locale;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.jar.JarFile;
import java.util.stream.Stream;

/** The loaded translations; an unknown key reads as itself. */
public final class Language {

    private static Language instance;

    private final Map<String, String> texts = new HashMap<>();

    private Language() {
        try {
            for (URL root : Collections.list(Language.class.getClassLoader().getResources("assets"))) {
                for (String namespace : namespacesUnder(root)) {
                    URL file = Language.class.getClassLoader().getResource("assets/" + namespace + "/lang/en_us.json");
                    if (file != null) {
                        try (Reader reader = new InputStreamReader(file.openStream(), StandardCharsets.UTF_8)) {
                            texts.putAll(new Gson().<Map<String, String>>fromJson(reader,
                                    new TypeToken<Map<String, String>>() {}.getType()));
                        }
                    }
                }
            }
        } catch (IOException | URISyntaxException e) {
            throw new IllegalStateException("Cannot read the language files", e);
        }
    }

    private static List<String> namespacesUnder(URL root) throws IOException, URISyntaxException {
        List<String> namespaces = new ArrayList<>();
        if (root.getProtocol().equals("jar")) {
            try (JarFile jar = ((JarURLConnection) root.openConnection()).getJarFile()) {
                jar.stream().map(entry -> entry.getName().split("/"))
                        .filter(parts -> parts.length == 4 && parts[2].equals("lang"))
                        .forEach(parts -> namespaces.add(parts[1]));
            }
        } else {
            try (Stream<Path> dirs = Files.list(Path.of(root.toURI()))) {
                dirs.forEach(dir -> namespaces.add(dir.getFileName().toString()));
            } catch (UncheckedIOException e) {
                throw e.getCause();
            }
        }
        return namespaces;
    }

    /**
     * Here the English texts are loaded on the first call and kept, whereas in the game the client
     * replaces the instance with the language chosen in its settings.
     */
    public static Language getInstance() {
        if (instance == null) {
            instance = new Language();
        }
        return instance;
    }

    public String getOrDefault(String key) {
        return texts.getOrDefault(key, key);
    }
}
