// Stand-in for Minecraft's ItemStack: only its tag.
package net.minecraft.world.item;

import net.minecraft.nbt.CompoundTag;

public class ItemStack {
    public static final ItemStack f_41583_ = new ItemStack();
    private final CompoundTag tag = new CompoundTag();

    public CompoundTag m_41784_() { return tag; }
}
