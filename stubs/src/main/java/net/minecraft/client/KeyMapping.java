// Stand-in for Minecraft 1.20.1's KeyMapping: down state and queued clicks.
package net.minecraft.client;

public class KeyMapping {
    private final String name;
    private final int defaultKey;
    private final String category;
    private boolean isDown;
    /** Presses not yet consumed (the host adds one per press, as the keyboard handler does). */
    public int clickCount;

    public KeyMapping(String name, int defaultKey, String category) {
        this.name = name;
        this.defaultKey = defaultKey;
        this.category = category;
    }

    public String m_90860_() {
        return name;
    }

    public void m_7249_(boolean isDown) {
        this.isDown = isDown;
    }

    public boolean m_90859_() {
        if (clickCount == 0)
            return false;
        clickCount--;
        return true;
    }
}
