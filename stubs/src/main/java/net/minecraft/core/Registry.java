// Stand-in for Minecraft's Registry: entries by "namespace:path" id.
package net.minecraft.core;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class Registry<T> {
    private final Map<String, T> entries = new LinkedHashMap<>();

    /**
     * A repeated id replaces the earlier entry here, while Minecraft's registries throw on a
     * duplicate key.
     */
    public void register(String id, T value) {
        entries.put(id, value);
    }

    public T get(String id) {
        return entries.get(id);
    }

    public Set<String> keySet() {
        return entries.keySet();
    }
}
