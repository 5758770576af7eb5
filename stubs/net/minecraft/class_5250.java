// Stand-in for Minecraft 1.20.1's MutableText; translations come from every assets/*/lang/en_us.json on the class path.
package net.minecraft;

import com.google.gson.Gson;

import java.io.Reader;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.IllegalFormatException;
import java.util.Map;

public class class_5250 implements class_2561 {
    private static Map<String, String> language;

    private final String text;
    private final boolean literal;
    private final Object[] args;

    class_5250(String text, boolean literal, Object[] args) {
        this.text = text;
        this.literal = literal;
        this.args = args;
    }

    /** Formatting styles how a text is drawn, not its string, and the console prints strings only. */
    public class_5250 method_27692(class_124 formatting) {
        return this;
    }

    @Override
    public String getString() {
        if (literal) {
            return text;
        }
        String pattern = language().getOrDefault(text, text);
        try {
            // String.format also accepts specifiers such as %d, which Minecraft's translatable
            // text rejects, since its own parser knows only %s, %n$s and %%.
            return String.format(pattern, Arrays.stream(args).map(arg -> arg instanceof class_2561 t ? t.getString() : arg).toArray());
        } catch (IllegalFormatException e) {
            return pattern;
        }
    }

    private static synchronized Map<String, String> language() {
        if (language == null) {
            language = new HashMap<>();
            try {
                for (URL assets : Collections.list(ClassLoader.getSystemClassLoader().getResources("assets"))) {
                    // Assets packed inside jars are skipped here, unlike Minecraft, which reads
                    // language files from every resource pack.
                    if (!"file".equals(assets.getProtocol())) {
                        continue;
                    }
                    try (var namespaces = Files.list(Path.of(assets.toURI()))) {
                        for (Path lang : namespaces.map(dir -> dir.resolve("lang/en_us.json")).filter(Files::isRegularFile).toList()) {
                            try (Reader reader = Files.newBufferedReader(lang)) {
                                language.putAll(new Gson().<Map<String, String>>fromJson(reader, Map.class));
                            }
                        }
                    }
                }
            } catch (Exception e) {
                throw new IllegalStateException("Unable to read the lang files", e);
            }
        }
        return language;
    }
}
