// Stand-in for Minecraft 1.20.1's net.minecraft.client.renderer.ShaderInstance: just a named shader.
package net.minecraft.client.renderer;

public class ShaderInstance {
    public final String name;

    public ShaderInstance(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "ShaderInstance{" + name + "}";
    }
}
