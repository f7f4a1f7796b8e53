// Stand-in for ai.deepar.ar.AREventListener, the callback interface of an AR SDK that cannot be had here.
package ai.deepar.ar;

import android.graphics.Bitmap;

/** Callbacks of the renderer. */
public interface AREventListener {
    void initialized();

    void faceVisibilityChanged(boolean faceVisible);

    void imageVisibilityChanged(String gameObjectName, boolean imageVisible);

    void screenshotTaken(Bitmap bitmap);

    void videoRecordingStarted();

    void videoRecordingFinished();

    void videoRecordingFailed();

    void videoRecordingPrepared();

    void shutdownFinished();

    void effectSwitched(String slot);

    void error(String error);
}
