/*
 * App-wide helpers and shared state: constant keys and action names, alert and toast helpers, and
 * JPEG save and load for bitmaps. It also holds a logger under one tag, shared-preference reads, a
 * connectivity check and web-service logging. The object stores the salon id and two listener
 * instances in lateinit fields; each must be assigned before its first read. saveImage and
 * saveImageFile write image_<name>.jpg files that getBitmap and getBitmapFile decode back when
 * given the matching path.
 */
package com.fenvarix.lashsimulator

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Environment
import android.text.TextUtils
import android.util.Log
import android.util.Patterns
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.util.HashMap

object Globals {

    interface Constants {
        companion object {
            const val salon_id = "salon_id" ;
            const val slc_id = "slc_id" ;
            const val client_id = "client_id" ;
            const val name = "name" ;
            const val email = "email" ;
            const val image = "image" ;


            //WSC
            const val REQUEST_URL = "WS Call :: RequestUrl : ";
            /**
             * These prefixes label log lines; logWsDetails prepends REQUEST_URL, REQUEST_PARAMS,
             * POSTMAN_PARAMS and RESPONSE.
             */
            const val REQUEST_PARAMS = "WS Call :: RequestParams : ";
            const val REQUEST_OBJECT = "WS Call :: Request Object : ";
            const val MULTI_PART_ENTITY = "WS Call :: MultipartEntity : ";
            const val POSTMAN_PARAMS = "WS Call :: PostmanParams : ";
            const val RESPONSE = "WS Call :: Response : ";
        }
    }

    /**
     * The OK button has a null listener, so tapping it only dismisses the alert; back does not,
     * since the alert is not cancelable.
     */
    public fun showAlert(context: Context, title: String, message: String) {
        val alertBox = AlertDialog.Builder(context)
        alertBox.setTitle(title)
        alertBox.setMessage(message)
        alertBox.setCancelable(false)
        alertBox.setNeutralButton("OK", null)
        alertBox.create().show()
    }

