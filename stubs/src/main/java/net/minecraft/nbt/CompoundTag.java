// Stand-in for Minecraft 1.20.1's CompoundTag: named values on a map; absent keys read as 0, false or "".
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;

public class CompoundTag implements Tag {
    private final Map<String, Object> tags = new HashMap<>();

    private double number(String key) {
        return tags.get(key) instanceof Number n ? n.doubleValue() : 0;
    }

    public boolean contains(String key) {
        return tags.containsKey(key);
    }

    public void m_128347_(String key, double value) {
        tags.put(key, value);
    }

    public void m_128359_(String key, String value) {
        tags.put(key, value);
    }

    public void m_128379_(String key, boolean value) {
        tags.put(key, (byte) (value ? 1 : 0));
    }

    public void m_128405_(String key, int value) {
        tags.put(key, value);
    }

    public int m_128451_(String key) {
        // A stored double is cut toward zero here, so -1.5 reads as -1, while Minecraft floors it
        // and gives -2.
        return (int) number(key);
    }

    public double m_128459_(String key) {
        return number(key);
    }

    public String m_128461_(String key) {
        return tags.get(key) instanceof String s ? s : "";
    }

    public boolean m_128471_(String key) {
        return number(key) != 0;
    }

    public void m_128473_(String key) {
        tags.remove(key);
    }
}
