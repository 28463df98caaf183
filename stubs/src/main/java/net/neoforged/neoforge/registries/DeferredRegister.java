// Stand-in for NeoForge's DeferredRegister: entries are named first
// and created in the registry once the register is handed the mod's event bus.
package net.neoforged.neoforge.registries;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.neoforged.bus.api.IEventBus;

public class DeferredRegister<T> {
    private final Registry<T> registry;
    private final String namespace;
    private final Map<String, Supplier<? extends T>> entries = new LinkedHashMap<>();

    private DeferredRegister(Registry<T> registry, String namespace) {
        this.registry = registry;
        this.namespace = namespace;
    }

    public static <T> DeferredRegister<T> create(Registry<T> registry, String namespace) {
        return new DeferredRegister<>(registry, namespace);
    }

    public <I extends T> DeferredHolder<T, I> register(String name, Supplier<? extends I> supplier) {
        String id = namespace + ":" + name;
        entries.put(id, supplier);
        return new DeferredHolder<>(registry, id);
    }

    /** The stand-in loader has no registry event: the entries are registered right away. */
    public void register(IEventBus modBus) {
        entries.forEach((id, supplier) -> registry.register(id, supplier.get()));
    }
}
