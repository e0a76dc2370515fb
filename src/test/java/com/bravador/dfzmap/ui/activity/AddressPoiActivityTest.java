/*
 * Opens AddressPoiActivity for one place, with the app's own location set to 30, 120, and drives
 * its screen. It covers the labels and the Baidu map's initial state, the map-type and zoom
 * buttons with the VIP cap on zoom, the recommended-spot list with its VIP gate, the street-view
 * button and the navigation chooser. A second test varies the place and the world flag to check
 * the distance label and which spot list is loaded.
 */
package com.bravador.dfzmap.ui.activity;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapapi.map.BaiduMap;
import com.bravador.dfzmap.AppTest;
import com.bravador.dfzmap.application.MyApplication;
import com.bravador.dfzmap.ui.bean.PoiModel;
import com.bravador.dfzmap.ui.dialog.MapAppChooserDialog;
import com.bravador.dfzmap.ui.dialog.VipScaleDialog;
import com.dianfengzekeji.aoweimap.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import static com.bravador.dfzmap.ui.activity.ListActivityTest.assertOpensSpot;
import static com.bravador.dfzmap.ui.activity.ListActivityTest.assertVipGate;
import static com.bravador.dfzmap.ui.activity.ListActivityTest.row;
import static com.bravador.dfzmap.ui.activity.ListActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The place page: labels, marker and map controls, recommended spots, street view, navigation. */
public class AddressPoiActivityTest extends AppTest {

    /**
     * Holds the activity just opened so each test can tear it down before opening the next place.
     */
    private ActivityController<AddressPoiActivity> controller;

    /** Opens the place with the user at 30, 120 (as a location fix leaves it). */
    AddressPoiActivity open(double latitude, double longitude, boolean world) {
        // MyApplication's shared PoiModel is the user's location; the distance label is measured
        // from it.
        MyApplication.getInstance().getPoiModel().setLatitude(30);
        MyApplication.getInstance().getPoiModel().setLongitude(120);
        // setWorld returns the model itself, so it can be chained on creation; true marks a place
        // abroad.
        PoiModel poi = new PoiModel().setWorld(world);
        poi.setName("故宫博物院");
        poi.setAddress("北京市东城区景山前街4号");
        poi.setLatitude(latitude);
        poi.setLongitude(longitude);
        // The activity reads the place from the "mPoi" extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddressPoiActivity.class).putExtra("mPoi", poi);
        controller = Robolectric.buildActivity(AddressPoiActivity.class, intent).setup();
        return controller.get();
    }

    /**
     * Waits, through AppTest.waitFor, until the list holds exactly count items, so it fails after
     * about ten seconds if the server's spots never arrive or their number differs.
     */
    static RecyclerView spots(AddressPoiActivity activity, int count) {
        RecyclerView spots = activity.findViewById(R.id.recyclerView);
        waitFor(() -> spots.getAdapter().getItemCount() == count);
        return spots;
    }

    @Test
    public void showsThePlaceOnTheMapWithSpotsStreetViewAndNavigation() {
        AddressPoiActivity activity = open(39.924091, 116.403414, false);
        BaiduMap map = activity.viewBinding.mapView.getMap();
        // Satellite mode is the state the map reaches once set up, so the test waits for it before
        // reading the map.
        waitFor(() -> map.getMapType() == BaiduMap.MAP_TYPE_SATELLITE);
        assertEquals("故宫博物院", text(activity.findViewById(R.id.tvName)));
        assertEquals("北京市东城区景山前街4号", text(activity.findViewById(R.id.tvAddress)));
        assertEquals(39.924091, map.getMapStatus().target.latitude, 1e-9);
        // The map opens centred on the place at zoom 15.
        assertEquals(15, map.getMapStatus().zoom, 0);
        // The map's private overlays list holds exactly one overlay for this place.
        assertEquals(1, ReflectionHelpers.<List<?>>getField(map, "overlays").size());

        // The map-type button switches from satellite to normal.
        activity.findViewById(R.id.ivMapType).performClick();
        assertEquals(BaiduMap.MAP_TYPE_NORMAL, map.getMapType());
        // Zoom goes from 15 down to 14.
        activity.findViewById(R.id.ivMapMinus).performClick();
        assertEquals(14, map.getMapStatus().zoom, 0);
        // Past zoom 18 without VIP the map falls back to 15 and offers VIP.
        for (int i = 0; i < 5; i++) {
            // From 14 the clicks reach 15, 16, 17 and 18; the fifth goes past 18, so the zoom
            // drops back to 15 and the VIP scale dialog opens.
            activity.findViewById(R.id.ivMapPlus).performClick();
        }
        assertEquals(15, map.getMapStatus().zoom, 0);
        assertTrue(ShadowDialog.getLatestDialog() instanceof VipScaleDialog);
        // Dismissed so the VIP checks below see their own dialog showing.
        ShadowDialog.getLatestDialog().dismiss();

        // The place is domestic, so seven spots are expected.
        RecyclerView spots = spots(activity, 7);
        assertVipGate(row(spots, "黄山风景区"), activity);
        assertOpensSpot(row(spots, "上海外滩"), activity, "上海外滩");

        // The street-view button gets this text only after its lookup finishes, so the test waits
        // for it. Even then a tap shows the VIP dialog instead of opening anything.
        waitFor(() -> "查看当前街景".equals(text(activity.findViewById(R.id.tvCurrentPanorama))));
        assertTrue(activity.findViewById(R.id.tvCurrentPanorama).isEnabled());
        assertVipGate(activity.findViewById(R.id.tvCurrentPanorama), activity);

        // The go-there card opens the chooser for a map app to navigate with.
        activity.findViewById(R.id.cardGoThere).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof MapAppChooserDialog && ShadowDialog.getLatestDialog().isShowing());
        controller.pause().stop().destroy();
    }

    @Test
    public void distanceLabelAndSpotsFollowThePlace() {
        // Abroad at the user's own point: no distance, no street-view button, the world spots.
        AddressPoiActivity activity = open(30, 120, true);
        // The place sits exactly at the user's location, so the distance label is gone.
        assertEquals(View.GONE, activity.findViewById(R.id.tvDistance).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.tvCurrentPanorama).getVisibility());
        spots(activity, 4);
        controller.pause().stop().destroy();

        // 0.0045 degrees of latitude north of the user is about 500 m along the meridian.
        activity = open(30.0045, 120, false);
        assertEquals("500m", text(activity.findViewById(R.id.tvDistance)));
        spots(activity, 7);
        controller.pause().stop().destroy();
        // 0.0269 degrees is about 2990 m, and the label shows it as 2Km.
        activity = open(30.0269, 120, false);
        assertEquals("2Km", text(activity.findViewById(R.id.tvDistance)));
        controller.pause().stop().destroy();

        // The world spots kept from the first visit come back for the next place abroad.
        activity = open(48.85837, 2.294481, true);
        // The same four world spots include this row even though the place is elsewhere abroad.
        row(spots(activity, 4), "埃菲尔铁塔");
        controller.pause().stop().destroy();
    }
}
