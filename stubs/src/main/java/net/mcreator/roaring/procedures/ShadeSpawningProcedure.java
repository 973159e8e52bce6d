// Stand-in for the target mod's shade spawning: a shade beside the fountain.
package net.mcreator.roaring.procedures;

import net.mcreator.roaring.entity.ShadeEntity;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;

public class ShadeSpawningProcedure {
    public static void execute(ServerLevel world, Entity entity) {
        ShadeEntity shade = new ShadeEntity(world);
        shade.m_7678_(entity.m_20185_() + 1.0D, entity.m_20186_(), entity.m_20189_(), 0.0F, 0.0F);
        world.addFreshEntity(shade);
    }
}
