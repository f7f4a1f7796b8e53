/*
 * Shows the front camera feed through DeepAR with an eyelash effect, and lets the user tune the
 * effect's style, density and length with image buttons and two seekbars. Each choice updates
 * lashTypePojo, then reloads the effect named by lashTypePojo.getFileName() into the "masks" slot.
 * onCreate builds the binding and DeepAR. onStart asks for camera permission and, once it is
 * granted, starts a CameraGrabber that feeds frames to DeepAR, while the surface callbacks give
 * DeepAR its render target. A capture goes through screenshotTaken, which saves the image and
 * opens ShareOrSaveActivity; onStop releases the camera and onDestroy releases DeepAR.
 */
package com.fenvarix.lashsimulator

import ai.deepar.ar.AREventListener
import ai.deepar.ar.CameraResolutionPreset
import ai.deepar.ar.DeepAR
import android.Manifest
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.hardware.Camera
import android.os.Bundle
import android.os.Handler
import android.util.DisplayMetrics
import android.util.Log
import android.view.Surface
import android.view.SurfaceHolder
import android.view.View
import android.widget.SeekBar
import androidx.databinding.DataBindingUtil
import com.fenvarix.lashsimulator.databinding.ActivityLashSimulatorBinding
import java.nio.IntBuffer
import javax.microedition.khronos.opengles.GL10

/**
 * Acts as DeepAR's event listener, because it is passed to initialize, and as the surface holder
 * callback, because setupViews registers it.
 */
class LashSimulatorActivity : PermissionsActivity(), AREventListener, SurfaceHolder.Callback {

    /**
     * Assigned in onCreate, so touching any view before onCreate throws an uninitialized-property
     * exception.
     */
    lateinit var binding: ActivityLashSimulatorBinding
    /**
     * Exists only between onCreate and onDestroy; most uses dereference it with !!, so they throw
     * outside that window.
     */
    private var deepAR: DeepAR? = null

    /**
     * Computed once in onCreate and read in setupDeepAR to choose the rotation given to the camera
     * grabber.
     */
    private var screenOrientation = 0
    /**
     * When true, camera initialization resumes DeepAR video recording and onPause pauses it.
     */
    var recording = false
    /**
     * Created each time setupDeepAR runs after permission is granted, and released and cleared in
     * onStop.
     */
    private var cameraGrabber: CameraGrabber? = null
    private val defaultCameraDevice = Camera.CameraInfo.CAMERA_FACING_FRONT
    private var cameraDevice = defaultCameraDevice


    /**
     * Holds the selected style, density and length; getFileName turns them into the effect name,
     * and the same object is passed to ShareOrSaveActivity.
     */
    var lashTypePojo: LashTypePojo =  LashTypePojo()
    /**
     * The no-argument Handler binds to the looper of the thread constructing the activity; it only
     * runs the delayed default selection from onCreate.
     */
    private val handler = Handler()

    /**
     * The length is applied only when the finger lifts, so dragging logs progress but does not
     * reload the effect at every step.
     */
    private fun configLengthSeekbar() {
        binding.incldLashLength.sbLength.setOnSeekBarChangeListener(object:SeekBar.OnSeekBarChangeListener{
            override fun onProgressChanged(seekbar: SeekBar?, progress: Int, fromUser: Boolean) {
                Globals.log(this, "progress : $progress")
            }

            override fun onStartTrackingTouch(seekbar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekbar: SeekBar?) {
                if(seekbar!=null) {
                    // Buckets are 0–33 → "l1", 34–67 → "l2", 68–100 → "l3"; for example, releasing
                    // at 50 picks "l2". A progress outside 0–100 leaves length unchanged.
                    if (seekbar.progress >= 0 && seekbar.progress < 34) {
                        lashTypePojo.length = "l1"
                        udateSelectedLashImage()
                    } else if (seekbar.progress in 34..67) {
                        lashTypePojo.length = "l2"
                        udateSelectedLashImage()
                    } else if (seekbar.progress in 68..100) {
                        lashTypePojo.length = "l3"
                        udateSelectedLashImage()
                    }
                }
            }

        })
    }

