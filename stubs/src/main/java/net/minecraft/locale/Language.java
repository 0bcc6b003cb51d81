// Stand-in for Minecraft 1.20.1's Language: the en_us.json of every namespace on the class path, as the client
// reads them; an unknown key reads as the key.
package net.minecraft.locale;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import standin.Resources;

public class Language {
    private static Map<String, String> table;

    public static String getOrDefault(String key) {
        if (table == null) {
            Map<String, String> loaded = new HashMap<>();
            for (URL url : Resources.all("assets/[^/]+/lang/en_us\\.json")) {
                try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    for (Map.Entry<String, JsonElement> entry : new Gson().fromJson(reader, JsonObject.class).entrySet())
                        loaded.put(entry.getKey(), entry.getValue().getAsString());
                } catch (IOException e) {
                    throw new IllegalStateException(e);
                }
            }
            table = loaded;
        }
        return table.getOrDefault(key, key);
    }
}
