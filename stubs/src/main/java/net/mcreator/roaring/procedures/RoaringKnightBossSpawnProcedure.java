// Stand-in for the target mod's knight spawn procedure.
package net.mcreator.roaring.procedures;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class RoaringKnightBossSpawnProcedure {
    public static void execute(Entity entity) { }
    private static void playSoundServer(Level level, Entity entity, String soundId, float volume, float pitch) { level.m_5594_(null, entity.m_20183_(), SoundEvent.m_262824_(new ResourceLocation(soundId)), SoundSource.HOSTILE, volume, pitch); }
    private static void spawnShockwaveServer(Level level, Entity entity) { level.effects.add("knight_shockwave"); }
}
