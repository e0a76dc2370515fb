/*
 * Checks the navigation chooser that AddressPoiActivity opens from its "go there" card. The
 * Robolectric package manager holds only the Amap package. Picking Baidu therefore shows a toast,
 * closes the chooser and starts nothing. Picking Amap starts an intent bound to that package, with
 * an amapuri URI that carries the place name and converted coordinates.
 */
package com.bravador.dfzmap.ui.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;

import com.bravador.dfzmap.AppTest;
import com.bravador.dfzmap.ui.activity.AddressPoiActivity;
import com.bravador.dfzmap.ui.bean.PoiModel;
import com.dianfengzekeji.aoweimap.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class MapAppChooserDialogTest extends AppTest {

    @Test
    public void handsThePlaceToAnInstalledMapApp() {
        PackageInfo amap = new PackageInfo();
        amap.packageName = "com.autonavi.minimap";
        // Only Amap's package is registered, which is why the Baidu branch reports that it is not
        // installed.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(amap);
        PoiModel poi = new PoiModel();
        poi.setName("故宫博物院");
        poi.setLatitude(39.924091);
        poi.setLongitude(116.403414);
        // The place travels to the activity as the "mPoi" extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddressPoiActivity.class).putExtra("mPoi", poi);
        ActivityController<AddressPoiActivity> controller = Robolectric.buildActivity(AddressPoiActivity.class, intent).setup();
        AddressPoiActivity activity = controller.get();

        activity.findViewById(R.id.cardGoThere).performClick();
        Dialog chooser = ShadowDialog.getLatestDialog();
        chooser.findViewById(R.id.tvBaidu).performClick();
        assertEquals("未安装百度地图", ShadowToast.getTextOfLatestToast());
        assertFalse(chooser.isShowing());
        // getNextStartedActivity returns null because nothing was launched.
        assertNull(shadowOf(activity).getNextStartedActivity());

        // The first pick closed the chooser, so the card is tapped again to get a new one.
        activity.findViewById(R.id.cardGoThere).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvAmap).performClick();
        Intent route = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.autonavi.minimap", route.getPackage());
        Uri uri = route.getData();
        assertEquals("amapuri", uri.getScheme());
        assertEquals("故宫博物院", uri.getQueryParameter("dname"));
        // Baidu's BD-09 position goes to Amap as GCJ-02, some 0.006 degrees away.
        assertEquals(39.918, Double.parseDouble(uri.getQueryParameter("dlat")), 0.001);
        assertEquals(116.397, Double.parseDouble(uri.getQueryParameter("dlon")), 0.001);
        controller.pause().stop().destroy();
    }
}
