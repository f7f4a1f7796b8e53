// Stands in for the fused location provider of Google Play services (play-services-location), which needs
// Google Play services on the device: LocationServices.API joins the app's GoogleApiClient and connects without a service,
// and FusedLocationApi delivers the fixes of the platform's LocationManager.
package com.google.android.gms.location;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;

public class LocationServices {

    static final Api.ClientKey<FusedLocationClient> KEY = new Api.ClientKey<>();

    public static final Api<Api.ApiOptions.NoOptions> API = new Api<>("LocationServices.API",
            new Api.AbstractClientBuilder<FusedLocationClient, Api.ApiOptions.NoOptions>() {
                @Override
                public FusedLocationClient buildClient(Context context, Looper looper, ClientSettings settings, Api.ApiOptions.NoOptions options,
                                                       GoogleApiClient.ConnectionCallbacks callbacks, GoogleApiClient.OnConnectionFailedListener failed) {
                    return new FusedLocationClient(context, looper, callbacks);
                }
            }, KEY);

    public static final FusedLocationProviderApi FusedLocationApi = new FusedLocationProviderApi();
}