    /**
     * Same bucketing as the length bar but for density: for example, releasing at 20 gives "d1"
     * and at 90 gives "d3".
     */
    private fun configDesitySeekbar() {
        binding.incldLashDensity.sbDensity.setOnSeekBarChangeListener(object:SeekBar.OnSeekBarChangeListener{
            override fun onProgressChanged(seekbar: SeekBar?, progress: Int, fromUser: Boolean) {
                 Globals.log(this, "progress : $progress")


            }
            override fun onStartTrackingTouch(seekbar: SeekBar?) {

            }
            override fun onStopTrackingTouch(seekbar: SeekBar?) {
                if(seekbar!=null) {
                    if (seekbar.progress >= 0 && seekbar.progress < 34) {
                        lashTypePojo.density = "d1"
                        udateSelectedLashImage()
                    } else if (seekbar.progress in 34..67) {
                        lashTypePojo.density = "d2"
                        udateSelectedLashImage()
                    } else if (seekbar.progress in 68..100) {
                        lashTypePojo.density = "d3"
                        udateSelectedLashImage()
                    }
                }
            }

        })
    }

    /**
     * Infers the device's natural orientation from rotation and current dimensions. With rotation
     * 90 and width greater than height, the natural orientation is portrait, so it returns
     * LANDSCAPE. With rotation 0 and width greater than height, the else branch applies and also
     * returns LANDSCAPE.
     */
    private fun getScreenOrientation(): Int {
        val rotation = windowManager.defaultDisplay.rotation
        val dm = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(dm)
        val width = dm.widthPixels
        val height = dm.heightPixels
        val orientation: Int
        // if the device's natural orientation is portrait:
        orientation = if ((rotation == Surface.ROTATION_0
                        || rotation == Surface.ROTATION_180) && height > width ||
            (rotation == Surface.ROTATION_90
                    || rotation == Surface.ROTATION_270) && width > height
        ) {
            when (rotation) {
                Surface.ROTATION_0 -> ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                Surface.ROTATION_90 -> ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                Surface.ROTATION_180 -> ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT
                Surface.ROTATION_270 -> ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
                else -> {
                    Log.e(Globals.TAG, "Unknown screen orientation. Defaulting to portrait.")
                    ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                }
            }
        } else {
            when (rotation) {
                Surface.ROTATION_0 -> ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                Surface.ROTATION_90 -> ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                Surface.ROTATION_180 -> ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
                Surface.ROTATION_270 -> ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT
                else -> {
                    Log.e(Globals.TAG, "Unknown screen orientation. Defaulting to landscape.")
                    ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                }
            }
        }
        return orientation
    }

    /**
     * The bitmap arrives later through the screenshotTaken callback, not as a return value.
     */
    fun onCaptureClick(){
        deepAR!!.takeScreenshot()
    }

    /**
     * Navigation happens even when the bitmap is null; only the save under the name "temp" is
     * skipped.
     */
    fun saveBitmapAndNavigateToShareActivity(bitmap: Bitmap?) {
        Globals.log(this@LashSimulatorActivity, "bitmap ${bitmap?.byteCount}")
        if (bitmap != null) {
            Globals.saveImageFile(this@LashSimulatorActivity, bitmap, "temp")
        }
        ShareOrSaveActivity.navigate(this@LashSimulatorActivity, lashTypePojo)
    }

    /**
     * Dims all three tab icons and hides every option panel.
     */
    fun resetToInitialState() {
        resetAllProperties()
        resetFrames()
    }

    /**
     * Style handlers share one pattern: dim all four style icons, highlight the chosen one, store
     * the style and reload the effect.
     */
    fun onCuteClick(){
        resetAllLashStyles()
        binding.incldLashStyles.ivCute.setImageResource(R.drawable.cute_highlight)
        lashTypePojo.style = "cute"
        udateSelectedLashImage()
    }
    /**
     * Called after every change to lashTypePojo so the rendered effect follows the current
     * combination.
     */
    private fun udateSelectedLashImage(){
        changeLashImage(lashTypePojo.getFileName())
    }
    private fun resetAllLashStyles(){
        binding.incldLashStyles.ivCute.setImageResource(R.drawable.cute_dim)
        binding.incldLashStyles.ivNatural.setImageResource(R.drawable.natural_dim)
        binding.incldLashStyles.ivSexy.setImageResource(R.drawable.sexy_dim)
        binding.incldLashStyles.ivGorgeous.setImageResource(R.drawable.gorgeous_dim)
    }

