/*
 * Checks whether each of three map apps is installed and launches one with a driving-route request
 * to a single destination. Each open method builds that app's URI and sends it through open, which
 * pins the intent to the app's package. openTencentMap and openAmap first pass the point through
 * bd09ToGcj02. openBaiduMap sends the BD-09 values with coord_type=bd09ll.
 */
package com.bravador.dfzmap.naming;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.baidu.mapapi.model.LatLng;

/**
 * Hands a destination to an installed map app for route planning. Positions come in as Baidu
 * BD-09; Tencent Map and Amap take GCJ-02.
 */
public class MapNavigationUtils {

    /**
     * These package names serve both the installed check and the pinning of the launch intent, so
     * no other app receives the URI.
     */
    private static final String TENCENT_PACKAGE = "com.tencent.map";
    private static final String AMAP_PACKAGE = "com.autonavi.minimap";
    private static final String BAIDU_PACKAGE = "com.baidu.BaiduMap";

    public static boolean isTencentMapInstalled(Context context) {
        return isInstalled(context, TENCENT_PACKAGE);
    }

    public static boolean isAmapInstalled(Context context) {
        return isInstalled(context, AMAP_PACKAGE);
    }

    public static boolean isBaiduMapInstalled(Context context) {
        return isInstalled(context, BAIDU_PACKAGE);
    }

    public static void openTencentMap(Context context, LatLng latLng, String name) {
        double[] gcj = bd09ToGcj02(latLng.latitude, latLng.longitude);
        // The coordinates go in as latitude then longitude, the order bd09ToGcj02 returns them,
        // and only the destination name is URI-encoded.
        open(context, TENCENT_PACKAGE, "qqmap://map/routeplan?type=drive&from=我的位置&fromcoord=CurrentLocation&to="
                + Uri.encode(name) + "&tocoord=" + gcj[0] + "," + gcj[1] + "&referer=" + context.getPackageName());
    }

    public static void openAmap(Context context, LatLng latLng, String name) {
        double[] gcj = bd09ToGcj02(latLng.latitude, latLng.longitude);
        open(context, AMAP_PACKAGE, "amapuri://route/plan/?sourceApplication=" + context.getPackageName()
                + "&dlat=" + gcj[0] + "&dlon=" + gcj[1] + "&dname=" + Uri.encode(name) + "&dev=0&t=0");
    }

    public static void openBaiduMap(Context context, LatLng latLng, String name) {
        // No conversion is done here: the raw BD-09 latitude and longitude are sent.
        open(context, BAIDU_PACKAGE, "baidumap://map/direction?destination=latlng:" + latLng.latitude + ","
                + latLng.longitude + "|name:" + Uri.encode(name) + "&coord_type=bd09ll&mode=driving&src=" + context.getPackageName());
    }

    private static boolean isInstalled(Context context, String packageName) {
        try {
            // Flags 0 asks for no extra package info, because only whether the lookup throws
            // matters.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private static void open(Context context, String packageName, String uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        intent.setPackage(packageName);
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, or
        // startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // This throws ActivityNotFoundException when the pinned package cannot handle the URI, so
        // the matching is...Installed check belongs before any open call.
        context.startActivity(intent);
    }

    /**
     * Baidu BD-09 to GCJ-02; returns latitude, longitude.
     */
    private static double[] bd09ToGcj02(double lat, double lng) {
        double xPi = Math.PI * 3000.0 / 180.0;
        // Removes BD-09's fixed offsets of 0.0065 in longitude and 0.006 in latitude before
        // undoing its rotation and scaling.
        double x = lng - 0.0065;
        double y = lat - 0.006;
        // z is the distance and theta the angle of the shifted point, each with a small periodic
        // correction; z·sin(theta) and z·cos(theta) give latitude and longitude back.
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * xPi);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * xPi);
        return new double[]{z * Math.sin(theta), z * Math.cos(theta)};
    }
}
