// Stand-in for the target mod's dark fountain tick procedure: leaves a trace that it ran.
package net.mcreator.roaring.procedures;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class DarkFountainOnEntityTickUpdateProcedure {
    public static void execute(Level world, Entity entity) { world.effects.add("dark_fountain_tick_update"); }
}
