/*
 * Replaces the knife's use handler so that using it starts only when every condition holds. The
 * player must be on the ground, at block light 3 or less, and without open sky, and a platform
 * center must be found. That center must also be dark, without open sky, and enclosed. Each failed
 * check shows the player a short message and returns early with the stack. On success, the hand
 * starts using the item, and the stack's tag is reset with fresh counters plus the center
 * coordinates.
 */
package com.valnera.roaringfix.mixin.roaring;

import net.mcreator.roaring.item.KnifeItem;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Overwrite;
import org.spongepowered.asm.mixin.Shadow;

@Mixin(value = KnifeItem.class, remap = false)
public abstract class KnifeItemMixin extends Item {
    /**
     * Shadow stubs that bind to the target class's helpers; their bodies never run.
     */
    @Shadow(remap = false)
    private BlockPos getPlatformCenter(Level level, Player player) {
        throw new AssertionError();
    }

    @Shadow(remap = false)
    private boolean isDarkEnclosed(Level level, BlockPos pos) {
        throw new AssertionError();
    }

    /**
     * Exists only so the class compiles against Item.
     */
    protected KnifeItemMixin(Item.Properties properties) {
        super(properties);
    }

    /**
     * @reason Starts using the knife only when the player is grounded in an enclosed dark spot,
     * storing the platform center in the stack's tag.
     */
    @Overwrite(remap = false)
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);

        // Being airborne stops use before any light checks run.
        if (!player.m_20096_()) {
            player.m_5661_(Component.m_237113_("You must be grounded to call forth the Dark."), true);
            return InteractionResultHolder.m_19100_(stack);
        }

        BlockPos playerPos = player.m_20183_();
        int brightnessAtPlayer = level.m_46803_(playerPos);

        // Threshold example: light 3 under a roof passes, while light 4, or any spot with sky
        // above, fails.
        if (brightnessAtPlayer > 3 || level.m_45527_(playerPos)) {
            player.m_5661_(Component.m_237113_("It is too bright here."), true);
            return InteractionResultHolder.m_19100_(stack);
        }

        // A null center means no usable platform was found, so use is refused.
        BlockPos center = getPlatformCenter(level, player);
        if (center == null) {
            player.m_5661_(Component.m_237113_("you cannot open a dark fountain here"), true);
            return InteractionResultHolder.m_19100_(stack);
        }

        int brightnessAtCenter = level.m_46803_(center);
        // The same light and sky rule applies at the center, which may differ from the player's
        // own block.
        if (brightnessAtCenter > 3 || level.m_45527_(center)) {
            player.m_5661_(Component.m_237113_("It is too bright here."), true);
            return InteractionResultHolder.m_19100_(stack);
        }

        if (!isDarkEnclosed(level, center)) {
            player.m_5661_(Component.m_237113_("you cannot open a dark fountain here"), true);
            return InteractionResultHolder.m_19100_(stack);
        }

        // Use begins only after every check has passed.
        player.m_6672_(hand);

        // The counters and flags are reset on every successful start, so values from an earlier
        // use do not carry over.
        CompoundTag tag = stack.m_41784_();
        tag.m_128405_("rk_useTicks", 0);
        tag.m_128379_("rk_fired", false);
        tag.m_128379_("rk_chargeCue", false);
        tag.m_128405_("rk_sweepStep", 0);

        // The center is stored as three ints in the stack's tag.
        tag.m_128405_("rk_tx", center.m_123341_());
        tag.m_128405_("rk_ty", center.m_123342_());
        tag.m_128405_("rk_tz", center.m_123343_());

        return InteractionResultHolder.m_19096_(stack);
    }
}
