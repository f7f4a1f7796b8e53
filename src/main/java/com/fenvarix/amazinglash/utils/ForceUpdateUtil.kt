/*
 * Asks a remote endpoint whether the installed build must be updated before the app continues. It
 * then either shows a blocking update dialog or hands control back through
 * IProceedNextPage.proceedNext. checkAppUpdateAPICALL checks connectivity first; with none, it
 * shows a non-cancelable retry dialog whose button runs the whole check again. Otherwise it sends
 * the package's version name and code as headers through one shared OkHttp client. The
 * asynchronous response is handled on the main looper. Only a parsed body with status true and an
 * update required leads to forceUpdateDialog; every other outcome, including a network failure,
 * calls proceedNext.
 */
package com.fenvarix.amazinglash.utils

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import com.fenvarix.amazinglash.databinding.ForceUpdateAlertDailogBinding
import java.io.IOException
import java.util.concurrent.TimeUnit
import okhttp3.Call
import okhttp3.Callback
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

object ForceUpdateUtil {

    private val FORCE_UPDATE_URL = "https://updates.example/api/app/check-for-force-update"
    private val OS_TYPE = "android"
    /**
     * Sent unchanged as the api-key header of every update check.
     */
    private val API_KEY = "YOUR_API_KEY"

    /**
     * Holds one lazily built OkHttpClient that every update check reuses.
     */
    class HttpClientSingleton {

        companion object {

            private var instance: OkHttpClient? = null

            /**
             * Builds the client on the first call and returns the stored instance on later calls.
             */
            fun getInstance(): OkHttpClient {
                if (instance == null) {
                    synchronized(HttpClientSingleton::class.java) {
                        // Connect and read each time out after 30 seconds, so an unreachable
                        // server ends in onFailure rather than waiting indefinitely.
                        instance = OkHttpClient.Builder()
                            .addInterceptor { chain ->
                                // The setting server.url sends the request there, path and query kept.
                                val server = System.getProperty("server.url")?.toHttpUrl()
                                val request = chain.request()
                                // With server.url unset the request passes through as built; when
                                // set, only scheme, host and port are swapped. A malformed value
                                // makes toHttpUrl throw inside the interceptor.
                                chain.proceed(if (server == null) request else request.newBuilder()
                                    .url(request.url.newBuilder().scheme(server.scheme).host(server.host).port(server.port).build())
                                    .build())
                            }
                            .connectTimeout(30, TimeUnit.SECONDS)
                            .readTimeout(30, TimeUnit.SECONDS)
                            .build()
                    }
                }
                return instance!!
            }
        }
    }


    /**
     * Entry point: exactly one of three things follows, the retry dialog, the update dialog or a
     * proceedNext call.
     */
    fun checkAppUpdateAPICALL(mActivity: Activity, iUpdateApp: IProceedNextPage) {

        // The application context serves the connectivity and package lookups, while the activity
        // itself is kept for the dialogs, which need a window.
        val context: Context = mActivity.applicationContext
        if (!haveInternet(context)) {
            retryInternetDialog(mActivity, iUpdateApp)
            return
        }
        // The installed package's version, sent in the headers below.
        val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
        // The int version code travels as text, so 42 is sent as the header value "42".
        val versionCode = packageInfo.versionCode.toString()
        val versionName = packageInfo.versionName

        val requestBuilder = Request.Builder()
            .url(FORCE_UPDATE_URL)
        requestBuilder.addHeader("device-type", OS_TYPE)
        requestBuilder.addHeader("build-version", versionName)
        requestBuilder.addHeader("build-number", versionCode)
        requestBuilder.addHeader("build-identifier", "com.fenvarix.amazinglash")
        requestBuilder.addHeader("brand-slug", "")
        requestBuilder.addHeader("api-key", API_KEY)
        val request = requestBuilder.build()

        Log.i("APICALLForceUpdate", "ForceUpdate: " + request.url)
        val client = HttpClientSingleton.getInstance()

        // enqueue runs the call on OkHttp's dispatcher threads, so both callbacks below run off
        // the main thread.
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                e.printStackTrace()

                Log.d("error", Unit.toString())
                // Unlike onResponse, this calls proceedNext directly on the background callback
                // thread, so the implementation receives it there.
                iUpdateApp.proceedNext()
            }

