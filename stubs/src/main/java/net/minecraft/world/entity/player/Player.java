// Stand-in for Minecraft 1.20.1's Player: name, creative mode, the messages it was shown, its open menu.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    public static final EntityType<Player> TYPE = new EntityType<>((type, level) -> null);
    private final String name;
    private final Inventory inventory = new Inventory(this);
    /** Chat lines shown to this player, and the action-bar (overlay) lines. */
    public final List<String> chat = new ArrayList<>();
    public final List<String> overlay = new ArrayList<>();
    public boolean creative;
    public AbstractContainerMenu f_36096_;

    protected Player(Level level, String name) {
        super(TYPE, level);
        this.name = name;
    }

    @Override
    public Component m_7755_() {
        return Component.m_237113_(name);
    }

    public Inventory m_150109_() {
        return inventory;
    }

    public void m_5661_(Component message, boolean actionBar) {
        (actionBar ? overlay : chat).add(message.getString());
    }

    public boolean m_7500_() {
        return creative;
    }

    public void m_6915_() {
        f_36096_ = null;
    }
}
