/*
 * Feeds Camera1 preview frames to a DeepAR receiver. Callers set screen orientation, resolution
 * and receiver, call initCamera, wait for onCameraInitialized, then call startPreview; stopPreview
 * and releaseCamera undo those steps. initCamera computes the frame rotation from the camera's
 * mounting angle and the screen angle: a front camera at 270 on a screen at 90 gives (270 + 90) %
 * 360 = 0, and a back camera at 90 gives (90 - 90 + 360) % 360 = 0.
 */
package com.fenvarix.lashsimulator

import ai.deepar.ar.CameraResolutionPreset
import ai.deepar.ar.DeepAR
import android.graphics.ImageFormat
import android.graphics.SurfaceTexture
import android.hardware.Camera
import android.os.Handler
import android.os.Looper
import java.nio.ByteBuffer

/**
 * Opens the camera facing cameraDevice (Camera.CameraInfo.CAMERA_FACING_*) and, once the preview
 * runs, hands every NV21 preview frame to the frame receiver.
 */
@Suppress("DEPRECATION")
class CameraGrabber(cameraDevice: Int) {
    val currCameraDevice: Int = cameraDevice
    private var camera: Camera? = null
    private var frameReceiver: DeepAR? = null
    /**
     * Screen rotation in degrees, read only by initCamera, so it must be set before that call.
     */
    private var screenOrientation = 0
    /**
     * Starts at 640x480, then takes the preset and finally the size the camera actually accepted.
     */
    private var width = CameraResolutionPreset.P640x480.width
    private var height = CameraResolutionPreset.P640x480.height
    private var frameOrientation = 0

    fun setScreenOrientation(orientation: Int) {
        screenOrientation = orientation
    }

    fun setResolutionPreset(preset: CameraResolutionPreset) {
        width = preset.width
        height = preset.height
    }

    fun setFrameReceiver(receiver: DeepAR?) {
        frameReceiver = receiver
    }

    /**
     * Opens the camera now and reports on the main thread.
     */
    fun initCamera(listener: CameraGrabberListener) {
        val main = Handler(Looper.getMainLooper())
        try {
            val info = Camera.CameraInfo()
            // getCameraInfo overwrites the shared info on each try, so after a match info
            // describes the chosen camera, which the rotation step relies on.
            val id = (0 until Camera.getNumberOfCameras()).firstOrNull {
                Camera.getCameraInfo(it, info)
                info.facing == currCameraDevice
            } ?: throw IllegalStateException("No camera with facing $currCameraDevice")
            val cam = Camera.open(id)
            val params = cam.parameters
            // Only a size in the supported list is requested; otherwise the camera keeps its
            // default size.
            if (params.supportedPreviewSizes?.any { it.width == width && it.height == height } == true) {
                params.setPreviewSize(width, height)
            }
            params.previewFormat = ImageFormat.NV21
            cam.parameters = params
            // Reads the applied size back so that frames are reported with the dimensions the
            // camera really delivers.
            cam.parameters.previewSize?.let { width = it.width; height = it.height }
            // Rotation that makes the frame upright on the current screen.
            frameOrientation = if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                (info.orientation + screenOrientation) % 360
            } else {
                (info.orientation - screenOrientation + 360) % 360
            }
            // Stored only after every step succeeds, so a failed init leaves camera as it was.
            camera = cam
            main.post { listener.onCameraInitialized() }
        } catch (e: Exception) {
            // A failure of any kind, including no camera with that facing, arrives as
            // onCameraError; a null message gets the fallback text.
            main.post { listener.onCameraError(e.message ?: "The camera could not be opened.") }
        }
    }

    fun startPreview() {
        // Does nothing until initCamera has succeeded.
        val cam = camera ?: return
        val mirror = currCameraDevice == Camera.CameraInfo.CAMERA_FACING_FRONT
        cam.setPreviewCallback { data, _ ->
            val receiver = frameReceiver
            if (receiver != null && data != null) {
                // Each frame is copied into a new direct buffer for receiveFrame, and the position
                // is rewound to 0 so it is read from the start.
                val buffer = ByteBuffer.allocateDirect(data.size)
                buffer.put(data)
                buffer.position(0)
                receiver.receiveFrame(buffer, width, height, frameOrientation, mirror)
            }
        }
        // Camera1 only delivers frames while it has a preview target.
        cam.setPreviewTexture(SurfaceTexture(0))
        cam.startPreview()
    }

    fun stopPreview() {
        // The callback is cleared first so that no frame reaches the receiver after stopping.
        camera?.setPreviewCallback(null)
        camera?.stopPreview()
    }

    fun releaseCamera() {
        // With camera null, later startPreview and stopPreview calls do nothing until initCamera
        // runs again.
        camera?.release()
        camera = null
    }
}