            override fun onResponse(call: Call, response: Response) {
                // The body is read here, off the main thread, where network reads are allowed.
                val responseStr = response.body!!.string()
                // Handler to switch to the main thread
                var mainHandler = Handler(Looper.getMainLooper())
                // Posted to the main looper because forceUpdateDialog builds and shows views.
                mainHandler.post {
                    Log.d("responseStr", "onResponse: " + responseStr)
                    // Only HTTP 200 is parsed; any other code, such as 404 or 500, proceeds
                    // without a dialog.
                    if (response.code == 200) {
                        val result = getSpecificVoObject(
                            responseStr,
                            ForceUpdateResponse::class.java
                        )
                        // A null result from getSpecificVoObject is handled like a non-200 reply.
                        if (result != null) {
                            if (result.status) {
                                // Only this branch withholds proceedNext, so navigation stays
                                // blocked behind the update dialog.
                                if (result.data.isForceUpdateRequired) {
                                    forceUpdateDialog(mActivity, result.data)
                                } else {
                                    iUpdateApp.proceedNext()
                                }
                            } else {
                                iUpdateApp.proceedNext()
                            }

                        } else {
                            iUpdateApp.proceedNext()
                        }
                    } else {
                        iUpdateApp.proceedNext()
                    }
                }
            }
        })
    }

    /**
     * Reuses the update layout with fixed no-internet texts. Its button dismisses the dialog and
     * reruns the whole check, which opens a fresh dialog if the device is still offline.
     */
    private fun retryInternetDialog(activity: Activity, iUpdateApp: IProceedNextPage):Dialog {
        // Create a dialog
        val dialog = Dialog(activity)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val binding: ForceUpdateAlertDailogBinding = ForceUpdateAlertDailogBinding
            .inflate(LayoutInflater.from(activity.applicationContext))
        dialog.window!!.setContentView(binding.getRoot())
        dialog.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.show()

        // Texts are set after show(); the bound views update in place.
        binding.titleTv.text = "No internet connection"
        binding.msgTv.text =    "No internet connection found.check your connection and or try again"
        binding.updateBtn.text= "Try again"
        binding.updateBtn.setOnClickListener {

            dialog.dismiss();
            checkAppUpdateAPICALL(activity,iUpdateApp)
           }
        dialog.setCancelable(false)
        return dialog
    }
    /**
     * Shows the full-screen, non-cancelable update dialog. An empty title or message from the
     * server leaves the layout's own text in place.
     */
    fun forceUpdateDialog(activity: Activity, forceData: ForceUpdateResponse.Data) : Dialog {
        // Create a dialog
        val dialog = Dialog(activity)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val binding: ForceUpdateAlertDailogBinding = ForceUpdateAlertDailogBinding
            .inflate(LayoutInflater.from(activity.applicationContext))
        dialog.setContentView(binding.root)
        dialog.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.show()
        if (forceData.alertMessage.isNotEmpty()) {
            binding.msgTv.text = forceData.alertMessage
        }
        if (forceData.alertTitle.isNotEmpty()) {
            binding.titleTv.text = forceData.alertTitle
        }

        binding.updateBtn.setOnClickListener(View.OnClickListener { //update app
            // TextUtils.isEmpty covers both null and empty, so either falls back to the Play Store
            // market URI for this package.
            var strurl = if (!TextUtils.isEmpty(forceData.appUpdateAndroidUrl)){
                forceData.appUpdateAndroidUrl
            }else{
                "market://details?id=com.fenvarix.amazinglash"
            }

            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(strurl)))
            // finishAffinity closes this activity and those below it in the same task, so the user
            // cannot get back past the dialog without leaving the app.
            activity.finishAffinity()
        })

        dialog.setCancelable(false)

        return dialog
    }
}
