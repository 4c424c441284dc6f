// Stand-in for Bukkit's PersistentDataContainer (see README): tagged values kept on an item's meta.
package org.bukkit.persistence;

import java.util.HashMap;
import java.util.Map;
import org.bukkit.NamespacedKey;

public class PersistentDataContainer {
    private final Map<NamespacedKey, Object> values;

    public PersistentDataContainer(Map<NamespacedKey, Object> values) {
        this.values = new HashMap<>(values);
    }

    public PersistentDataContainer copy() {
        return new PersistentDataContainer(values);
    }

    public <T> void set(NamespacedKey key, PersistentDataType<T> type, T value) {
        values.put(key, value);
    }

    public <T> T getOrDefault(NamespacedKey key, PersistentDataType<T> type, T fallback) {
        Object value = values.get(key);
        // A value of another type gives the fallback here; Bukkit throws IllegalArgumentException.
        return type.type().isInstance(value) ? type.type().cast(value) : fallback;
    }

    public boolean isEmpty() {
        return values.isEmpty();
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
