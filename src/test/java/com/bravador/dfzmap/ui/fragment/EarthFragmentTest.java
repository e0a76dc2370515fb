/*
 * Exercises EarthFragment, the Mapbox globe tab in MainActivity. It covers the zoom buttons, the
 * style toggle, the automatic spin, locating behind a permission dialog, the reset flight, the
 * live preview and its VIP gate, and the release of the player. Every test calls start() first: it
 * selects the second bottom tab, idles the main looper so the fragment commits, and caches the
 * fragment and its MapboxMap for the helpers. Camera flights and the spin advance only as idle()
 * moves the looper clock, so checks after a flight wait several seconds of that clock.
 */
package com.bravador.dfzmap.ui.fragment;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravador.dfzmap.AppTest;
import com.bravador.dfzmap.ui.activity.FragmentContentActivity;
import com.bravador.dfzmap.ui.activity.MainActivity;
import com.bravador.dfzmap.ui.activity.SearchActivity;
import com.bravador.dfzmap.ui.dialog.TipsDialog;
import com.bravador.dfzmap.ui.dialog.VipDialog;
import com.dianfengzekeji.aoweimap.R;
import com.google.android.exoplayer2.ExoPlayer;
import com.mapbox.maps.MapboxMap;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class EarthFragmentTest extends AppTest {

    /**
     * One application instance serves both the permission shadow and the location service shadow.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<MainActivity> controller;
    private MainActivity main;
    private EarthFragment earth;
    private MapboxMap map;

    @After
    public void close() {
        controller.pause().stop().destroy();
    }

    @Test
    public void globeZoomsSwitchesStyleLocatesResetsAndPreviewsLive() {
        start();
        // The globe opens at zoom 1.0, and each zoom button moves it by 0.5: 1.0 to 1.5 and back
        // to 1.0.
        assertEquals(1.0, map.getCameraState().getZoom(), 0);
        assertEquals("mapbox://styles/mapbox/satellite-v9", map.getStyle().getStyleURI());
        click(R.id.ivDrawer);
        // The drawer button toggles between the two style URIs, so two presses return to
        // satellite.
        assertEquals("mapbox://styles/mapbox/streets-v11", map.getStyle().getStyleURI());
        click(R.id.ivDrawer);
        assertEquals("mapbox://styles/mapbox/satellite-v9", map.getStyle().getStyleURI());
        click(R.id.tvZoomIn);
        assertEquals(1.5, map.getCameraState().getZoom(), 0);
        click(R.id.tvZoomOut);
        assertEquals(1.0, map.getCameraState().getZoom(), 0);
        // The globe spins on its own at low zoom.
        double longitude = map.getCameraState().getCenter().longitude();
        idle(500);
        assertTrue(map.getCameraState().getCenter().longitude() != longitude);

        // Without location permission, the button shows a TipsDialog, and cancelling it leaves the
        // camera where it was.
        click(R.id.ivLocation);
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask instanceof TipsDialog && ask.isShowing());
        assertEquals("权限申请", ((TextView) ask.findViewById(R.id.tips)).getText().toString());
        ask.findViewById(R.id.tvCancel).performClick();
        assertFalse(ask.isShowing());
        // Grants both permissions and queues a GPS fix, so the next press has a position to fly
        // to.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.6586);
        fix.setLongitude(104.0648);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        click(R.id.ivLocation);
        // The flight needs clock time: after 4000 ms it has settled at zoom 13, centred on the fix
        // within 1e-6.
        idle(4000);
        assertEquals(13.0, map.getCameraState().getZoom(), 1e-9);
        assertEquals(104.0648, map.getCameraState().getCenter().longitude(), 1e-6);
        assertEquals(30.6586, map.getCameraState().getCenter().latitude(), 1e-6);
        click(R.id.ivReset);
        // Reset flies back to the starting zoom of 1.0.
        idle(4000);
        assertEquals(1.0, map.getCameraState().getZoom(), 1e-9);

        // The live preview plays the built-in stream; its full screen is for VIPs.
        assertEquals(View.VISIBLE, earth.getView().findViewById(R.id.llLive).getVisibility());
        assertEquals("https://gcwbndali.v.myalicdn.com/gcwbnd/xiongmao13_2/index.m3u8",
                earth.binding.videoPreview2.getPlayer().getCurrentMediaItem().localConfiguration.uri.toString());
        click(R.id.ivFullScreen2);
        // The full screen button opens a VipDialog instead of a player.
        assertTrue(ShadowDialog.getLatestDialog() instanceof VipDialog && ShadowDialog.getLatestDialog().isShowing());
        Intent live = open(R.id.tvMore2);
        assertEquals(FragmentContentActivity.class.getName(), live.getComponent().getClassName());
        assertEquals(LiveTabFragment.class.getName(), live.getStringExtra("fragmentName"));
        assertEquals(SearchActivity.class.getName(), open(R.id.searchContainer).getComponent().getClassName());
    }

    @Test
    public void zoomPastFourteenWithoutTheFeatureFliesBackToElevenAndOffersVip() {
        start();
        // From 1.0 in steps of 0.5, the click that crosses 14 is the 27th, which reaches 14.5.
        while (map.getCameraState().getZoom() <= 14) {
            click(R.id.tvZoomIn);
        }
        Dialog vip = ShadowDialog.getLatestDialog();
        assertTrue(vip instanceof VipDialog && vip.isShowing());
        // The fly-back is animated, so 2500 ms of clock time lets it land at 11.
        idle(2500);
        assertEquals(11.0, map.getCameraState().getZoom(), 1e-9);
    }

    @Test
    public void livePreviewStaysPausedWhileHiddenAndIsReleasedWithTheTab() throws Exception {
        start();
        ExoPlayer player = (ExoPlayer) earth.binding.videoPreview2.getPlayer();
        // The preview starts playing as soon as the tab is shown.
        assertTrue(player.getPlayWhenReady());
        // Another tab hides the globe; the app going to the background and back leaves it paused.
        ((LinearLayout) main.findViewById(R.id.llBottom)).getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        controller.pause().resume();
        assertFalse(player.getPlayWhenReady());

        // The thread is taken before removal; removing the fragment should release the player, so
        // its playback thread ends within the 5 s join.
        Thread playback = player.getPlaybackLooper().getThread();
        main.getSupportFragmentManager().beginTransaction().remove(earth).commitNow();
        playback.join(5000);
        assertFalse(playback.isAlive());
    }

    private void start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        ((LinearLayout) main.findViewById(R.id.llBottom)).getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        earth = (EarthFragment) main.getSupportFragmentManager().findFragmentByTag("EarthFragment");
        map = earth.binding.mapView.getMapboxMap();
    }

    /** Runs the main looper's clock on; the globe's spin keeps posting, so it never runs dry. */
    private static void idle(long millis) {
        // idleFor advances Robolectric's main looper clock and runs each task that falls due
        // within it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private void click(int id) {
        earth.getView().findViewById(id).performClick();
    }

    private Intent open(int id) {
        click(id);
        // getNextStartedActivity removes the intent it returns, so each call sees only the start
        // caused by its own click.
        return shadowOf(main).getNextStartedActivity();
    }
}
