/*
 * Shows the captured lash photo with the chosen style, density and length, and offers close,
 * share, save and booking actions. navigate puts a LashTypePojo into the intent. onCreate reads it
 * back and loads the photo from the cache folder. It then shows the photo and passes it to
 * Globals.lashProjectListener.uploadImage. Every dialog reads lashTypePojo and
 * capturedImageBitmap, so both must be set in onCreate before any click handler runs. Sharing
 * writes a PNG copy and sends it through a FileProvider URI. Saving, whether from the choice
 * dialog or from the name and email dialog, snapshots a summary dialog into a JPEG in shared
 * storage.
 */
package com.fenvarix.lashsimulator

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.StrictMode
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.FileProvider
import androidx.databinding.DataBindingUtil

import com.fenvarix.lashsimulator.Globals.getBitmapFile
import com.fenvarix.lashsimulator.Globals.isValidEmail
import com.fenvarix.lashsimulator.Globals.loadPreferences
import com.fenvarix.lashsimulator.Globals.log
import com.fenvarix.lashsimulator.Globals.toast
import com.fenvarix.lashsimulator.databinding.ActivityShareOrSaveBinding
import com.fenvarix.lashsimulator.databinding.DialogNameAndEmailBinding

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class ShareOrSaveActivity : AppCompatActivity() {
    private var path: String? = null
    lateinit var binding: ActivityShareOrSaveBinding
    lateinit var lashTypePojo: LashTypePojo
    lateinit var capturedImageBitmap: Bitmap

    companion object {
        /**
         * The extra key is the class's canonical name, and onCreate must read it with that same
         * key.
         */
        fun navigate(context: Context, lashTypePojo: LashTypePojo) {
            context.startActivity(
                Intent(context, ShareOrSaveActivity::class.java)
                    .putExtra(LashTypePojo::class.java.canonicalName, lashTypePojo)
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_share_or_save)
        binding.handler = this
        // Installs a VM policy built with no detections enabled, which replaces any StrictMode VM
        // checks set earlier.
        StrictMode.setVmPolicy(StrictMode.VmPolicy.Builder().build())
        // API 33 and later use the type-checked overload. If the extra is missing, the defaults
        // are used, so the dialogs show "Gorgeous", "Hybrid" and "Medium".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            lashTypePojo =
                intent?.getParcelableExtra(
                    LashTypePojo::class.java.canonicalName,
                    LashTypePojo::class.java
                ) ?: LashTypePojo()
        } else {
            lashTypePojo =
                intent?.getParcelableExtra(LashTypePojo::class.java.canonicalName) ?: LashTypePojo()
        }
        path =
            "${Environment.getExternalStorageDirectory()}/image_temp.jpg"
        log(this, "path : $path")
        val file = File(cacheDir, "images")
        // Expects the photo at cacheDir/images/image_temp.jpg. The !! makes onCreate throw if
        // getBitmapFile returns null.
        capturedImageBitmap = getBitmapFile("image_temp.jpg", file)!!
        binding.ivCapturedImage.setImageBitmap(capturedImageBitmap)
        Globals.lashProjectListener.uploadImage(this, capturedImageBitmap)
    }

    fun onCloseClick() {
        finish()
    }

    fun onShareOrSaveClick() {
        // The dialog cannot be cancelled, so it closes only through its close, share or save
        // views.
        val dialog = Dialog(this)
        dialog.setCancelable(false)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_share_or_save)
        dialog.window!!.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT
        )
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.findViewById<View>(R.id.ll_share).setOnClickListener {
            dialog.dismiss()
            shareImageUri()
        }
        dialog.findViewById<View>(R.id.iv_close).setOnClickListener {
            dialog.dismiss()
        }
        dialog.findViewById<View>(R.id.ll_save).setOnClickListener {
            dialog.dismiss()
            // The stored name, email and client id are read at click time and may be null.
            onSaveImageClick(
                loadPreferences(this, "name"),
                loadPreferences(this, "email"),
                loadPreferences(this, "client_id")
            )
        }
        dialog.show()
    }

    private fun onSaveImageClick(name: String?, email: String?, clientId: String?) {
        // Shows the photo and the three selected labels. The dialog stays non-cancelable until the
        // delayed capture below has run.
        val dialog = Dialog(this)
        dialog.setCancelable(false)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.saved_image_dialog)
        dialog.window!!.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT
        )
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.findViewById<ImageView>(R.id.iv_captured_image).setImageBitmap(capturedImageBitmap)
        dialog.findViewById<AppCompatTextView>(R.id.actv_selected_style).text = lashTypePojo.getStyleString()
        dialog.findViewById<AppCompatTextView>(R.id.actv_selected_density).text = lashTypePojo.getDensityString()
        dialog.findViewById<AppCompatTextView>(R.id.actv_selected_length).text = lashTypePojo.getLengthString()
        dialog.show()
        // The no-argument Handler uses the looper of the calling thread, which here is the main
        // thread, so the capture runs on the UI thread.
        val handler = Handler()
        // Capture the shown dialog as an image once it has been laid out
        handler.postDelayed({
            dialog.window!!.decorView.rootView.let { rootView ->
                rootView.isDrawingCacheEnabled = true
                val bitmap = Bitmap.createBitmap(rootView.drawingCache)
                rootView.isDrawingCacheEnabled = false
                externalCacheDir?.absolutePath.toString()
                val file: File =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        File(
                            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                                .toString() + "/als"
                        )
                    } else {
                        File(
                            Environment.getExternalStorageDirectory()
                                .toString() + "/als"
                        )
                    }
                // The result is not checked, so a folder that already exists is accepted.
                file.mkdirs()
                // Gives names like "lash_simulator_YYYY_MM_DD_HH_MM_SS.jpg". Locale.ENGLISH keeps
                // the digits ASCII whatever the device locale is. Two saves in the same second get
                // the same name, so the older file is deleted first.
                val fname =
                    "lash_simulator_" + SimpleDateFormat(
                        "yyyy_MM_dd_HH_mm_ss",
                        Locale.ENGLISH
                    ).format(Date()) + ".jpg"
                log(this, "fname : $fname")
                val imageFile = File(file, fname)
                if (imageFile.exists()) // this will delete if file already exists
                    imageFile.delete()
                log(null, "file.absolutePath " + imageFile.absolutePath)
                try {
                    // use closes the stream even if compression fails. The toast appears only when
                    // no IOException was thrown.
                    FileOutputStream(imageFile).use { out ->
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)
                        out.flush()
                    }
                    toast(this, "Photo saved to Gallery.")
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }

            // Runs whether or not the save succeeded, so after the two-second delay the user can
            // always dismiss the dialog.
            dialog.setCancelable(true)
        }, 2000)
    }

    @SuppressLint("InflateParams")
    private fun showNameEmailDialog() {
        val dialog = Dialog(this)
        dialog.setCancelable(false)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val binding =
            DataBindingUtil.inflate<DialogNameAndEmailBinding>(
            LayoutInflater.from(this),
            R.layout.dialog_name_and_email,
            null,
            false
        )
        val viewModel = NameEmailViewModel()
        viewModel.dialog = dialog
        binding.viewModel = viewModel
        binding.handler = this
        dialog.setContentView(binding.root)
        dialog.window!!.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT
        )
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.show()
    }

    /**
     * Plain holder for the form fields. dialog must be assigned before either handler method runs,
     * or the lateinit access throws.
     */
    class NameEmailViewModel {
        lateinit var dialog: Dialog
        var name: String = ""
        var email: String = ""

    }

    fun onNameEmailCloseClick(viewModel: NameEmailViewModel) {
        viewModel.dialog.dismiss()
    }

    fun onNameEmailSubmitClick(viewModel: NameEmailViewModel) {
        // The name is checked before the email. On either failure a toast is shown and the dialog
        // stays open for correction.
        if (TextUtils.isEmpty(viewModel.name)) {
            toast(
                this,
                "Please Enter Name"
            )
            return
        }
        if (!isValidEmail(viewModel.email)) {
            toast(
                this,
                "Please Enter Valid Email"
            )
            return
        }
        viewModel.dialog.dismiss()
        // This path always passes "0" as the client id, unlike the save choice, which reads it
        // from preferences.
        onSaveImageClick(viewModel.name, viewModel.email, "0")
    }

    private fun shareImageUri() {
        // If no URI could be made, only the text is shared. The read-grant flag lets the receiving
        // app open the content URI.
        val shareIntent = Intent(Intent.ACTION_SEND)
        shareIntent.putExtra(
            Intent.EXTRA_TEXT,
            "Check out my lashes on the Lash Simulator by Fern Beauty Bar"
        )
        val uri = getBitmapUri(capturedImageBitmap)
        if (uri != null) {
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri)
        }
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        shareIntent.type = "image/*"
        startActivity(shareIntent)
    }

    /**
     * Each call writes a new PNG named with the current milliseconds into cacheDir/images. The URI
     * authority is packageName plus ".fileprovider". Returns null when an IOException is thrown.
     */
    private fun getBitmapUri(bmp: Bitmap): Uri? {
        var bmpUri: Uri? = null
        try {
            val file = File(
                cacheDir, "images"
            )
            file.mkdirs()
            val imageFile = File(file, "image_" + System.currentTimeMillis() + ".png")
            val out = FileOutputStream(imageFile)
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out)
            out.close()
            bmpUri = FileProvider.getUriForFile(this, packageName + ".fileprovider", imageFile)
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return bmpUri
    }

    fun onBookAnAppointmentClick() {
        // Shows the chosen labels for confirmation. Book Now hands control to
        // Globals.lashProjectListener.bookNow after the dialog is dismissed.
        val dialog = Dialog(this)
        dialog.setCancelable(false)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.lash_book_now_confirmation_dialog)
        dialog.window!!.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT
        )
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.findViewById<View>(R.id.iv_close).setOnClickListener {
            dialog.dismiss()
        }
        dialog.findViewById<AppCompatTextView>(R.id.actv_selected_style).text = lashTypePojo.getStyleString()
        dialog.findViewById<AppCompatTextView>(R.id.actv_selected_density).text = lashTypePojo.getDensityString()
        dialog.findViewById<AppCompatTextView>(R.id.actv_selected_length).text = lashTypePojo.getLengthString()
        dialog.findViewById<View>(R.id.ll_book_now).setOnClickListener {
            dialog.dismiss()
            Globals.lashProjectListener.bookNow(this)
        }
        dialog.show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result is forwarded unfiltered after super has handled it.
        Globals.lashProjectOnActivityListener.onActivityResult(
            this,
            requestCode,
            resultCode,
            data
        )
    }
}
