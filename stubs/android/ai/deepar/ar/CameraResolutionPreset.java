// Stand-in for ai.deepar.ar.CameraResolutionPreset, an enum of an AR SDK that cannot be had here.
package ai.deepar.ar;

/** Camera frame sizes. */
public enum CameraResolutionPreset {
    P640x480(640, 480);

    private final int width;
    private final int height;

    CameraResolutionPreset(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