    /**
     * Writes the bitmap as a quality-90 JPEG in the root of external storage, deleting any older
     * file first; for image_name "42" the file is image_42.jpg.
     */
    public fun saveImage(finalBitmap: Bitmap, image_name: String) {
        val root = Environment.getExternalStorageDirectory().toString()
        val myDir = File(root)
        myDir.mkdirs()
        val fName = "image_" + image_name + ".jpg"
        val file = File(myDir, fName)
        if (file.exists()) file.delete()
        log(null, "file.absolutePath " + file.absolutePath)
        try {
            val out = FileOutputStream(file)
            finalBitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)
            out.flush()
            out.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Same steps as saveImage, but the file goes to an images folder in the app cache, e.g.
     * images/image_42.jpg under getCacheDir().
     */
    public fun saveImageFile(context: Context, finalBitmap: Bitmap, image_name: String) {
        val root = context.getCacheDir()
        val myDir = File(root, "images")
        myDir.mkdirs()
        val fName = "image_" + image_name + ".jpg"
        val file = File(myDir, fName)
        if (file.exists()) file.delete()
        log(null, "file.absolutePath " + file.absolutePath)
        try {
            val out = FileOutputStream(file)
            finalBitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)
            out.flush()
            out.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * A null path, missing file or undecodable data all end in null, the first two through the
     * catch and the last from decodeStream.
     */
    public fun getBitmap(path: String?): Bitmap? {
        try {
            val f = File(path)
            val options = BitmapFactory.Options()
            options.inPreferredConfig = Bitmap.Config.ARGB_8888

            // use closes the stream even when decoding throws.
            return FileInputStream(f).use { fis -> BitmapFactory.decodeStream(fis, null, options) }
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }

    }

    /**
     * path is resolved against fileCache, so a file from saveImageFile is read with the cache
     * directory and "images/image_42.jpg".
     */
    public fun getBitmapFile(path: String, fileCache: File): Bitmap? {
        try {
            val f = File(fileCache, path)
            val options = BitmapFactory.Options()
            options.inPreferredConfig = Bitmap.Config.ARGB_8888
            return FileInputStream(f).use { fis -> BitmapFactory.decodeStream(fis, null, options) }
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }

    }

    /**
     * Tag shared by every line that log() writes.
     */
    public val TAG = "SKP"
    @JvmStatic
    public fun log(source: Any?, message: String) {
        // Appends the canonical class name of source, or the text "null" when source is null. For
        // example: "msg :: null".
        Log.i(TAG, message + " :: " + if (source != null) source.javaClass.canonicalName else null);
    }

    /**
     * Toast.makeText needs a thread with a Looper, normally the main thread.
     */
    public fun toast(context: Context?, message: String?) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    public fun isValidEmail(emailString: CharSequence?): Boolean {
        return !TextUtils.isEmpty(emailString) && android.util.Patterns.EMAIL_ADDRESS.matcher(emailString).matches()
    }

    /**
     * Reads from the preferences file named after the package. A missing key gives the empty
     * string, and so does an exception, such as a non-string value stored under key, since it is
     * swallowed.
     */
    public fun loadPreferences(mContext: Context, key: String?): String? {

        var data: String? = "";
        log(null, "mContext.getPackageName() : " + mContext.getPackageName());
        val preferences = mContext.getSharedPreferences(mContext.getPackageName(),
                Context.MODE_PRIVATE)
        try {
            data = preferences.getString(key, "");
        } catch (e: Exception) {
        }

        return data;
    }

    /**
     * Answers only whether the active network is connected, using the NetworkInfo API; roaming
     * gives true as well. c must be non-null, since the cast throws on null.
     */
    public fun haveInternet(c: Context?): Boolean {
        val manager = c?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        var info: NetworkInfo? = manager.activeNetworkInfo
        log(null, "info : " + info);
        if (info == null || !info.isConnected) {
            return false
        }
        return if (info.isRoaming) {
            // here is the roaming option you can change it if you want to
            // disable internet while roaming, just return false
            true
        } else true
    }


    /**
     * Writes four log lines; null params are logged as an empty map, {}.
     */
    public fun logWsDetails(REQ_URL: String?, requestParams: HashMap<String, String>?, responseString: String?) {
        log(null, Globals.Constants.REQUEST_URL + REQ_URL)
        val mReqParams = requestParams ?: HashMap()
        log(null, Globals.Constants.REQUEST_PARAMS + mReqParams)
        log(null, Globals.Constants.POSTMAN_PARAMS + convertAsPostmanParams(mReqParams))
        log(null, Globals.Constants.RESPONSE + responseString)
    }

    /**
     * For a map {a=1, b=2} the result is "\na:1\nb:2\n" in the map's iteration order; null or
     * empty input gives just "\n".
     */
    public fun convertAsPostmanParams(postDataParams: HashMap<String, String>?): String {
        val result = StringBuilder()
        result.append("\n");
        if (postDataParams != null) {
            for (entry in postDataParams.entries) {
                result.append(entry.key + ":" + entry.value + "\n");
            }
        }
        return result.toString()
    }

    interface BroadcastActions {
        companion object {
            const val LASH_BOOK_NOW = "LASH_BOOK_NOW";

        }
    }

    interface LashTypes {
        interface StyleTypes {
            companion object {
                const val natural = "natural";
                const val sexy = "sexy";
                const val gorgeous = "gorgeous";
                const val cute = "cute";
            }
        }

        interface LengthTypes {
            companion object {
                const val l1 = "l1";
                const val l2 = "l2";
                const val l3 = "l3";
            }
        }

        interface DensityTypes {
            companion object {

                const val d1 = "d1";
                const val d2 = "d2";
                const val d3 = "d3";
            }
        }
    }


    /**
     * Assigned by callers; reading any of these three before assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var SALON_ID: String;
    lateinit var lashProjectListener: LashProjectListener
    lateinit var lashProjectOnActivityListener: LashProjectOnActivityListener

    /**
     * Replaces any earlier listener, so only the last one set is kept.
     */
    @JvmStatic
    public fun setBaseProjectListener(lashProjectListener: LashProjectListener) {
        this.lashProjectListener = lashProjectListener;

    }

    @JvmStatic
    public fun setBaseProjectOnActivityListener(lashProjectOnActivityListener: LashProjectOnActivityListener) {
        this.lashProjectOnActivityListener = lashProjectOnActivityListener;

    }

    @JvmStatic
    public fun hideKeyboard(activity: Activity) {
        // The content root's window token is used, so the keyboard hides whatever view has focus
        // in that window.
        val view = activity.findViewById<View>(android.R.id.content)
        if (view != null) {
            val imm = activity.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }


}
