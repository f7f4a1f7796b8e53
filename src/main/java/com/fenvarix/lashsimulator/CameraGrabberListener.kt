package com.fenvarix.lashsimulator

/**
 * Outcome of CameraGrabber.initCamera, reported on the main thread.
 */
interface CameraGrabberListener {
    fun onCameraInitialized()
    fun onCameraError(errorMsg: String)
}
