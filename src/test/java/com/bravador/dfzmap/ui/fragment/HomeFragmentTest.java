/*
 * Exercises HomeFragment, the Baidu map tab of MainActivity. It covers the location permission
 * prompt, GPS fixes that move the map and its one marker, the map type and zoom buttons, and the
 * shortcut cards. It also covers the street-view sheet, and the zoom gate that offers VIP and
 * leads through login to the purchase page. start() enables the GPS provider before setup, so the
 * fragment can ask for fixes, then caches the fragment found by its tag. locate() feeds fixes
 * through the LocationManager shadow. Results that arrive off the main thread are awaited with
 * waitFor, and login and preference state persist through CacheUtils and SharePreferenceUtils.
 */
package com.bravador.dfzmap.ui.fragment;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapapi.map.BaiduMap;
import com.bravador.dfzmap.AppTest;
import com.bravador.dfzmap.application.MyApplication;
import com.bravador.dfzmap.net.CacheUtils;
import com.bravador.dfzmap.net.InterfaceManager.LoginInterface;
import com.bravador.dfzmap.net.util.SharePreferenceUtils;
import com.bravador.dfzmap.ui.activity.BaiduStreetViewActivity;
import com.bravador.dfzmap.ui.activity.FragmentContentActivity;
import com.bravador.dfzmap.ui.activity.ListActivity;
import com.bravador.dfzmap.ui.activity.MainActivity;
import com.bravador.dfzmap.ui.activity.PayVipActivity;
import com.bravador.dfzmap.ui.activity.SearchActivity;
import com.bravador.dfzmap.ui.activity.WebActivity;
import com.bravador.dfzmap.ui.dialog.LoginDialog;
import com.bravador.dfzmap.ui.dialog.TipsDialog;
import com.bravador.dfzmap.ui.dialog.VipScaleDialog;
import com.dianfengzekeji.aoweimap.R;
import com.yingyongduoduo.ad.config.AdConfig;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeFragmentTest extends AppTest {

    /**
     * One application instance serves both the permission shadow and the location service shadow.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<MainActivity> controller;
    private MainActivity main;
    private HomeFragment home;

    @After
    public void close() {
        controller.pause().stop().destroy();
    }

    @Test
    public void locatesAfterThePermissionDialogAndDrivesTheMap() throws Exception {
        start();
        BaiduMap map = home.binding.mapView.getMap();
        // The prompt appears only some time after launch, so this polls for it.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof TipsDialog);
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("权限申请", ((TextView) ask.findViewById(R.id.tips)).getText().toString());
        // The user allows location in the system's dialog.
        grantLocation();
        // The permissions were granted just before, so the fragment finds location allowed when
        // the OK press goes on.
        ask.findViewById(R.id.bt_ok).performClick();
        assertFalse(ask.isShowing());
        locate(39.9087, 116.3975);
        // The panorama button appears once the first fix has been handled; the later fix abroad
        // hides it again.
        waitFor(() -> home.binding.ivPanorama.getVisibility() == View.VISIBLE);
        assertEquals(39.9087, map.getMapStatus().target.latitude, 1e-9);
        // The first fix centres the map at zoom 15 and adds exactly one marker.
        assertEquals(15f, map.getMapStatus().zoom, 0);
        assertEquals(1, markers(map));
        assertEquals(116.3975, MyApplication.getInstance().getPoiModel().getLongitude(), 1e-9);
        // Granting also records "location_permission" as true in the preferences.
        assertEquals(true, SharePreferenceUtils.get("location_permission", false));
        Intent panorama = open(R.id.ivPanorama);
        assertEquals(BaiduStreetViewActivity.class.getName(), panorama.getComponent().getClassName());
        // The street-view intent carries the latitude of the fix.
        assertEquals(39.9087, panorama.getDoubleExtra("latitude", 0), 1e-9);

        // The map type button alternates: the first press gives normal, the second satellite.
        home.binding.ivMapType.performClick();
        assertEquals(BaiduMap.MAP_TYPE_NORMAL, map.getMapType());
        home.binding.ivMapType.performClick();
        assertEquals(BaiduMap.MAP_TYPE_SATELLITE, map.getMapType());
        home.binding.ivMapPlus.performClick();
        // Plus and minus each move the zoom by 1: 15 to 16 and back to 15.
        assertEquals(16f, map.getMapStatus().zoom, 0);
        home.binding.ivMapMinus.performClick();
        assertEquals(15f, map.getMapStatus().zoom, 0);
        assertEquals(360f, home.binding.ivCompass.getRotation(), 0);

        // My location moves to the stored position at once, then follows the fresh fix: abroad,
        // where there is no street view.
        locate(48.8584, 2.2945);
        home.binding.ivMyLocation.performClick();
        // The press moves the map at once, still to the stored 39.9087 position, before the fresh
        // fix arrives.
        assertEquals("已移动到当前位置", ShadowToast.getTextOfLatestToast());
        assertEquals(39.9087, map.getMapStatus().target.latitude, 1e-9);
        waitFor(() -> home.binding.ivPanorama.getVisibility() == View.GONE);
        assertEquals(48.8584, map.getMapStatus().target.latitude, 1e-9);
        // Still one marker after the second fix, so the marker is moved, not added.
        assertEquals(1, markers(map));
    }

    @Test
    public void shortcutsOpenTheirScreensAndTheSheetListsStreetViews() {
        // WelcomeActivity sets up the ad SDK before the main screen; its switches turn the live card on.
        AdConfig.init(app, "daohang", "");
        start();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof TipsDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.tvCancel).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // Each of these shortcut cards opens ListActivity with its own "searchTag" value.
        assertOpens(R.id.imageGuomei, ListActivity.class, "searchTag", "baidu");
        assertOpens(R.id.imageGuowai, ListActivity.class, "searchTag", "google");
        assertOpens(R.id.imageVR, ListActivity.class, "searchTag", "720yun");
        assertOpens(R.id.ivHometown, FragmentContentActivity.class, "fragmentName", HometownFragment.class.getName());
        assertEquals(View.VISIBLE, home.binding.bottomCard4.getVisibility());
        assertOpens(R.id.bottomCard4, FragmentContentActivity.class, "fragmentName", LiveTabFragment.class.getName());
        // Location is granted before the search card is pressed.
        grantLocation();
        home.binding.cardSearch.performClick();
        assertEquals(SearchActivity.class.getName(), started());

        RecyclerView list = home.binding.recyclerView;
        // Waits until the sheet holds 7 street views and at least one row is laid out, since
        // getChildAt needs an attached row.
        waitFor(() -> list.getAdapter().getItemCount() == 7 && list.getChildCount() > 0);
        View first = list.getChildAt(0);
        assertEquals("故宫博物院", ((TextView) first.findViewById(R.id.tv_name)).getText().toString());
        // A tap on a sheet row opens WebActivity.
        first.findViewById(R.id.item_layout).performClick();
        assertEquals(WebActivity.class.getName(), started());
    }

    @Test
    public void zoomPastEighteenWithoutTheFeatureFallsBackToFifteenAndOffersVip() {
        String user = "home-" + System.nanoTime();
        // Registering logs in and caches the server config; exitLogin then logs out, while the
        // needPay config checked next stays cached.
        LoginInterface.registerLogin(user, "pw1");
        waitFor(CacheUtils::isLogin);
        CacheUtils.exitLogin();
        // The pay switch is the server's config, which came with the login.
        assertEquals("true", CacheUtils.getConfig("needPay", null));
        grantLocation();
        start();
        BaiduMap map = home.binding.mapView.getMap();
        // The gate snaps back at once, so the dialog is already showing when zoomPastEighteen
        // returns.
        zoomPastEighteen(map);
        Dialog vip = ShadowDialog.getLatestDialog();
        assertTrue(vip instanceof VipScaleDialog && vip.isShowing());

        // Logged out, the offer asks for a login first; the login shows the loading dialog until
        // the server answers, then the purchase page opens.
        vip.findViewById(R.id.cardGoVip).performClick();
        Dialog login = ShadowDialog.getLatestDialog();
        assertTrue(login instanceof LoginDialog);
        ((EditText) login.findViewById(R.id.etPhone)).setText(user);
        ((EditText) login.findViewById(R.id.etName)).setText("pw1");
        // Ticks the checkbox before tapping login.
        login.findViewById(R.id.checkbox).performClick();
        login.findViewById(R.id.tvLogin).performClick();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof ProgressDialog && loading.isShowing());
        // The login dialog closes when the server answers; by then the loading dialog and the VIP
        // dialog are closed as well.
        waitFor(() -> !login.isShowing());
        assertFalse(loading.isShowing());
        assertFalse(vip.isShowing());
        assertEquals(PayVipActivity.class.getName(), started());

        // Logged in without the feature, the gate stays closed.
        assertTrue(CacheUtils.isLogin());
        zoomPastEighteen(map);
        // The same VipScaleDialog instance is shown again, as checked by the reference kept from
        // the first time.
        assertTrue(vip.isShowing());
    }

    /**
     * Presses plus in steps of 1 until the zoom reaches 18, then once more to cross it. Starting
     * from 15, that is three presses to 18 and a fourth that should snap the zoom back to 15.
     */
    private void zoomPastEighteen(BaiduMap map) {
        while (map.getMapStatus().zoom < 18) {
            home.binding.ivMapPlus.performClick();
        }
        home.binding.ivMapPlus.performClick();
        assertEquals(15f, map.getMapStatus().zoom, 0);
    }

    private void start() {
        // The provider has to be enabled before setup, while the fragment is created.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        home = (HomeFragment) main.getSupportFragmentManager().findFragmentByTag("HomeFragment");
    }

    private void grantLocation() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    private String started() {
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }

    /** A fix from the phone's GPS. */
    private void locate(double latitude, double longitude) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
    }

    /** The markers the map holds; the map stand-in has no getter for them. */
    private static int markers(BaiduMap map) throws Exception {
        // Reads BaiduMap's private "overlays" list by reflection and counts its entries.
        Field overlays = BaiduMap.class.getDeclaredField("overlays");
        overlays.setAccessible(true);
        return ((List<?>) overlays.get(map)).size();
    }

    private Intent open(int id) {
        home.getView().findViewById(id).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    /**
     * Checks both the target class and the string extra that the card puts on its intent.
     */
    private void assertOpens(int id, Class<?> activity, String extra, String value) {
        Intent intent = open(id);
        assertEquals(activity.getName(), intent.getComponent().getClassName());
        assertEquals(value, intent.getStringExtra(extra));
    }
}