    /**
     * The density panel reuses views and drawables named cute, sexy and gorgeous, distinct from
     * those in the style panel.
     */
    private fun resetAllLashDensities(){
        binding.incldLashDensity.ivCute.setImageResource(R.drawable.cute_dim)
        binding.incldLashDensity.ivSexy.setImageResource(R.drawable.sexy_dim)
        binding.incldLashDensity.ivGorgeous.setImageResource(R.drawable.gorgeous_dim)
    }

    private fun resetAllLashLengths(){
        binding.incldLashLength.ivDense.setImageResource(R.drawable.dense_dim)
        binding.incldLashLength.ivLong.setImageResource(R.drawable.long_dim)
        binding.incldLashLength.ivShort.setImageResource(R.drawable.short_dim)
        binding.incldLashLength.ivWhispy.setImageResource(R.drawable.whispy_dim)
    }
    fun onNaturalClick(){
        resetAllLashStyles()
        binding.incldLashStyles.ivNatural.setImageResource(R.drawable.natural_highlight)
        lashTypePojo.style = "natural"
        udateSelectedLashImage()
    }
    fun onSexyClick(){
        resetAllLashStyles()
        binding.incldLashStyles.ivSexy.setImageResource(R.drawable.sexy_highlight)
        lashTypePojo.style = "sexy"
        udateSelectedLashImage()
    }
    fun onGorgeousClick(){
        resetAllLashStyles()
        binding.incldLashStyles.ivGorgeous.setImageResource(R.drawable.gorgeous_highlight)
        lashTypePojo.style = "gorgeous"
        udateSelectedLashImage()
    }

    /**
     * The three density buttons set the same values as the seekbar buckets: feather → "d1", 3D →
     * "d2", 6D → "d3".
     */
    fun onFeatherClick(){
        resetAllLashDensities()
        binding.incldLashDensity.ivCute.setImageResource(R.drawable.cute_highlight)
        lashTypePojo.density = "d1"
        udateSelectedLashImage()
    }
    fun on3DClick(){
        resetAllLashDensities()
        binding.incldLashDensity.ivSexy.setImageResource(R.drawable.sexy_highlight)
        lashTypePojo.density = "d2"
        udateSelectedLashImage()
    }
    fun on6DClick(){
        resetAllLashDensities()
        binding.incldLashDensity.ivGorgeous.setImageResource(R.drawable.gorgeous_highlight)
        lashTypePojo.density = "d3"
        udateSelectedLashImage()
    }
    /**
     * The length buttons map short → "l3", dense → "l1" and long → "l2".
     */
    fun onShortClick(){
        resetAllLashLengths()
        binding.incldLashLength.ivShort.setImageResource(R.drawable.short_highlight)
        lashTypePojo.length = "l3"
        udateSelectedLashImage()
    }
    fun onDenseClick(){
        resetAllLashLengths()
        binding.incldLashLength.ivDense.setImageResource(R.drawable.dense_highlight)
        lashTypePojo.length = "l1"
        udateSelectedLashImage()
    }
    /**
     * Switching into the same slot replaces whatever effect was loaded there before; the path
     * comes from AREffect built with the name and "mask".
     */
    private fun changeLashImage(lashFileName: String) {
        Globals.log(this@LashSimulatorActivity, "lashFileName : $lashFileName")
        deepAR!!.switchEffect(SLOT_MASKS, AREffect(lashFileName, "mask").getPath())
    }
    /**
     * Initialized during construction, before any handler that reads it can run.
     */
    private val SLOT_MASKS = "masks"
    /**
     * Loads a fixed effect without touching lashTypePojo, so the next style, density or length
     * change reloads from the pojo's fields and drops this effect.
     */
    fun onWhispyClick(){
        resetAllLashLengths()
        binding.incldLashLength.ivWhispy.setImageResource(R.drawable.whispy_highlight)
        changeLashImage("gorgeous_whispy")
    }
    fun onLongClick(){
        resetAllLashLengths()
        binding.incldLashLength.ivLong.setImageResource(R.drawable.long_highlight)
        lashTypePojo.length = "l2"
        udateSelectedLashImage()
    }

