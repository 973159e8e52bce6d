/*
 * Replaces the knight intro procedure with a timeline driven by a counter, rk_boss_spawn_t, kept
 * in the entity's persistent data. Each call reads the counter, acts on specific values, and
 * stores the counter plus one. At 10 the stretch sound plays, at 70 the roar, and from 70 to 130 a
 * shockwave fires every 5 steps. At 205 the sword-draw sound plays, and at 220 the knight boss
 * spawns and the intro entity is discarded. Sounds, shockwaves and the spawn are limited to the
 * server side, while texture changes on the intro entity happen on both sides.
 */
package com.valnera.roaringfix.mixin.roaring;

import net.mcreator.roaring.entity.RoaringKnightEntity;
import net.mcreator.roaring.entity.RoaringKnightIntroEntity;
import net.mcreator.roaring.init.RoaringModEntities;
import net.mcreator.roaring.procedures.RoaringKnightBossSpawnProcedure;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Overwrite;
import org.spongepowered.asm.mixin.Shadow;

@Mixin(value = RoaringKnightBossSpawnProcedure.class, remap = false)
public abstract class RoaringKnightBossSpawnProcedureMixin {
    @Shadow(remap = false)
    private static void playSoundServer(Level level, Entity entity, String soundId, float volume, float pitch) {
        throw new AssertionError();
    }

    @Shadow(remap = false)
    private static void spawnShockwaveServer(Level level, Entity entity) {
        throw new AssertionError();
    }

    /**
     * @reason Plays sounds, spawns shockwaves and spawns the boss only on the server side.
     */
    @Overwrite(remap = false)
    public static void execute(Entity entity) {
        // Null entity or level ends the call without touching any state.
        if (entity == null)
            return;

        Level level = entity.m_9236_();
        if (level == null)
            return;

        CompoundTag data = entity.getPersistentData();

        // The first call sets the active flag and starts the counter at 0, so the first value read
        // is 0.
        if (!data.m_128471_("rk_boss_spawn_active")) {
            data.m_128379_("rk_boss_spawn_active", true);
            data.m_128405_("rk_boss_spawn_t", 0);
        }

        int t = data.m_128451_("rk_boss_spawn_t");

        if (t == 10 && !level.f_46443_) {
            playSoundServer(level, entity, "roaring:entity.knight.stretch", 1.5F, 1.0F);
        }

        // Texture steps: values 10 to 65 use the power texture, values above 65 the normal one,
        // and values below 10 leave it unchanged.
        if (entity instanceof RoaringKnightIntroEntity intro) {
            if (t >= 10 && t <= 65) {
                intro.setTexture("roaring_knight_power");
            } else if (t > 65) {
                intro.setTexture("roaring_knight");
            }
        }

        if (t == 70 && !level.f_46443_) {
            playSoundServer(level, entity, "roaring:entity.knight.roar", 1.5F, 1.0F);
        }

        // Fires at 70, 75, and so on up to 130: thirteen shockwaves.
        if (t >= 70 && t <= 130 && t % 5 == 0 && !level.f_46443_) {
            spawnShockwaveServer(level, entity);
        }

        if (t == 205 && !level.f_46443_) {
            playSoundServer(level, entity, "roaring:entity.knight.draw_sword", 2.0F, 1.0F);
        }

        if (t == 220 && !level.f_46443_) {
            // If the level is not a ServerLevel, the call falls through, the counter moves past
            // 220, and no spawn happens.
            if (level instanceof ServerLevel serverLevel) {
                double x = entity.m_20185_();
                double y = entity.m_20186_();
                double z = entity.m_20189_();
                float yRot = entity.m_146908_();
                float xRot = entity.m_146909_();

                // The spawn uses the block position of the entity. The knight is then moved to the
                // exact coordinates and facing of the intro entity.
                BlockPos spawnPos = BlockPos.m_274561_(x, y, z);
                Entity spawned = RoaringModEntities.ROARING_KNIGHT.get().m_20592_(serverLevel, ItemStack.f_41583_, null, spawnPos, MobSpawnType.SPAWN_EGG, true, false);
                // The pattern test also skips the move when the spawn call returns null.
                if (spawned instanceof RoaringKnightEntity knight) {
                    knight.m_7678_(x, y, z, yRot, xRot);
                    knight.m_146922_(yRot);
                    knight.m_146926_(xRot);
                }
                // Returning here skips the increment; the intro entity is removed anyway.
                entity.m_142687_(Entity.RemovalReason.DISCARDED);
                return;
            }
        }

        data.m_128405_("rk_boss_spawn_t", t + 1);
    }
}
