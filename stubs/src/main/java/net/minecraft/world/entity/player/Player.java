// Stand-in for Minecraft's Player: items in hand, the hand in use and the last message shown.
package net.minecraft.world.entity.player;

import java.util.*;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Player extends Entity {
    public final Map<InteractionHand, ItemStack> hands = new EnumMap<>(InteractionHand.class);
    public InteractionHand usedHand;
    public Component message;

    public Player(Level level) { super(null, level); }
    public ItemStack m_21120_(InteractionHand hand) { return hands.getOrDefault(hand, ItemStack.f_41583_); }
    public void m_5661_(Component message, boolean actionBar) { this.message = message; }
    /**
     * Only records the hand, unlike Minecraft, which also starts using the item held there.
     */
    public void m_6672_(InteractionHand hand) { usedHand = hand; }
}