    /**
     * The tab icon is highlighted either way; the panel toggles, so a second click on an open
     * style panel hides all panels.
     */
    fun onStyleClick() {
        resetAllProperties()
        binding.ivStyle.setImageResource(R.drawable.style_highlight)
        if (binding.incldLashStyles.root.visibility== View.VISIBLE) {
            resetFrames()
        }else{
            resetFrames()
            binding.incldLashStyles.root.visibility = View.VISIBLE
        }

    }

    /**
     * INVISIBLE keeps the panels' layout space, unlike GONE.
     */
    private fun resetFrames(){
        binding.incldLashStyles.root.visibility = View.INVISIBLE
        binding.incldLashDensity.root.visibility = View.INVISIBLE
        binding.incldLashLength.root.visibility = View.INVISIBLE
    }
    /**
     * Same toggle logic as onStyleClick, applied to the density panel.
     */
    fun onDensityClick() {
        resetAllProperties()
        binding.ivDensity.setImageResource(R.drawable.density_highlight)
        if (binding.incldLashDensity.root.visibility== View.VISIBLE) {
            resetFrames()
        }else{
            resetFrames()
            binding.incldLashDensity.root.visibility = View.VISIBLE
        }

    }

    /**
     * Same toggle logic as onStyleClick, applied to the length panel.
     */
    fun onLengthClick() {
        resetAllProperties()
        binding.ivLength.setImageResource(R.drawable.length_highlight)
        if (binding.incldLashLength.root.visibility== View.VISIBLE) {
            resetFrames()
        }else{
            resetFrames()
            binding.incldLashLength.root.visibility = View.VISIBLE
        }
    }

    private fun resetAllProperties() {
        binding.ivStyle.setImageResource(R.drawable.style_dim)
        binding.ivDensity.setImageResource(R.drawable.density_dim)
        binding.ivLength.setImageResource(R.drawable.length_dim)
    }
    /**
     * Allocates an ARGB_8888 bitmap matching the render surface's current width and height.
     */
    fun screenShot(view: View): Bitmap {
        return Bitmap.createBitmap(binding.surface.width, binding.surface.height, Bitmap.Config.ARGB_8888)
    }

    /**
     * Reads the framebuffer from row 0 up to row y+h, then copies h rows starting at row y into a
     * top-down bitmap.
     */
    fun savePixels(x: Int, y: Int, w: Int, h: Int, gl: GL10): Bitmap? {
        // Sized w*(y+h) because glReadPixels here starts at row 0; x offsets only the columns.
        val raw = IntArray(w * (y + h))
        val bt = IntArray(w * h)
        val ib = IntBuffer.wrap(raw)
        ib.position(0)
        gl.glReadPixels(x, 0, w, y + h, GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE, ib)

        // OpenGL rows are bottom-up and RGBA; flip vertically and swap red/blue for Android
        var i = 0
        var k = 0
        // i and k advance together, so source row y+i lands in bitmap row h-i-1. With h=2, the
        // bottom row read goes to row 1 and the next goes to row 0.
        while (i < h) {
            for (j in 0 until w) {
                val pix = raw[(y + i) * w + j]
                // Swaps the byte at bits 0–7 with the byte at bits 16–23 and keeps the other two.
                // For example, 0xFF112233 becomes 0xFF332211.
                val pb = (pix shr 16) and 0xff
                val pr = (pix shl 16) and 0x00ff0000
                val pix1 = (pix and 0xff00ff.inv()) or pr or pb
                bt[(h - k - 1) * w + j] = pix1
            }
            i++
            k++
        }
        return Bitmap.createBitmap(bt, w, h, Bitmap.Config.ARGB_8888)
    }

