// Stands in for the fused location provider's connection to Google Play services (see LocationServices): it
// connects on the client's thread and forwards the platform LocationManager's fixes, from every enabled provider, to the listeners.
package com.google.android.gms.location;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.BaseGmsClient;
import com.google.android.gms.common.internal.IAccountAccessor;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

class FusedLocationClient implements Api.Client {

    private final LocationManager manager;
    private final Looper looper;
    private final GoogleApiClient.ConnectionCallbacks callbacks;
    private final Map<LocationListener, android.location.LocationListener> updates = new HashMap<>();
    private boolean connected;

    FusedLocationClient(Context context, Looper looper, GoogleApiClient.ConnectionCallbacks callbacks) {
        this.manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        this.looper = looper;
        this.callbacks = callbacks;
    }

    void requestUpdates(LocationRequest request, LocationListener listener) {
        android.location.LocationListener forward = listener::onLocationChanged;
        removeUpdates(listener);
        updates.put(listener, forward);
        for (String provider : manager.getProviders(true)) {
            // Each enabled platform provider sends its own raw fixes at the request's interval, so
            // one listener may get several streams; the real fused provider delivers one fused
            // stream.
            manager.requestLocationUpdates(provider, request.interval, 0f, forward, looper);
        }
    }

    void removeUpdates(LocationListener listener) {
        android.location.LocationListener forward = updates.remove(listener);
        if (forward != null) manager.removeUpdates(forward);
    }

    @Override
    public void connect(BaseGmsClient.ConnectionProgressReportCallbacks report) {
        new Handler(looper).post(() -> {
            connected = true;
            // Reports success without binding any service; the real client binds to Google Play
            // services and can report a failure.
            report.onReportServiceBinding(new ConnectionResult(ConnectionResult.SUCCESS));
            callbacks.onConnected(null);
        });
    }

    @Override
    public void disconnect() {
        for (android.location.LocationListener forward : updates.values()) manager.removeUpdates(forward);
        updates.clear();
        connected = false;
    }

    @Override
    public boolean isConnected() {
        return connected;
    }

    @Override
    public boolean isConnecting() {
        // Fixed false here, though connect finishes only on a later post to the looper; the real
        // client reports true in between.
        return false;
    }

    @Override
    public void getRemoteService(IAccountAccessor accessor, Set<Scope> scopes) {
    }

    @Override
    public boolean requiresSignIn() {
        return false;
    }

    @Override
    public void onUserSignOut(BaseGmsClient.SignOutCallbacks callbacks) {
    }

    @Override
    public boolean requiresAccount() {
        return false;
    }

    @Override
    public boolean requiresGooglePlayServices() {
        // Fixed false here; the real location client needs Google Play services on the device.
        return false;
    }

    @Override
    public boolean providesSignIn() {
        return false;
    }

    @Override
    public Intent getSignInIntent() {
        return null;
    }

    @Override
    public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
    }

    @Override
    public IBinder getServiceBrokerBinder() {
        return null;
    }

    @Override
    public Feature[] getRequiredFeatures() {
        return new Feature[0];
    }

    @Override
    public String getEndpointPackageName() {
        return "";
    }

    @Override
    public int getMinApkVersion() {
        return 0;
    }

    @Override
    public Feature[] getAvailableFeatures() {
        return new Feature[0];
    }
}
