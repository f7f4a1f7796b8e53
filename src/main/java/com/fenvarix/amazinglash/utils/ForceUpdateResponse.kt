/*
 * Gson maps a force-update JSON reply by serialized name into a top-level status and message
 * around a Data block of update alert details.
 */
package com.fenvarix.amazinglash.utils

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Every property has a default, so Kotlin adds a no-argument constructor and JSON fields that are
 * absent keep these defaults.
 */
class ForceUpdateResponse(

    @Expose
    @SerializedName("data")
    var data : Data = Data(),

    @Expose
    @SerializedName("message")
    var message : String = "",

    @Expose
    @SerializedName("status")
    var status : Boolean = false
){
    /**
     * The snake_case JSON keys differ from these property names, so each property needs its
     * serialized name to be filled.
     */
    data class Data(
        @Expose
        @SerializedName("app_update_android_url")
        var appUpdateAndroidUrl : String = "",

        @Expose
        @SerializedName("alert_title")
        var alertTitle : String = "",
        @Expose
        @SerializedName("alert_message")
        var alertMessage : String = "",
        @Expose
        @SerializedName("is_force_update_required")
        var isForceUpdateRequired : Boolean = false,
    )
}