    /**
     * setupViews runs right away, but setupDeepAR waits for the permission callback; if permission
     * is denied, it only logs and no camera starts.
     */
    override fun onStart() {
        super.onStart()
        val permission1 = resources.getString(R.string.camera_permission)
        val permission2 = resources.getString(R.string.external_permission)
        // Only CAMERA is requested, though the explanation text joins both permission strings.
        checkMultiplePermissions(
            listOf(Manifest.permission.CAMERA), "$permission1 $permission2", 100,
            object : PermissionsActivity.MultiplePermissionsCallback {
                override fun onAllPermissionsGranted() {
                    setupDeepAR()
                }

                override fun onPermissionsDenied(deniedPermissions: List<String>) {
                    Log.d("MainActity", "Permissions Denied!")
                }
            })
        setupViews()
    }

    /**
     * Taps on the surface go to DeepAR. Registering the callback lets surfaceChanged hand the
     * surface to DeepAR.
     */
    private fun setupViews() {
        binding.surface.setOnClickListener {
            deepAR!!.onClick()
        }
        binding.surface.holder.addCallback(this)

        // Toggle visibility so the surface gets rebuilt.
        binding.surface.visibility = View.GONE
        binding.surface.visibility = View.VISIBLE

    }

    /**
     * Maps the orientation to degrees: LANDSCAPE 90, PORTRAIT 0, REVERSE_LANDSCAPE 270, and any
     * other value, including REVERSE_PORTRAIT, 0.
     */
    private fun setupDeepAR() {
        Globals.log(this@LashSimulatorActivity, "Inside setupDeepAR().")
        cameraGrabber = CameraGrabber(cameraDevice)
        when (screenOrientation) {
            ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE -> {
                cameraGrabber!!.setScreenOrientation(90)
            }
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT -> {
                cameraGrabber!!.setScreenOrientation(0)
            }
            ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE -> {
                cameraGrabber!!.setScreenOrientation(270)
            }
            else -> {
                cameraGrabber!!.setScreenOrientation(0)
            }
        }
        // Fixed at 640x480.
        cameraGrabber!!.setResolutionPreset(CameraResolutionPreset.P640x480)
        // Initialization completes through the listener. The frame receiver is set before the
        // preview starts, so the earliest frames already reach DeepAR.
        cameraGrabber!!.initCamera(object : CameraGrabberListener {
            override fun onCameraInitialized() {
                cameraGrabber!!.setFrameReceiver(deepAR)
                cameraGrabber!!.startPreview()
                if (recording) {
                    deepAR!!.resumeVideoRecording()
                }
            }

            // Camera failures are logged and shown in a cancelable dialog whose Ok button just
            // closes it.
            override fun onCameraError(errorMsg: String) {
                Log.e(Globals.TAG, errorMsg)
                val builder = AlertDialog.Builder(this@LashSimulatorActivity)
                builder.setTitle("Camera error")
                builder.setMessage(errorMsg)
                builder.setCancelable(true)
                builder.setPositiveButton("Ok",
                    { dialog: DialogInterface, i: Int -> dialog.cancel() })
                builder.create().show()
            }
        })
        Globals.log(this@LashSimulatorActivity, "cameraGrabber : $cameraGrabber")

    }

    /**
     * These DeepAR callbacks are empty; the only AR events handled are screenshotTaken and error.
     */
    override fun initialized() {
    }

    override fun faceVisibilityChanged(faceVisible: Boolean) {
    }

    override fun imageVisibilityChanged(gameObjectName: String, imageVisible: Boolean) {
    }

    /**
     * Completes the capture started in onCaptureClick.
     */
    override fun screenshotTaken(bitmap: Bitmap) {
        saveBitmapAndNavigateToShareActivity(bitmap)
    }

    override fun videoRecordingStarted() {
    }

    override fun videoRecordingFinished() {
    }

    override fun videoRecordingFailed() {
    }

    override fun videoRecordingPrepared() {
    }

    override fun shutdownFinished() {
    }

    override fun surfaceCreated(surfaceHolder: SurfaceHolder) {
    }

