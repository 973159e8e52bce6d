// Stand-in for Forge's RegisterDimensionSpecialEffectsEvent.
package net.minecraftforge.client.event;

import java.util.*;

import net.minecraft.resources.ResourceLocation;

public class RegisterDimensionSpecialEffectsEvent {
    public final Map<ResourceLocation, Object> effects = new HashMap<>();

    /**
     * Accepts any object, while Forge requires a DimensionSpecialEffects.
     */
    public void register(ResourceLocation dimensionType, Object effects) { this.effects.put(dimensionType, effects); }
}
