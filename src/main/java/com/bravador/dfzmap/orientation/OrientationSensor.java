/*
 * Turns rotation-vector readings into a heading and passes it to one listener; startListening and
 * stopListening bracket the sensor registration, and the listener can be set or replaced at any
 * time.
 */
package com.bravador.dfzmap.orientation;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Reports the device's heading (azimuth in degrees, 0 to 360 from north) from the rotation-vector
 * sensor while listening; a device without that sensor reports nothing.
 */
public class OrientationSensor implements SensorEventListener {

    public interface OrientationListener {
        void onOrientationChanged(float x);
    }

    private final SensorManager sensorManager;
    private OrientationListener listener;
    /**
     * Last reported heading; it starts at 0, so a first reading within one degree of north is not
     * reported.
     */
    private float lastX;
    /**
     * Reused buffers for the 3x3 rotation matrix and the three orientation angles, so no arrays
     * are made per event.
     */
    private final float[] rotation = new float[9];
    private final float[] orientation = new float[3];

    public OrientationSensor(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    public void setOnOrientationListener(OrientationListener listener) {
        this.listener = listener;
    }

    public void startListening() {
        Sensor sensor = sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
        if (sensor != null) {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
        }
    }

    public void stopListening() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
    }

    /**
     * Changes under one degree are not reported.
     */
    @Override
    public void onSensorChanged(SensorEvent event) {
        SensorManager.getRotationMatrixFromVector(rotation, event.values);
        SensorManager.getOrientation(rotation, orientation);
        // orientation[0] is the azimuth in radians from -pi to pi; adding 360 and taking mod 360
        // maps, for example, -90 degrees to 270.
        float x = ((float) Math.toDegrees(orientation[0]) + 360) % 360;
        // The raw values are compared, so a turn from 359.5 to 0.2 counts as a change of 359.3 and
        // is reported.
        if (Math.abs(x - lastX) > 1.0) {
            lastX = x;
            if (listener != null) {
                listener.onOrientationChanged(x);
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
