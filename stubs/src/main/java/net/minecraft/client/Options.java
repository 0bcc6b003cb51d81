// Stand-in for Minecraft 1.20.1's Options: the camera type.
package net.minecraft.client;

public class Options {
    private CameraType cameraType = CameraType.FIRST_PERSON;

    public CameraType m_92176_() {
        return cameraType;
    }

    public void m_92157_(CameraType cameraType) {
        this.cameraType = cameraType;
    }
}
