/*
 * Client screen with three image buttons side by side, each choosing a domain type by index 0, 1
 * or 2, with a label under each taken from the three ReturnDomainTypeString procedures. The
 * constructor copies the menu's world, coordinates and player. Init builds the buttons relative to
 * the panel's top-left corner and stores each in the guistate map shared with
 * DomainTypeSelectMenu. A click sends a DomainTypeSelectButtonMessage with the index and
 * coordinates to the server and also runs the same handler locally for the client's player.
 */
package me.pelvanor.domain.client.gui;

import com.mojang.blaze3d.systems.RenderSystem;

import java.util.HashMap;

import me.pelvanor.domain.DomainMod;
import me.pelvanor.domain.network.DomainTypeSelectButtonMessage;
import me.pelvanor.domain.procedures.ReturnDomainTypeString1;
import me.pelvanor.domain.procedures.ReturnDomainTypeString2;
import me.pelvanor.domain.procedures.ReturnDomainTypeString3;
import me.pelvanor.domain.world.inventory.DomainTypeSelectMenu;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.ImageButton;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class DomainTypeSelectScreen extends AbstractContainerScreen<DomainTypeSelectMenu> {
	/**
	 * Static map shared with the menu; every init overwrites the three button entries with the
	 * newly built instances.
	 */
	private final static HashMap<String, Object> guistate = DomainTypeSelectMenu.guistate; // 获取DomainTypeSelectMenu中的guistate
	private final Level world;
	private final int x, y, z;
	private final Player entity;
	ImageButton imagebutton_small;
	ImageButton imagebutton_normal;
	ImageButton imagebutton_huge;

	public DomainTypeSelectScreen(DomainTypeSelectMenu container, Inventory inventory, Component text) {
		super(container, inventory, text); // 调用父类ContainerScreen的构造函数
		this.world = container.world; // 获取菜单所在的世界
		this.x = container.x;
		this.y = container.y;
		this.z = container.z;
		this.entity = container.entity;
		// 设置GUI窗口大小
		this.f_97726_ = 176;
		this.f_97727_ = 166;
	}

	@Override
	public void m_88315_(GuiGraphics guiGraphics,int mouseX, int mouseY, float partialTicks) {
		// Background first, then the parent draws slots, labels and widgets, then the hovered
		// tooltip last so it sits on top.
		this.m_280273_(guiGraphics);
		super.m_88315_(guiGraphics,mouseX, mouseY, partialTicks);
		this.m_280072_(guiGraphics, mouseX, mouseY);
	}

	@Override
	protected void m_7286_(GuiGraphics guiGraphics,float partialTicks, int gx, int gy) {
		// No texture is drawn, so the panel has no background image; only the shader colour and
		// blend state are reset.
		RenderSystem.setShaderColor(1, 1, 1, 1); // 设置着色器颜色为白色
		RenderSystem.enableBlend(); // 启用混合
		RenderSystem.defaultBlendFunc(); // 设置默认的混合函数
		RenderSystem.disableBlend(); // 禁用混合
	}

	@Override
	public boolean m_7933_(int key, int b, int c) {
		// 处理键盘事件：按下 Esc 时关闭界面
		if (key == 256) {
			// Closing through the player also tells the server the container is closed, rather
			// than just dropping the screen.
			this.f_96541_.f_91074_.m_6915_();
			return true;
		}
		return super.m_7933_(key, b, c);
	}

	// 渲染标签
	@Override
	protected void m_280003_(GuiGraphics ms, int mouseX, int mouseY) {
	    // Coordinates are relative to the panel. Each label x sits 9 pixels left of its button
	    // (-12 vs -3, 60 vs 69, 132 vs 141), and y 97 is 4 below the buttons' bottom edge at 61 +
	    // 32 = 93. Colour -1 is opaque white, and false turns the shadow off.
	    ms.m_280056_(this.f_96547_, ReturnDomainTypeString1.execute(), -12, 97, -1,false); // 传递文本和颜色
	    ms.m_280056_(this.f_96547_, ReturnDomainTypeString2.execute(), 60, 97, -1,false); // 传递文本和颜色
	    ms.m_280056_(this.f_96547_, ReturnDomainTypeString3.execute(), 132, 97, -1,false); // 传递文本和颜色
	}
	@Override
	public void m_7856_() { // 初始化屏幕
		// The parent call centres the panel and sets the left and top offsets that every button
		// position below is added to.
		super.m_7856_(); // 调用父类的 init 方法

		// 创建图片按钮
		imagebutton_small = new ImageButton(this.f_97735_ + -3, this.f_97736_ + 61, 32, 32, 0, 0, 32, new ResourceLocation("domain:textures/screens/atlas/imagebutton_small.png"), 32, 64, e -> {
			// The texture is 32x64: the normal image is the top 32 rows and the hovered one is 32
			// rows lower. Buttons sit 72 pixels apart, starting 3 pixels left of the panel.
			DomainMod.PACKET_HANDLER.sendToServer(new DomainTypeSelectButtonMessage(0, x, y, z));
			DomainTypeSelectButtonMessage.handleButtonAction(entity, 0, x, y, z);
		});
		// Storing the button in guistate neither draws it nor makes it clickable; registering it
		// as a widget on the next line does both.
		guistate.put("button:imagebutton_small", imagebutton_small);
		this.m_142416_(imagebutton_small);

		imagebutton_normal = new ImageButton(this.f_97735_ + 69, this.f_97736_ + 61, 32, 32, 0, 0, 32, new ResourceLocation("domain:textures/screens/atlas/imagebutton_normal.png"), 32, 64, e -> {
			// Index 1 follows the same path: server packet first, then the local handler with
			// identical arguments.
			DomainMod.PACKET_HANDLER.sendToServer(new DomainTypeSelectButtonMessage(1, x, y, z));
			DomainTypeSelectButtonMessage.handleButtonAction(entity, 1, x, y, z);
		});
		guistate.put("button:imagebutton_normal", imagebutton_normal);
		this.m_142416_(imagebutton_normal);

		imagebutton_huge = new ImageButton(this.f_97735_ + 141, this.f_97736_ + 61, 32, 32, 0, 0, 32, new ResourceLocation("domain:textures/screens/atlas/imagebutton_huge.png"), 32, 64, e -> {
			// Index 2 is the last choice; the server and the local handler receive the same index
			// and coordinates.
			DomainMod.PACKET_HANDLER.sendToServer(new DomainTypeSelectButtonMessage(2, x, y, z));
			DomainTypeSelectButtonMessage.handleButtonAction(entity, 2, x, y, z);
		});
		guistate.put("button:imagebutton_huge", imagebutton_huge);
		this.m_142416_(imagebutton_huge);
	}
}
