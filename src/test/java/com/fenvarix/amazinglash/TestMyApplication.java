package com.fenvarix.amazinglash;

import com.fenvarix.amazinglash.constants.Globals;
import com.squareup.picasso.Picasso;

import org.robolectric.TestLifecycleApplication;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * The app as the tests run it (robolectric.properties): after each test it drops Picasso's singleton, whose threads
 * the host stops, so that the next test's application installs its own, as a new process would.
 */
public class TestMyApplication extends MyApplication implements TestLifecycleApplication {

    /** The device has its id (the seed's messages name "this-device") before the app starts, as a phone has. */
    @Override
    public void onCreate() {
        android.provider.Settings.Secure.putString(getContentResolver(), android.provider.Settings.Secure.ANDROID_ID, "this-device");
        super.onCreate();
    }

    @Override
    public void beforeTest(Method method) {
    }

    @Override
    public void prepareTest(Object test) {
    }

    @Override
    public void afterTest(Method method) {
        try {
            Field singleton = Picasso.class.getDeclaredField("singleton");
            singleton.setAccessible(true);
            Picasso picasso = (Picasso) singleton.get(null);
            singleton.set(null, null);
            if (picasso != null) picasso.shutdown();
            Globals.RegistrationId = ""; // a new process starts without it
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
