// Stand-in for Minecraft's CompoundTag.
package net.minecraft.nbt;

import java.util.*;

public class CompoundTag extends HashMap<String, Object> {
    /**
     * Throws on a non-int value; Minecraft converts numbers and gives 0 otherwise.
     */
    public int m_128451_(String key) { return (int) getOrDefault(key, 0); }
    public boolean m_128471_(String key) { return (boolean) getOrDefault(key, false); }
    public void m_128405_(String key, int value) { put(key, value); }
    public void m_128379_(String key, boolean value) { put(key, value); }
    public void m_128350_(String key, float value) { put(key, value); }
    public void m_128347_(String key, double value) { put(key, value); }
    public void m_128359_(String key, String value) { put(key, value); }
    public void m_128362_(String key, UUID value) { put(key, value); }
}
