// Stand-in for NeoForge's DeferredHolder: filled when its registry's RegisterEvent is posted.
package net.neoforged.neoforge.registries;

import java.util.function.*;
import net.minecraft.core.*;
import net.minecraft.resources.*;

/**
 * Gets its value only through bind, where NeoForge's holder looks it up in the registry.
 */
public class DeferredHolder<R, T extends R> implements Holder<R>, Supplier<T> {
    private final ResourceLocation id;
    private T value;
    DeferredHolder(ResourceLocation id) { this.id = id; }
    void bind(T value) { this.value = value; }
    public ResourceLocation getId() { return id; }
    @Override public T get() {
        if (value == null) throw new NullPointerException("Registry entry not present: " + id);
        return value;
    }
    @Override public R value() { return get(); }
}
