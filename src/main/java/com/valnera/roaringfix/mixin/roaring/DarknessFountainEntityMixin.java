/*
 * Replaces the darkness fountain's tick. Each tick, it pins the entity in place and counts how
 * long each nearby server player stays within 1.6 blocks. After ten consecutive ticks, it sends
 * that player to their respawn point or the world spawn through the target's own teleport helper.
 * Progress is kept in the shadowed proximityTicks map and mirrored as a 0 to 1 fraction in the
 * player's persistent data, which is reset whenever the player drifts out of range.
 */
package com.valnera.roaringfix.mixin.roaring;

import java.util.Map;
import java.util.UUID;

import net.mcreator.roaring.entity.DarknessFountainEntity;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Overwrite;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;

@Mixin(value = DarknessFountainEntity.class, remap = false)
public abstract class DarknessFountainEntityMixin extends Monster {
    @Unique
    private static final String ROARING_KEY_DARKNESS_PORTAL_BUILD = "roaring_darkness_portal_build";

    /**
     * Per-player count of consecutive close ticks; the target class owns it.
     */
    @Shadow(remap = false)
    @Final
    private Map<UUID, Integer> proximityTicks;

    /**
     * Shadow stub; the target class's own implementation runs instead.
     */
    @Shadow(remap = false)
    private static void teleportPlayerToRespawnOrWorldSpawn(ServerLevel targetLevel, ServerPlayer player) {
        throw new AssertionError();
    }

    protected DarknessFountainEntityMixin(EntityType<? extends Monster> entityType, Level level) {
        super(entityType, level);
    }

    /**
     * @reason Keeps the fountain still and sends players who stay close to it for ten ticks
     * to their respawn point, tracking the build-up in their persistent data.
     */
    @Override
    @Overwrite(remap = false)
    public void m_6075_() {
        super.m_6075_();
        // Zeroing motion and setting the on-ground flag every tick keeps the fountain from
        // drifting or falling.
        this.m_20256_(Vec3.f_82478_);
        this.m_6853_(true);

        if (this.m_9236_() instanceof ServerLevel serverLevel) {
            // The box reaches 6 blocks sideways and 4 vertically. Only players inside it are
            // examined, and untouched players keep their last fraction.
            AABB area = this.m_20191_().m_82377_(6.0D, 4.0D, 6.0D);

            for (ServerPlayer player : serverLevel.m_45976_(ServerPlayer.class, area)) {
                if (player == null) continue;

                double distanceSq = this.m_20280_(player);
                UUID playerUuid = player.m_20148_();

                // Compares squared distances: 1.6 squared is 2.56.
                if (distanceSq <= 1.6D * 1.6D) {
                    int proximity = proximityTicks.getOrDefault(playerUuid, 0) + 1;
                    proximityTicks.put(playerUuid, proximity);
                    // For example, 5 ticks gives 5 / 10 = 0.5.
                    player.getPersistentData().m_128350_(ROARING_KEY_DARKNESS_PORTAL_BUILD, proximity / 10.0F);

                    if (proximity >= 10) {
                        // The count and fraction are cleared before teleporting, so a player who
                        // returns starts from zero.
                        proximityTicks.remove(playerUuid);
                        player.getPersistentData().m_128350_(ROARING_KEY_DARKNESS_PORTAL_BUILD, 0.0F);
                        teleportPlayerToRespawnOrWorldSpawn(serverLevel, player);
                    }
                } else {
                    // Leaving the 1.6-block radius resets progress, so the ten ticks must be
                    // consecutive.
                    proximityTicks.remove(playerUuid);
                    player.getPersistentData().m_128350_(ROARING_KEY_DARKNESS_PORTAL_BUILD, 0.0F);
                }
            }
        }

        this.m_6210_();
    }
}
