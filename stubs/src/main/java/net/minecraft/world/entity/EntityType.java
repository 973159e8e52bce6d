// Stand-in for Minecraft's EntityType: spawns entities of one kind.
package net.minecraft.world.entity;

import java.util.function.BiFunction;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class EntityType<T extends Entity> {
    private final BiFunction<EntityType<T>, Level, T> factory;

    public EntityType(BiFunction<EntityType<T>, Level, T> factory) { this.factory = factory; }

    /** Spawns at the block's center. */
    public T m_20592_(ServerLevel level, ItemStack stack, Player player, BlockPos pos, MobSpawnType reason, boolean offsetY, boolean offsetYMore) {
        // Ignores the stack, player, reason and offset flags, which Minecraft uses for item data
        // and spawn height.
        T entity = factory.apply(this, level);
        entity.m_7678_(pos.m_123341_() + 0.5D, pos.m_123342_(), pos.m_123343_() + 0.5D, 0.0F, 0.0F);
        level.addFreshEntity(entity);
        return entity;
    }
}
