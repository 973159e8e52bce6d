// Stand-in for Minecraft's Entity, with Forge's persistent data.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class Entity {
    protected Level level;
    private final UUID uuid = UUID.randomUUID();
    private final CompoundTag persistentData = new CompoundTag();
    private double x, y, z;
    private float yRot, xRot;
    private boolean onGround;
    public Vec3 deltaMovement = Vec3.f_82478_;

    public Entity(EntityType<?> type, Level level) { this.level = level; }

    /**
     * Empty here; Minecraft's baseTick does the entity's per-tick base updates.
     */
    public void m_6075_() { }
    public Level m_9236_() { return level; }
    public UUID m_20148_() { return uuid; }
    public CompoundTag getPersistentData() { return persistentData; }
    public double m_20185_() { return x; }
    public double m_20186_() { return y; }
    public double m_20189_() { return z; }
    public float m_146908_() { return yRot; }
    public float m_146909_() { return xRot; }
    public void m_146922_(float yRot) { this.yRot = yRot; }
    public void m_146926_(float xRot) { this.xRot = xRot; }

    public void m_7678_(double x, double y, double z, float yRot, float xRot) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.yRot = yRot;
        this.xRot = xRot;
    }

    public BlockPos m_20183_() { return BlockPos.m_274561_(x, y, z); }
    /**
     * A zero-size box at the position, where Minecraft sizes it from the entity's dimensions.
     */
    public AABB m_20191_() { return new AABB(x, y, z, x, y, z); }

    public double m_20280_(Entity other) {
        double dx = x - other.x, dy = y - other.y, dz = z - other.z;
        return dx * dx + dy * dy + dz * dz;
    }

    public void m_20256_(Vec3 deltaMovement) { this.deltaMovement = deltaMovement; }
    public boolean m_20096_() { return onGround; }
    public void m_6853_(boolean onGround) { this.onGround = onGround; }

    public void m_6210_() { }
    public void m_146870_() { m_142687_(RemovalReason.DISCARDED); }
    public void m_142687_(RemovalReason reason) { level.entities.remove(this); }

    public enum RemovalReason {
        DISCARDED
    }
}
