/*
 * Robolectric tests for LashSimulatorActivity's tab bar, option panels and seek bars, reached
 * through the activity's view binding. Before each test, the camera permission is granted and a
 * front-facing camera is registered. open then builds the activity, runs one second of main-looper
 * time and caches the binding. An icon's highlighted or dimmed state is checked by the drawable
 * resource its ImageView was created from. The chosen lash type is read through getLashTypePojo.
 */
package com.fenvarix.lashsimulator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.fenvarix.amazinglash.ServerRule;
import com.fenvarix.amazinglash.SpaHome;
import com.fenvarix.lashsimulator.databinding.ActivityLashSimulatorBinding;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;

import java.time.Duration;

/** The renderer's licence is never accepted, so these tests work the panels behind its error. */
@RunWith(RobolectricTestRunner.class)
public class LashSimulatorActivityTest {

    @Rule public ServerRule server = new ServerRule();

    private LashSimulatorActivity activity;
    private ActivityLashSimulatorBinding b;

    @Before
    public void frontCameraAllowed() {
        // The permission and the front camera at index 0 are set before any activity is built, so
        // the activity finds both when it starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, front);
    }

    private void open(Intent intent) {
        activity = Robolectric.buildActivity(LashSimulatorActivity.class, intent).setup().get();
        // One second of looper time runs work the activity posts with a delay, such as opening the
        // style panel, before the binding is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        b = activity.binding;
    }

    private static int shown(ImageView icon) {
        // getCreatedFromResId gives the resource the drawable was made from, which tells a
        // highlighted icon from a dimmed one.
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    private static void tab(ImageView icon) {
        ((View) icon.getParent()).performClick();
    }

    private void assertPanels(int styles, int density, int length) {
        // Each expected value is a View visibility constant: VISIBLE, INVISIBLE or GONE.
        assertEquals(styles, b.incldLashStyles.getRoot().getVisibility());
        assertEquals(density, b.incldLashDensity.getRoot().getVisibility());
        assertEquals(length, b.incldLashLength.getRoot().getVisibility());
    }

    @Test
    public void homeButtonOpensTheSimulatorOnGorgeousStyles() {
        SpaHome home = Robolectric.buildActivity(SpaHome.class).setup().get();
        ViewGroup menu = home.findViewById(com.fenvarix.amazinglash.R.id.home_menu);
        // The first child of the home menu opens the simulator.
        menu.getChildAt(0).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(LashSimulatorActivity.class.getName(), next.getComponent().getClassName());
        open(next);
        // The simulator starts with the styles panel open and both the style tab and Gorgeous
        // highlighted.
        assertPanels(View.VISIBLE, View.INVISIBLE, View.INVISIBLE);
        assertEquals(R.drawable.style_highlight, shown(b.ivStyle));
        assertEquals(R.drawable.gorgeous_highlight, shown(b.incldLashStyles.ivGorgeous));
    }

    @Test
    public void tabsShowOnlyTheirPanelAndTheOpenTabClosesAll() {
        open(null);
        // Tapping the tab whose panel is already open hides every panel.
        tab(b.ivStyle);
        assertPanels(View.INVISIBLE, View.INVISIBLE, View.INVISIBLE);
        tab(b.ivDensity);
        assertPanels(View.INVISIBLE, View.VISIBLE, View.INVISIBLE);
        assertEquals(R.drawable.density_highlight, shown(b.ivDensity));
        // Opening one tab dims the tab that was highlighted before.
        assertEquals(R.drawable.style_dim, shown(b.ivStyle));
        tab(b.ivLength);
        assertPanels(View.INVISIBLE, View.INVISIBLE, View.VISIBLE);
        assertEquals(R.drawable.length_highlight, shown(b.ivLength));
        assertEquals(R.drawable.density_dim, shown(b.ivDensity));
        // A click on the primary layout closes whichever panel is open.
        b.primLyt.performClick();
        assertPanels(View.INVISIBLE, View.INVISIBLE, View.INVISIBLE);
    }

    @Test
    public void pickingInAPanelHighlightsOnlyTheTappedIcon() {
        open(null);
        b.incldLashStyles.ivCute.performClick();
        assertEquals(R.drawable.cute_highlight, shown(b.incldLashStyles.ivCute));
        assertEquals(R.drawable.gorgeous_dim, shown(b.incldLashStyles.ivGorgeous));
        tab(b.ivDensity);
        b.incldLashDensity.ivGorgeous.performClick();
        assertEquals(R.drawable.gorgeous_highlight, shown(b.incldLashDensity.ivGorgeous));
        tab(b.ivLength);
        b.incldLashLength.ivLong.performClick();
        b.incldLashLength.ivShort.performClick();
        assertEquals(R.drawable.short_highlight, shown(b.incldLashLength.ivShort));
        assertEquals(R.drawable.long_dim, shown(b.incldLashLength.ivLong));
        // After these picks the file name is "cute_l3_d3"; the whispy pick below highlights its
        // icon but leaves the file name as it was.
        assertEquals("cute_l3_d3", activity.getLashTypePojo().getFileName());
        b.incldLashLength.ivWhispy.performClick();
        assertEquals(R.drawable.whispy_highlight, shown(b.incldLashLength.ivWhispy));
        assertEquals("cute_l3_d3", activity.getLashTypePojo().getFileName());
    }

    @Test
    public void releasingASeekbarPicksByThirds() {
        open(null);
        tab(b.ivDensity);
        SeekBar density = b.incldLashDensity.sbDensity, length = b.incldLashLength.sbLength;
        // setProgress alone leaves the density unchanged; only a release, through
        // onStopTrackingTouch, picks a value.
        density.setProgress(33);
        assertEquals("d2", activity.getLashTypePojo().getDensity());
        // The bar is cut into thirds: 33 and below gives d1, 34 to 67 gives d2, and 68 and above
        // gives d3. The length bar uses the same cut, so 67 gives l2 and 68 gives l3.
        release(density, 33);
        assertEquals("d1", activity.getLashTypePojo().getDensity());
        release(density, 34);
        assertEquals("d2", activity.getLashTypePojo().getDensity());
        release(density, 68);
        assertEquals("d3", activity.getLashTypePojo().getDensity());
        release(length, 68);
        assertEquals("l3", activity.getLashTypePojo().getLength());
        release(length, 67);
        assertEquals("l2", activity.getLashTypePojo().getLength());
    }

    private static void release(SeekBar bar, int progress) {
        // setProgress does not call onStopTrackingTouch, so the listener is taken from the shadow
        // and called directly, as a finger lifting would.
        bar.setProgress(progress);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
    }

    @Test
    public void leavingBeforeTheStylePanelOpensDoesNotCrash() {
        // The activity goes through its whole lifecycle before any delayed work runs. The looper
        // is then idled so that work runs against a destroyed activity; the test passes if nothing
        // throws.
        Robolectric.buildActivity(LashSimulatorActivity.class).setup().pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void closeIconFinishes() {
        open(null);
        ((ViewGroup) b.getRoot()).getChildAt(0).performClick();
        assertTrue(activity.isFinishing());
    }
}
