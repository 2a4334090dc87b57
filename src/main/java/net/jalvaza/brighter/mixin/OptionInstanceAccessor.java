/*
 * Mixin accessor giving the mod a setter for OptionInstance's value field, which setGammaDirectly
 * uses.
 */
package net.jalvaza.brighter.mixin;

import net.minecraft.client.OptionInstance;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(OptionInstance.class)
public interface OptionInstanceAccessor<T> {
    /**
     * Mixin generates the body, assigning the target's field named value.
     */
    @Accessor("value")
    void brighter$setValue(T value);
}
