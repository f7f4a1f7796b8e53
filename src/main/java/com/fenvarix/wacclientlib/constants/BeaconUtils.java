/*
 * Fetches a salon's information modules by appending the salon id to the endpoint path.
 */
package com.fenvarix.wacclientlib.constants;

import android.content.Context;

import com.fenvarix.utilslib.Utils;
import com.fenvarix.utilslib.interfaces.ServiceResponseListener;

public class BeaconUtils {
    public static void getSalonInformationModules(Context context, String salonId, ServiceResponseListener responseListener) {
        String url = BeaconConstants.WSUrls.GET_SALON_INFORMATION_MODULES + salonId;

        // Sends no request parameters; the raw response string reaches the listener.
        Utils.makeServiceCall(context, url, null, responseListener);
    }
}
