// Stand-in for the renderer library's com.noodlegamer76.shadered.client.util.SkyboxTranslation: an empty settings object.
package com.noodlegamer76.shadered.client.util;

public class SkyboxTranslation {
    public SkyboxTranslation() {
    }
}
