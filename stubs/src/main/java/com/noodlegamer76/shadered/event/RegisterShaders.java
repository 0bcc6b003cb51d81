// Stand-in for the renderer library's com.noodlegamer76.shadered.event.RegisterShaders: its three named shaders.
package com.noodlegamer76.shadered.event;

import net.minecraft.client.renderer.ShaderInstance;

public class RegisterShaders {
    public static ShaderInstance invert = new ShaderInstance("invert");
    public static ShaderInstance compressor = new ShaderInstance("compressor");
    public static ShaderInstance depthDiscarder = new ShaderInstance("depth_discarder");
}
