// Stand-in for Forge's DeferredRegister: entries are made when the registry's RegisterEvent is posted on the bus.
package net.minecraftforge.registries;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.IEventBus;

public class DeferredRegister<T> {
    private final IForgeRegistry<T> registry;
    private final String modid;
    private final Map<RegistryObject<T>, Supplier<? extends T>> entries = new LinkedHashMap<>();

    private DeferredRegister(IForgeRegistry<T> registry, String modid) {
        this.registry = registry;
        this.modid = modid;
    }

    public static <B> DeferredRegister<B> create(IForgeRegistry<B> registry, String modid) {
        return new DeferredRegister<>(registry, modid);
    }

    /**
     * Neither the name nor the timing is checked here, whereas Forge rejects a duplicate name and
     * any entry added after the registry event has fired.
     */
    @SuppressWarnings("unchecked")
    public <I extends T> RegistryObject<I> register(String name, Supplier<? extends I> supplier) {
        RegistryObject<I> holder = new RegistryObject<>(new ResourceLocation(modid, name));
        entries.put((RegistryObject<T>) holder, supplier);
        return holder;
    }

    public void register(IEventBus bus) {
        bus.addListener(RegisterEvent.class, event -> {
            if (event.getForgeRegistry() != registry)
                return;
            entries.forEach((holder, supplier) -> {
                T value = supplier.get();
                registry.register(holder.getId(), value);
                holder.value = value;
            });
        });
    }
}
