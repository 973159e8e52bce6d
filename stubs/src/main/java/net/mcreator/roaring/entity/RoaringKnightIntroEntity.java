// Stand-in for the target mod's knight intro entity.
package net.mcreator.roaring.entity;

import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

public class RoaringKnightIntroEntity extends Monster {
    public String texture;

    public RoaringKnightIntroEntity(Level level) { super(null, level); }
    public void setTexture(String texture) { this.texture = texture; }
}
