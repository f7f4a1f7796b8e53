// Stand-in for ai.deepar.ar.DeepAR, the renderer of an AR SDK that cannot be had here.
package ai.deepar.ar;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import java.nio.ByteBuffer;

/**
 * The renderer. No licence key is valid (the app's key is a placeholder), so initialize reports an
 * error on the main thread and never calls initialized; after that nothing is rendered, switched
 * or captured.
 */
public class DeepAR {
    public static final String LICENSE_ERROR = "The licence key is not valid; the AR renderer is disabled.";

    private AREventListener listener;

    public DeepAR(Context context) {
    }

    public void setAntialiasingLevel(int level) {
    }

    public void setLicenseKey(String key) {
    }

    public void initialize(Context context, AREventListener listener) {
        this.listener = listener;
        new Handler(Looper.getMainLooper()).post(() -> {
            AREventListener current = this.listener;
            if (current != null) {
                current.error(LICENSE_ERROR);
            }
        });
    }

    public void setAREventListener(AREventListener listener) {
        this.listener = listener;
    }

    public void switchEffect(String slot, String path) {
    }

    public void takeScreenshot() {
    }

    public void onClick() {
    }

    public void setRenderSurface(Surface surface, int width, int height) {
    }

    /** Takes a camera frame (NV21); nothing is rendered from it. */
    public void receiveFrame(ByteBuffer data, int width, int height, int orientation, boolean mirror) {
    }

    public void pauseVideoRecording() {
    }

    public void resumeVideoRecording() {
    }

    public void release() {
        listener = null;
    }
}
