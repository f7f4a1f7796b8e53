package com.fenvarix.amazinglash.utils

import android.content.Context
import com.fenvarix.amazinglash.constants.NetworkGlobals
import com.fenvarix.utilslib.Utils

/**
 * True when an active network is connected.
 */
fun haveInternet(context: Context): Boolean = NetworkGlobals.haveInternet(context)

/**
 * Parses json into cls; null when it does not parse.
 */
fun <T> getSpecificVoObject(json: String, cls: Class<T>): T? = Utils.getSpecificVo(json, cls)
