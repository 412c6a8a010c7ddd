// Stand-in for Minecraft's Language: English from every assets/<namespace>/lang/en_us.json on the class path.
package net.minecraft.locale;

import com.google.gson.*;
import java.io.*;
import java.net.*;
import java.nio.charset.*;
import java.util.*;
import net.minecraft.core.registries.*;

public final class Language {
    private static Map<String, String> table;

    public static String translate(String key, Object[] args) {
        String pattern = table().getOrDefault(key, key);
        try { return String.format(pattern, args); } catch (IllegalFormatException e) { return pattern; }
    }

    private static synchronized Map<String, String> table() {
        if (table != null) return table;
        var namespaces = new TreeSet<String>();
        // Only namespaces of registered blocks and items are searched, whereas the game loads the
        // lang file of every namespace in its resources.
        BuiltInRegistries.BLOCK.keySet().forEach(id -> namespaces.add(id.getNamespace()));
        BuiltInRegistries.ITEM.keySet().forEach(id -> namespaces.add(id.getNamespace()));
        table = new HashMap<>();
        for (String namespace : namespaces) try {
            for (URL url : Collections.list(Language.class.getClassLoader().getResources("assets/" + namespace + "/lang/en_us.json")))
                try (var reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    JsonParser.parseReader(reader).getAsJsonObject().entrySet().forEach(e -> table.put(e.getKey(), e.getValue().getAsString()));
                }
        } catch (Exception e) { throw new IllegalStateException("Bad language file of " + namespace, e); }
        return table;
    }
}
