/*
 * Host-app callbacks for booking and photo upload, stored through Globals.setBaseProjectListener.
 */
package com.fenvarix.lashsimulator

import android.app.Activity
import android.graphics.Bitmap

interface LashProjectListener {

    public fun bookNow(activity: Activity);
    public fun uploadImage(activity: Activity,photo: Bitmap);

}
