// Stand-in for the Baidu location SDK's LocationClient (the SDK is a device service, not served).
package com.baidu.location;

import android.content.Context;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Reports the device's location from Android's LocationManager: the newest last known fix on
 * start, then the updates of the enabled providers, on the main thread, until stop.
 */
public class LocationClient {
    private final Context context;
    private final LocationManager locationManager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> listeners = new CopyOnWriteArrayList<>();
    private final LocationListener deviceListener = this::report;
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    public LocationClient(Context context) {
        this.context = context.getApplicationContext();
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public boolean isStarted() {
        return started;
    }

    /** Without location permission nothing is reported. */
    public void start() {
        if (started) {
            return;
        }
        started = true;
        try {
            Location newest = null;
            for (String provider : locationManager.getProviders(true)) {
                Location last = locationManager.getLastKnownLocation(provider);
                if (last != null && (newest == null || last.getTime() > newest.getTime())) {
                    newest = last;
                }
                // The passive provider only repeats the others' fixes.
                if (!LocationManager.PASSIVE_PROVIDER.equals(provider)) {
                    // A span under one second is raised to one second and updates keep coming,
                    // unlike Baidu's client, where a span below 1000 ms asks for a single fix.
                    locationManager.requestLocationUpdates(provider, Math.max(option.scanSpan, 1000), 0,
                            deviceListener, Looper.getMainLooper());
                }
            }
            if (newest != null) {
                Location fix = newest;
                handler.post(() -> report(fix));
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    public void stop() {
        started = false;
        handler.removeCallbacksAndMessages(null);
        locationManager.removeUpdates(deviceListener);
    }

    private void report(Location location) {
        if (!started) {
            return;
        }
        // The address comes from Android's Geocoder rather than Baidu's service, so its fields are
        // null whenever the Geocoder finds nothing or fails.
        Address address = option.needAddress ? lookUpAddress(location) : new Address(null, null);
        BDLocation fix = new BDLocation(location.getLatitude(), location.getLongitude(), address);
        for (BDAbstractLocationListener listener : listeners) {
            listener.onReceiveLocation(fix);
        }
    }

    /** The city and first address line from Android's Geocoder; nulls when it knows none. */
    private Address lookUpAddress(Location location) {
        try {
            List<android.location.Address> found = new Geocoder(context)
                    .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            if (found != null && !found.isEmpty()) {
                return new Address(found.get(0).getLocality(), found.get(0).getAddressLine(0));
            }
        } catch (IOException | IllegalArgumentException e) {
            e.printStackTrace();
        }
        return new Address(null, null);
    }
}
