// Stand-in for metaio's sensors component (com.metaio.sdk, an AR engine's sensors): attitude from Android's
// rotation-vector sensor, location from Android's LocationManager (the newest of GPS and network).
package com.metaio.sdk;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;

import com.metaio.sdk.jni.LLACoordinate;
import com.metaio.sdk.jni.SensorValues;

/**
 * start registers for rotation-vector events at game rate and stop unregisters them; each event
 * replaces the stored matrix, and getSensorValues hands out a copy of it (null before the first
 * event) with the freshest last-known fix.
 */
public class SensorsComponentAndroid implements SensorEventListener {

    private final Context context;
    private float[] rotation;

    public SensorsComponentAndroid(Context context) {
        this.context = context;
    }

    public void start() {
        SensorManager manager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        Sensor sensor = manager == null ? null : manager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
        if (sensor != null) {
            manager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
        }
    }

    public void stop() {
        SensorManager manager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        if (manager != null) {
            manager.unregisterListener(this);
        }
    }

    public SensorValues getSensorValues() {
        return new SensorValues(rotation == null ? null : rotation.clone(), location());
    }

    private LLACoordinate location() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        for (String p : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            try {
                Location l = manager == null ? null : manager.getLastKnownLocation(p);
                if (l != null && (best == null || l.getTime() > best.getTime())) {
                    best = l;
                }
            } catch (SecurityException | IllegalArgumentException e) {
                // not allowed, or no such provider
            }
        }
        return best == null ? null
                : new LLACoordinate(best.getLatitude(), best.getLongitude(), best.getAltitude(), best.getAccuracy());
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float[] r = new float[9];
        SensorManager.getRotationMatrixFromVector(r, event.values);
        rotation = r;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
