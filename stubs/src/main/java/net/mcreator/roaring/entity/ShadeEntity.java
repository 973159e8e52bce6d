// Stand-in for the target mod's shade.
package net.mcreator.roaring.entity;

import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

public class ShadeEntity extends Monster {
    public ShadeEntity(Level level) { super(null, level); }
}
