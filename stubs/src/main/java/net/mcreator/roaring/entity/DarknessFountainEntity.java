// Stand-in for the target mod's darkness fountain.
package net.mcreator.roaring.entity;

import java.util.*;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

public class DarknessFountainEntity extends Monster {
    private final Map<UUID, Integer> proximityTicks = new HashMap<>();

    public DarknessFountainEntity(Level level) { super(null, level); }
    @Override public void m_6075_() { super.m_6075_(); }

    private static void teleportPlayerToRespawnOrWorldSpawn(ServerLevel targetLevel, ServerPlayer player) {
        BlockPos pos = player.respawnPosition != null ? player.respawnPosition : targetLevel.worldSpawn;
        player.m_8999_(targetLevel, pos.m_123341_() + 0.5D, pos.m_123342_(), pos.m_123343_() + 0.5D, player.m_146908_(), player.m_146909_());
    }
}
