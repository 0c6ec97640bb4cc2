/* Stand-in for Minecraft's text (intermediary class_2561): a literal, or a translation key shown
   through the English language files on the classpath (assets/<namespace>/lang/en_us.json). */
package net.minecraft;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Formats through String.format, and a key not found in its language file shows as the key itself.
 */
public final class class_2561 {

    private static final Map<String, Map<String, String>> LANGUAGES = new HashMap<>();

    private final String literal;
    private final String key;
    private final Object[] args;

    private class_2561(String literal, String key, Object[] args) {
        this.literal = literal;
        this.key = key;
        this.args = args;
    }

    public static class_2561 method_43470(String literal) {
        return new class_2561(literal, null, null);
    }

    public static class_2561 method_43471(String key) {
        return new class_2561(null, key, new Object[0]);
    }

    public static class_2561 method_43469(String key, Object... args) {
        return new class_2561(null, key, args);
    }

    public String getString() {
        if (literal != null) return literal;
        // The namespace comes from the key's second dot part, so enchantment.minecraft.sharpness
        // reads only assets/minecraft/lang/en_us.json, whereas Minecraft merges every loaded
        // language file.
        String[] parts = key.split("\\.");
        String namespace = parts.length > 1 ? parts[1] : "minecraft";
        String format = LANGUAGES.computeIfAbsent(namespace, class_2561::loadLanguage).get(key);
        if (format == null) return key;
        Object[] shown = Arrays.stream(args)
                .map(a -> a instanceof class_2561 t ? t.getString() : String.valueOf(a)).toArray();
        return String.format(format, shown);
    }

    private static Map<String, String> loadLanguage(String namespace) {
        URL url = class_2561.class.getClassLoader().getResource("assets/" + namespace + "/lang/en_us.json");
        if (url == null) return Collections.emptyMap();
        try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
            return new Gson().fromJson(reader, new TypeToken<Map<String, String>>() { }.getType());
        } catch (IOException e) {
            throw new IllegalStateException("Could not read " + url, e);
        }
    }

    @Override
    public String toString() {
        return getString();
    }
}
