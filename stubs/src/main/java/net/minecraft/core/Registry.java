// Stand-in for Minecraft's Registry: ids both ways, and tags read from data/<ns>/tags/<registry>/<path>.json.
package net.minecraft.core;

import com.google.gson.*;
import java.io.*;
import java.net.*;
import java.nio.charset.*;
import java.util.*;
import net.minecraft.resources.*;
import net.minecraft.tags.*;

public final class Registry<T> {
    private static final List<Registry<?>> ALL = new ArrayList<>();
    public final ResourceKey<Registry<T>> key;
    private final Map<ResourceLocation, T> values = new LinkedHashMap<>();
    private final Map<T, ResourceLocation> ids = new IdentityHashMap<>();
    private final Map<TagKey<T>, Optional<List<Holder<T>>>> tags = new HashMap<>();

    public Registry(ResourceKey<Registry<T>> key) { this.key = key; ALL.add(this); }
    public static void reloadTags() { ALL.forEach(r -> r.tags.clear()); }
    public <V extends T> V register(ResourceLocation id, V value) { values.put(id, value); ids.put(value, id); return value; }
    /**
     * Unknown ids give null here, whereas the game's block registry is defaulted and gives air.
     */
    public T get(ResourceLocation id) { return values.get(id); }
    public ResourceLocation getKey(T value) { return ids.get(value); }
    public Set<ResourceLocation> keySet() { return Collections.unmodifiableSet(values.keySet()); }
    public boolean isIn(TagKey<T> tag, T value) { return getTag(tag).map(l -> l.stream().anyMatch(h -> h.value() == value)).orElse(false); }

    public Optional<List<Holder<T>>> getTag(TagKey<T> tag) {
        return tags.computeIfAbsent(tag, t -> {
            String file = "data/" + t.location().getNamespace() + "/tags/" + key.location().getPath() + "/" + t.location().getPath() + ".json";
            try {
                List<URL> urls = Collections.list(Thread.currentThread().getContextClassLoader().getResources(file));
                if (urls.isEmpty()) return Optional.empty();
                List<Holder<T>> members = new ArrayList<>();
                for (URL url : urls) try (var reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    for (var entry : JsonParser.parseReader(reader).getAsJsonObject().getAsJsonArray("values")) {
                        // Nested #tag references are not expanded and unknown ids are skipped
                        // silently. The game expands such references and fails on a missing
                        // required id.
                        T value = get(ResourceLocation.parse(entry.getAsString()));
                        if (value != null) members.add(Holder.direct(value));
                    }
                }
                return Optional.of(members);
            } catch (Exception e) { throw new IllegalStateException("Bad tag file " + file, e); }
        });
    }
}