    /**
     * Runs whenever the surface size or format changes, passing DeepAR the new surface and
     * dimensions.
     */
    override fun surfaceChanged(surfaceHolder: SurfaceHolder, format: Int, width: Int, height: Int) {
        Globals.log(this@LashSimulatorActivity, "surfaceHolder : $surfaceHolder")
        Globals.log(this@LashSimulatorActivity, "width : $width")
        Globals.log(this@LashSimulatorActivity, "height : $height")
        deepAR!!.setRenderSurface(surfaceHolder.surface, width, height)
    }

    /**
     * Detaches the render target by passing a null surface and zero size; the null check covers
     * the time after onDestroy has cleared deepAR.
     */
    override fun surfaceDestroyed(surfaceHolder: SurfaceHolder) {
        Globals.log(this@LashSimulatorActivity, "deepAR : $deepAR")
        if (deepAR != null) {
            deepAR!!.setRenderSurface(null, 0, 0)
        }
        Globals.log(this@LashSimulatorActivity, "surfaceDestroyed")
    }

    override fun effectSwitched(slot: String) {

    }

    /**
     * Every error is logged; the two named cases do nothing beyond that.
     */
    override fun error(error: String) {
        Globals.log(this@LashSimulatorActivity, "error : $error")
        when (error) {
            "EFFECT_FILE_LOAD_FAILED" -> {
            }
            "MODEL_FILE_NOT_FOUND" -> {
            }
        }
    }

    /**
     * The receiver is cleared first so no frames go to DeepAR while the camera stops. If
     * permission was never granted, cameraGrabber is null, and the !! throws a
     * NullPointerException that the catch absorbs.
     */
    override fun onStop() {
        try {
            cameraGrabber!!.setFrameReceiver(null)
            cameraGrabber!!.stopPreview()
            cameraGrabber!!.releaseCamera()
            cameraGrabber = null
        } catch (e: Exception) {
            e.printStackTrace()
        }
        super.onStop()
    }

    /**
     * Pauses recording only when the recording flag is set; setupDeepAR resumes it after the
     * camera reinitializes.
     */
    override fun onPause() {
        if (recording) {
            deepAR!!.pauseVideoRecording()
        }
        super.onPause()
    }

    /**
     * Order matters: the binding must exist before the handlers are wired and the UI is reset, and
     * DeepAR must be initialized before udateSelectedLashImage switches an effect into it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_lash_simulator)
        binding.handler = this
        binding.incldLashStyles.handler = this
        binding.incldLashDensity.handler = this
        binding.incldLashLength.handler = this
        // A tap on the main layout closes any open panel.
        binding.primLyt.setOnClickListener{
            resetFrames()
        }
        resetToInitialState()
        // Read before DeepAR and the camera are set up, since setupDeepAR depends on it.
        screenOrientation = getScreenOrientation()
        Globals.log(this@LashSimulatorActivity, "savedInstanceState : $savedInstanceState")

        deepAR = DeepAR(this)
        deepAR!!.setAntialiasingLevel(4)
        deepAR!!.setLicenseKey("YOUR_DEEPAR_LICENSE_KEY")
        deepAR!!.initialize(this, this)
        configDesitySeekbar()
        configLengthSeekbar()
        // Loads the effect for the pojo's initial values right after DeepAR initialization.
        udateSelectedLashImage()
        // After 800 ms it selects the gorgeous style and opens the style panel; onDestroy cancels
        // this if the activity goes away first.
        handler.postDelayed(Runnable {
            onGorgeousClick()
            onStyleClick()
        },800)
    }

    /**
     * Cancels pending callbacks, then detaches the listener before release so no DeepAR events
     * reach the dying activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        handler.removeCallbacksAndMessages(null)
        deepAR!!.setAREventListener(null)
        deepAR!!.release()
        deepAR = null
    }

    /**
     * Stores the current camera device under "camera" only while a grabber exists.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        if (cameraGrabber != null) {
            outState.putInt("camera", cameraGrabber!!.currCameraDevice)
        }
    }
    /**
     * Starts the activity with a plain intent carrying no extras.
     */
    companion object {
        fun navigate(context: Context){
            val intent = Intent(context, LashSimulatorActivity::class.java)
            context.startActivity(intent)
        }
    }
}
