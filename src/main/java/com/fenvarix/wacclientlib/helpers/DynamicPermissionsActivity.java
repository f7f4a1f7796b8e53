/*
 * Requests only the not-yet-granted permissions a listener names, and calls it back once all are
 * granted, or at once when none are missing. The listener waits in one pending field between
 * requestDynamicPermissions and onRequestPermissionsResult.
 */
package com.fenvarix.wacclientlib.helpers;

import android.app.Activity;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * An activity that asks for the runtime permissions its subclass names and calls back once all
 * of them are granted; a denial calls nothing.
 */
public class DynamicPermissionsActivity extends Activity {

    public interface DynamicPermissionsListener {
        void addRequiredPermissions(LinkedHashSet<String> permissions);

        void onRequestedPermissionsGranted();
    }

    private static final int REQUEST_PERMISSIONS = 7001;
    private DynamicPermissionsListener pending;

    public void requestDynamicPermissions(DynamicPermissionsListener listener) {
        // A LinkedHashSet drops duplicate names while keeping the order the listener added them
        // in.
        LinkedHashSet<String> permissions = new LinkedHashSet<>();
        listener.addRequiredPermissions(permissions);
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) missing.add(permission);
        }
        if (missing.isEmpty()) {
            listener.onRequestedPermissionsGranted();
        } else {
            // Only one request is tracked: a second call before the result arrives replaces the
            // first listener.
            pending = listener;
            requestPermissions(missing.toArray(new String[0]), REQUEST_PERMISSIONS);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        DynamicPermissionsListener listener = pending;
        // The slot is cleared only after these checks, so a result for another request code leaves
        // the pending listener waiting.
        if (requestCode != REQUEST_PERMISSIONS || listener == null) return;
        pending = null;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) return;
        }
        // An empty grantResults array calls nothing, so an interrupted request does not count as
        // granted.
        if (grantResults.length > 0) listener.onRequestedPermissionsGranted();
    }
}
