// Stand-in for Minecraft's Registry (1.20.1): ids to values, with tags.
package net.minecraft.core;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

public final class Registry<T> {
    private final Map<ResourceLocation, T> values = new LinkedHashMap<>();
    private final Map<ResourceLocation, List<T>> tags = new LinkedHashMap<>();

    public <V extends T> V register(String id, V value) {
        values.put(ResourceLocation.m_135820_(id), value);
        return value;
    }

    public void tag(String id, List<T> members) {
        tags.put(ResourceLocation.m_135820_(id), members);
    }

    public List<T> getTag(TagKey<T> tag) {
        // An unknown tag gives an empty list here; the game returns an empty Optional of a holder
        // set instead.
        return tags.getOrDefault(tag.location(), List.of());
    }

    /** containsKey */
    public boolean m_7804_(ResourceLocation id) {
        return values.containsKey(id);
    }

    /** getOptional */
    public Optional<T> m_6612_(ResourceLocation id) {
        return Optional.ofNullable(values.get(id));
    }

    /** getKey */
    public ResourceLocation m_7981_(T value) {
        return values.entrySet().stream().filter(entry -> entry.getValue() == value).map(Map.Entry::getKey).findFirst().orElse(null);
    }
}
