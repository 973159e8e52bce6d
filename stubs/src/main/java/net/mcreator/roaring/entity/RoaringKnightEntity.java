// Stand-in for the target mod's knight boss.
package net.mcreator.roaring.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

public class RoaringKnightEntity extends Monster {
    public RoaringKnightEntity(EntityType<RoaringKnightEntity> type, Level level) { super(type, level); }
}
