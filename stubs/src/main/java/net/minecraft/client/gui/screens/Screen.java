// Stand-in for Minecraft 1.20.1's Screen: widgets added on init, drawn on render, clicked and keyed; Esc closes it.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.network.chat.Component;

public abstract class Screen implements Renderable, GuiEventListener {
    protected final Component f_96539_;
    protected Minecraft f_96541_;
    protected Font f_96547_;
    public int f_96543_;
    public int f_96544_;
    private final List<Renderable> renderables = new ArrayList<>();
    private final List<GuiEventListener> children = new ArrayList<>();

    protected Screen(Component title) {
        this.f_96539_ = title;
    }

    /** init: sizes the screen, drops its old widgets and builds new ones. */
    public final void m_6575_(Minecraft minecraft, int width, int height) {
        this.f_96541_ = minecraft;
        // A fresh Font on each init, where Minecraft uses the client's own font.
        this.f_96547_ = new Font();
        this.f_96543_ = width;
        this.f_96544_ = height;
        renderables.clear();
        children.clear();
        m_7856_();
    }

    protected void m_7856_() {
    }

    protected <T extends GuiEventListener & Renderable> T m_142416_(T widget) {
        renderables.add(widget);
        children.add(widget);
        return widget;
    }

    /**
     * Draws nothing, where Minecraft fills the background.
     */
    public void m_280273_(GuiGraphics graphics) {
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        for (Renderable renderable : renderables)
            renderable.m_88315_(graphics, mouseX, mouseY, partialTick);
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        // Only Esc is handled; Minecraft also checks shouldCloseOnEsc, moves focus with Tab and
        // passes other keys to the focused widget.
        if (keyCode == 256) {
            m_7379_();
            return true;
        }
        return false;
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        for (GuiEventListener child : List.copyOf(children)) {
            // Focus is not set on the child that took the click, unlike Minecraft.
            if (child.m_6375_(mouseX, mouseY, button))
                return true;
        }
        return false;
    }

    public void m_7379_() {
        f_96541_.m_91152_(null);
    }
}
