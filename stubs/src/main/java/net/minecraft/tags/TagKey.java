// Stand-in for Minecraft 1.20.1's TagKey. Its members are read as datapacks merge them: every
// data/<ns>/tags/<registry>s/<path>.json on the class path adds its "values" ("replace": true drops those before).
package net.minecraft.tags;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public final class TagKey<T> {
    private final ResourceKey<? extends Registry<T>> registry;
    private final ResourceLocation location;
    private Set<ResourceLocation> members;

    private TagKey(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) {
        this.registry = registry;
        this.location = location;
    }

    public static <T> TagKey<T> m_203882_(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) {
        return new TagKey<>(registry, location);
    }

    /** Whether the id is in this tag. */
    public boolean contains(ResourceLocation id) {
        if (members == null) {
            Set<ResourceLocation> loaded = new HashSet<>();
            String name = "data/" + location.m_135827_() + "/tags/" + registry.m_135782_().m_135815_() + "s/" + location.m_135815_() + ".json";
            try {
                for (URL url : Collections.list(TagKey.class.getClassLoader().getResources(name))) {
                    try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                        JsonObject json = new Gson().fromJson(reader, JsonObject.class);
                        if (json.has("replace") && json.get("replace").getAsBoolean())
                            loaded.clear();
                        // Each entry is read as a plain id here, while Minecraft's tag loader
                        // handles more: a "#" entry is not expanded into that tag's members, and
                        // an object entry with "id" and "required" makes getAsString throw.
                        for (JsonElement value : json.getAsJsonArray("values"))
                            loaded.add(new ResourceLocation(value.getAsString()));
                    }
                }
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            members = loaded;
        }
        return members.contains(id);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof TagKey<?> t && t.location.equals(location) && t.registry.m_135782_().equals(registry.m_135782_());
    }

    @Override
    public int hashCode() {
        return location.hashCode();
    }
}
