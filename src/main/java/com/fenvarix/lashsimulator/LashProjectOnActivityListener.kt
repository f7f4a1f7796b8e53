/*
 * Host-app hook for activity results, stored through Globals.setBaseProjectOnActivityListener.
 */
package com.fenvarix.lashsimulator

import android.app.Activity
import android.content.Intent

interface LashProjectOnActivityListener {

    public fun onActivityResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?);

}
