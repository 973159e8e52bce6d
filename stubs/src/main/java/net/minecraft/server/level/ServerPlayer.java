// Stand-in for Minecraft's ServerPlayer: respawn position and teleport.
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    public BlockPos respawnPosition;

    public ServerPlayer(ServerLevel level) { super(level); }

    /**
     * Re-adds the player even within its own level, unlike Minecraft, which only moves it.
     */
    public void m_8999_(ServerLevel target, double x, double y, double z, float yRot, float xRot) {
        level.entities.remove(this);
        level = target;
        target.addFreshEntity(this);
        m_7678_(x, y, z, yRot, xRot);
    }
}
