/*
 * Replaces the fountain entity's per-tick update. After the base tick and the tick procedure, the
 * server side removes the fountain if it stands at light 4 or less with open sky above. It then
 * counts down a shade-spawn cooldown kept in the entity's persistent data and finishes a pending
 * close after ten ticks. It also counts how many ticks each player stays within two blocks and
 * moves that player into the dark dimension after sixty. Each player's count lives in the shadowed
 * proximityTicks map and is mirrored as a 0 to 1 fraction in that player's persistent data.
 */
package com.valnera.roaringfix.mixin.roaring;

import java.util.Map;
import java.util.UUID;

import net.mcreator.roaring.entity.DarkFountainEntity;
import net.mcreator.roaring.procedures.DarkFountainOnEntityTickUpdateProcedure;
import net.mcreator.roaring.procedures.ShadeSpawningProcedure;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Overwrite;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;

@Mixin(value = DarkFountainEntity.class, remap = false)
public abstract class DarkFountainEntityMixin extends PathfinderMob {
    @Unique
    private static final String ROARING_KEY_SHADE_SPAWN_CD = "roaring_shade_spawn_cd";

    @Unique
    private static final String ROARING_KEY_SHADE_SPAWN_INIT = "roaring_shade_spawn_init";

    @Unique
    private static final String ROARING_KEY_PORTAL_BUILD = "roaring_portal_build";

    /**
     * These entry keys record, on the player, which fountain sent them to the dark dimension and
     * from where.
     */
    @Unique
    private static final String ROARING_KEY_ENTRY_FOUNTAIN_UUID = "roaring_entry_fountain_uuid";
    @Unique
    private static final String ROARING_KEY_ENTRY_FOUNTAIN_X = "roaring_entry_fountain_x";
    @Unique
    private static final String ROARING_KEY_ENTRY_FOUNTAIN_Y = "roaring_entry_fountain_y";
    @Unique
    private static final String ROARING_KEY_ENTRY_FOUNTAIN_Z = "roaring_entry_fountain_z";
    @Unique
    private static final String ROARING_KEY_ENTRY_FOUNTAIN_DIM = "roaring_entry_fountain_dim";
    @Unique
    private static final String ROARING_KEY_ENTRY_FOUNTAIN_OWNER = "roaring_entry_fountain_owner";

    /**
     * Target dimension, resolved through the server each time a player completes the build-up.
     */
    @Shadow(remap = false)
    @Final
    private static ResourceKey<Level> DARK_WORLD_KEY;

    @Shadow(remap = false)
    @Final
    private static ResourceLocation CLOSE_SFX_ID;

    /**
     * Per-player count of consecutive ticks spent within two blocks; the target class owns it, and
     * it persists between ticks.
     */
    @Shadow(remap = false)
    @Final
    private Map<UUID, Integer> proximityTicks;

    /**
     * Only read here: while true, closeTimer advances once per server tick until the fountain
     * closes.
     */
    @Shadow(remap = false)
    private boolean closePending;

    @Shadow(remap = false)
    private int closeTimer;

    /**
     * Shadow stubs bind to the target class's own methods, so these bodies never run.
     */
    @Shadow(remap = false)
    private int pickFirstCd(ServerLevel serverLevel) {
        throw new AssertionError();
    }

    @Shadow(remap = false)
    private int pickNextCd(ServerLevel serverLevel) {
        throw new AssertionError();
    }

    @Shadow(remap = false)
    private void spawnCloseEffects(ServerLevel serverLevel) {
        throw new AssertionError();
    }

    @Shadow(remap = false)
    public abstract UUID getOwner();

    /**
     * Exists only so the class compiles against its superclass.
     */
    protected DarkFountainEntityMixin(EntityType<? extends PathfinderMob> entityType, Level level) {
        super(entityType, level);
    }

