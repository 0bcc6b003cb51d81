// Stand-in for Minecraft 1.20.1's net.minecraft.client.renderer.GameRenderer: the three core shaders the mod asks for.
package net.minecraft.client.renderer;

public class GameRenderer {
    public static final ShaderInstance POSITION_SHADER = new ShaderInstance("position");
    public static final ShaderInstance POSITION_TEX_SHADER = new ShaderInstance("position_tex");
    public static final ShaderInstance POSITION_TEX_COLOR_SHADER = new ShaderInstance("position_tex_color");

    /** getPositionShader */
    public static ShaderInstance m_172808_() {
        return POSITION_SHADER;
    }

    /** getPositionTexShader */
    public static ShaderInstance m_172817_() {
        return POSITION_TEX_SHADER;
    }

    /** getPositionTexColorShader */
    public static ShaderInstance m_172820_() {
        return POSITION_TEX_COLOR_SHADER;
    }
}
