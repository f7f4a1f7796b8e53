/*
 * Checks that the home screen fills its salon name and header title from the server's salon
 * information and stores the latitude both in the preferences and in SpaHome's static lat field.
 */
package com.fenvarix.amazinglash;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.fenvarix.utilslib.Utils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SpaHomeTest {

    @Rule public ServerRule server = new ServerRule();

    @Test
    public void showsTheSalonFromTheServer() throws Exception {
        SpaHome home = Robolectric.buildActivity(SpaHome.class).setup().get();
        TextView name = home.findViewById(R.id.salon_name);
        // The salon information answers on a background thread, so the looper is turned until the
        // name is filled.
        ServerRule.idleUntil(() -> name.length() > 0);
        assertEquals("Amazing Lash Studio Riverside", name.getText().toString());
        assertEquals("Amazing Lash Studio Riverside", ((TextView) home.findViewById(R.id.header_title)).getText().toString());
        assertEquals("39.7817", Utils.loadPreferences(home, "salon_latitude"));
        assertEquals("39.7817", SpaHome.lat);
    }
}
