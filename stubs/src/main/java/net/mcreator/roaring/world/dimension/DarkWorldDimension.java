// Stand-in for the target mod's dark world dimension: its special effects handler.
package net.mcreator.roaring.world.dimension;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.client.event.RegisterDimensionSpecialEffectsEvent;

public class DarkWorldDimension {
    public static class DarkWorldSpecialEffectsHandler {
        public static void registerDimensionSpecialEffects(RegisterDimensionSpecialEffectsEvent event) { event.register(new ResourceLocation("roaring:dark_world"), new Object()); }
    }
}
