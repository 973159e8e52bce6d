// Stand-in for the target mod's knife: its use and the checks of the spot.
package net.mcreator.roaring.item;

import java.util.stream.Stream;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class KnifeItem extends Item {
    public KnifeItem() { super(new Item.Properties()); }
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) { return InteractionResultHolder.m_19100_(player.m_21120_(hand)); }

    private BlockPos getPlatformCenter(Level level, Player player) {
        BlockPos below = player.m_20183_().offset(0, -1, 0);
        return level.blocks.contains(below) ? below : null;
    }

    /** Dark above the platform, walled on four sides and roofed over a two-block space. */
    private boolean isDarkEnclosed(Level level, BlockPos pos) {
        BlockPos spot = pos.offset(0, 1, 0);
        return level.m_46803_(spot) <= 3 && Stream.of(spot.offset(1, 0, 0), spot.offset(-1, 0, 0), spot.offset(0, 0, 1),
                spot.offset(0, 0, -1), spot.offset(0, 2, 0)).allMatch(level.blocks::contains);
    }
}
