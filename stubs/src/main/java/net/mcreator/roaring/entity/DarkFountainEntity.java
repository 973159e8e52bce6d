// Stand-in for the target mod's dark fountain.
package net.mcreator.roaring.entity;

import java.util.*;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.Level;

public class DarkFountainEntity extends PathfinderMob {
    private static final ResourceKey<Level> DARK_WORLD_KEY = new ResourceKey<>(new ResourceLocation("roaring:dark_world"));
    private static final ResourceLocation CLOSE_SFX_ID = new ResourceLocation("roaring:dark_fountain_close");
    private final Map<UUID, Integer> proximityTicks = new HashMap<>();
    private final UUID owner;
    private boolean closePending;
    private int closeTimer;

    public DarkFountainEntity(Level level, UUID owner) {
        super(null, level);
        this.owner = owner;
    }

    @Override public void m_6075_() { super.m_6075_(); }
    public void requestClose() { closePending = true; }
    private int pickFirstCd(ServerLevel serverLevel) { return 20 + serverLevel.random.nextInt(40); }
    private int pickNextCd(ServerLevel serverLevel) { return 100 + serverLevel.random.nextInt(100); }
    private void spawnCloseEffects(ServerLevel serverLevel) { serverLevel.effects.add("dark_fountain_close"); }
    public UUID getOwner() { return owner; }
}
