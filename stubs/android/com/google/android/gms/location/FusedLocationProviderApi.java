// Stands in for the fused location provider of Google Play services (see LocationServices): updates come from
// the platform's enabled location providers.
package com.google.android.gms.location;

import com.google.android.gms.common.api.GoogleApiClient;

public class FusedLocationProviderApi {

    public void requestLocationUpdates(GoogleApiClient client, LocationRequest request, LocationListener listener) {
        client.getClient(LocationServices.KEY).requestUpdates(request, listener);
    }

    public void removeLocationUpdates(GoogleApiClient client, LocationListener listener) {
        client.getClient(LocationServices.KEY).removeUpdates(listener);
    }
}
