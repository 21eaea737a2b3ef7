// Stand-in for Minecraft's Registry: entries in registration order, keyed by id, with tags.
package net.minecraft.core;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Stream;

import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;
import net.minecraft.util.RandomSource;

public class Registry<T> {
    public final ResourceKey<? extends Registry<T>> key;
    private final Map<Identifier, Holder.Reference<T>> byId = new LinkedHashMap<>();
    private final Map<T, Identifier> ids = new HashMap<>();
    private final Map<TagKey<T>, List<Holder.Reference<T>>> tags = new HashMap<>();

    public Registry(ResourceKey<? extends Registry<T>> key) {
        this.key = key;
    }

    public static <V, T extends V> T register(Registry<V> registry, Identifier id, T value) {
        registry.registerForHolder(id, value);
        return value;
    }

    public Holder.Reference<T> registerForHolder(Identifier id, T value) {
        if (byId.containsKey(id)) {
            throw new IllegalStateException("Duplicate registration of " + id + " in " + key.location());
        }
        Holder.Reference<T> holder = new Holder.Reference<>(id, value);
        byId.put(id, holder);
        // A value registered under two ids keeps its first id for getKey, where Minecraft rejects
        // duplicate values.
        ids.putIfAbsent(value, id);
        return holder;
    }

    public void bindTag(TagKey<T> tag, List<Holder.Reference<T>> entries) {
        tags.put(tag, entries);
    }

    public Identifier getKey(T value) {
        return ids.get(value);
    }

    public T getValue(Identifier id) {
        Holder.Reference<T> holder = byId.get(id);
        // Unknown ids give null, even for items, where Minecraft's item registry gives its default
        // entry.
        return holder == null ? null : holder.value();
    }

    public Stream<T> stream() {
        return byId.values().stream().map(Holder.Reference::value);
    }

    public Stream<Holder.Reference<T>> listElements() {
        return byId.values().stream();
    }

    public Optional<Holder.Reference<T>> getRandom(RandomSource random) {
        List<Holder.Reference<T>> all = new ArrayList<>(byId.values());
        return all.isEmpty() ? Optional.empty() : Optional.of(all.get(random.nextInt(all.size())));
    }

    public Optional<HolderSet.Named<T>> get(TagKey<T> tag) {
        return Optional.ofNullable(tags.get(tag)).map(HolderSet.Named::new);
    }
}