    /**
     * @reason Discards the fountain when it stands in low light under open sky, and handles
     * shade spawning, closing and the portal build-up for nearby players on the server.
     */
    @Override
    @Overwrite(remap = false)
    public void m_6075_() {
        // Base tick and the tick procedure run first, on both sides, before any of the checks
        // below.
        super.m_6075_();
        DarkFountainOnEntityTickUpdateProcedure.execute(this.m_9236_(), this);
        if (!this.m_9236_().f_46443_) {
            BlockPos pos = this.m_20183_();
            int brightness = this.m_9236_().m_46803_(pos);
            // Discarding and returning here skips the shade, close and portal logic for this tick.
            if (brightness <= 4 && this.m_9236_().m_45527_(pos)) {
                this.m_146870_();
                return;
            }
        }

        if (!this.m_9236_().f_46443_) {
            if (this.m_9236_() instanceof ServerLevel serverLevel) {
                CompoundTag data = this.getPersistentData();
                // Reading a missing int key gives 0, which would spawn shades at once. The flag
                // makes the first cooldown come from pickFirstCd, and only once per entity.
                if (!data.m_128471_(ROARING_KEY_SHADE_SPAWN_INIT)) {
                    data.m_128379_(ROARING_KEY_SHADE_SPAWN_INIT, true);
                    data.m_128405_(ROARING_KEY_SHADE_SPAWN_CD, this.pickFirstCd(serverLevel));
                }

                // Decrement before testing: a stored 3 becomes 2, then 1, then 0, so shades spawn
                // on the third tick. Then pickNextCd replaces the value.
                int shadeCd = data.m_128451_(ROARING_KEY_SHADE_SPAWN_CD) - 1;
                data.m_128405_(ROARING_KEY_SHADE_SPAWN_CD, shadeCd);
                if (shadeCd <= 0) {
                    ShadeSpawningProcedure.execute(serverLevel, this);
                    data.m_128405_(ROARING_KEY_SHADE_SPAWN_CD, this.pickNextCd(serverLevel));
                }
            }
        }

        if (!this.m_9236_().f_46443_ && this.closePending) {
            if (this.m_9236_() instanceof ServerLevel serverLevel) {
                this.closeTimer++;
                // No reset is needed when the timer reaches 10, because the entity is discarded
                // and the tick ends.
                if (this.closeTimer >= 10) {
                    serverLevel.m_5594_(null, this.m_20183_(), SoundEvent.m_262824_(CLOSE_SFX_ID), SoundSource.PLAYERS, 2.0F, 1.0F);
                    this.spawnCloseEffects(serverLevel);
                    this.m_146870_();
                    return;
                }
            }
        }

        if (!(this.m_9236_() instanceof ServerLevel serverLevel)) {
            return;
        }

        // The search box reaches 18 blocks sideways and 4 vertically, but only players within 2
        // blocks make progress. Others inside the box are reset, and players outside it are not
        // visited at all.
        AABB area = this.m_20191_().m_82377_(18.0D, 4.0D, 18.0D);

        for (ServerPlayer player : serverLevel.m_45976_(ServerPlayer.class, area)) {
            // Squared distance, so 4.0 means a radius of 2 blocks.
            double distanceSq = this.m_20280_(player);
            UUID playerUuid = player.m_20148_();

            if (distanceSq <= 4.0D) {
                int proximity = proximityTicks.getOrDefault(playerUuid, 0) + 1;
                proximityTicks.put(playerUuid, proximity);
                // Progress fraction: for example, 30 ticks gives 30 / 60 = 0.5.
                player.getPersistentData().m_128350_(ROARING_KEY_PORTAL_BUILD, proximity / 60.0F);

                if (proximity >= 60) {
                    // Progress is cleared before the dimension lookup, so if the dark world is
                    // missing, the player simply starts again from zero.
                    proximityTicks.remove(playerUuid);
                    player.getPersistentData().m_128350_(ROARING_KEY_PORTAL_BUILD, 0.0F);

                    ServerLevel darkWorld = serverLevel.m_7654_().m_129880_(DARK_WORLD_KEY);
                    if (darkWorld != null) {
                        player.getPersistentData().m_128362_(ROARING_KEY_ENTRY_FOUNTAIN_UUID, this.m_20148_());
                        player.getPersistentData().m_128347_(ROARING_KEY_ENTRY_FOUNTAIN_X, this.m_20185_());
                        player.getPersistentData().m_128347_(ROARING_KEY_ENTRY_FOUNTAIN_Y, this.m_20186_());
                        player.getPersistentData().m_128347_(ROARING_KEY_ENTRY_FOUNTAIN_Z, this.m_20189_());
                        player.getPersistentData().m_128359_(ROARING_KEY_ENTRY_FOUNTAIN_DIM, serverLevel.m_46472_().m_135782_().toString());

                        UUID owner = this.getOwner();
                        if (owner != null) {
                            player.getPersistentData().m_128362_(ROARING_KEY_ENTRY_FOUNTAIN_OWNER, owner);
                        }

                        // The player lands at the fountain's x and z, at height 3, keeping their
                        // own facing.
                        player.m_8999_(darkWorld, this.m_20185_(), 3.0D, this.m_20189_(), player.m_146908_(), player.m_146909_());
                    }
                }
            } else {
                proximityTicks.remove(playerUuid);
                player.getPersistentData().m_128350_(ROARING_KEY_PORTAL_BUILD, 0.0F);
            }
        }
    }
}
