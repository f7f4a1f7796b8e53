package com.fenvarix.amazinglash;

import android.content.Context;

import com.fenvarix.utilslib.Utils;
import com.fenvarix.wacclientlib.constants.Constants;
import com.fenvarix.wacclientlib.constants.LibGlobals;

/**
 * Dials the salon's phone, as the salon information gave it to the home screen.
 */
public class Call {

    public void call(Context ctx) {
        LibGlobals.call(ctx, Utils.loadPreferences(ctx, Constants.ResponseKeys.CONFIG_PHONE));
    }
}
