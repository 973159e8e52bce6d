/*
 * Replaces the dark world's special-effects registration with an empty method, so nothing is
 * registered for that dimension when the event fires.
 */
package com.valnera.roaringfix.mixin.roaring;

import net.mcreator.roaring.world.dimension.DarkWorldDimension;
import net.minecraftforge.client.event.RegisterDimensionSpecialEffectsEvent;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Overwrite;

@Mixin(value = DarkWorldDimension.DarkWorldSpecialEffectsHandler.class, remap = false)
public abstract class DarkWorldSpecialEffectsHandlerMixin {
    /**
     * Empty body: the event is received but left untouched.
     */
    @Overwrite(remap = false)
    public static void registerDimensionSpecialEffects(RegisterDimensionSpecialEffectsEvent event) {
    }
}
