// Stand-in for metaio's engine interface (com.metaio.sdk.jni, an AR engine and renderer): geometries, radar
// and annotation groups are kept as objects; nothing is drawn. Only location ("GPS") tracking is offered.
// A touch picks the nearest LLA geometry seen from the device's location, with the compass heading at the
// centre of a 60-degree view: within a tenth of the width of the geometry's bearing, in the middle half of
// the height.
package com.metaio.sdk.jni;

import android.hardware.SensorManager;
import android.location.Location;

import com.metaio.sdk.MetaioDebug;
import com.metaio.sdk.SensorsComponentAndroid;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class IMetaioSDKAndroid {

    private static final double FIELD_OF_VIEW = 60;

    private final List<IGeometry> loaded = new ArrayList<>();
    private final List<IAnnotatedGeometriesGroup> groups = new ArrayList<>();
    private SensorsComponentAndroid sensors;
    private String trackingConfiguration;
    private int llaNear;
    private int llaFar;
    private float clipNear;
    private float clipFar;
    private boolean seeThrough;
    private int viewportWidth;
    private int viewportHeight;

    public void registerSensorsComponent(SensorsComponentAndroid sensors) {
        this.sensors = sensors;
    }

    /** True for "GPS" (location-based tracking); any other configuration cannot be loaded. */
    public boolean setTrackingConfiguration(String configuration, boolean readFromFile) {
        if (!"GPS".equals(configuration)) {
            MetaioDebug.log(android.util.Log.ERROR, "tracking configuration not available: " + configuration);
            return false;
        }
        trackingConfiguration = configuration;
        return true;
    }

    /** A loaded geometry for a model file; null when the file does not exist. */
    public IGeometry createGeometry(String path) {
        return load(path);
    }

    public IGeometry createGeometryFromImage(String path) {
        return load(path);
    }

    public IGeometry createGeometryFromImage(String path, boolean displayAsBillboard, boolean autoScale) {
        IGeometry g = load(path);
        if (g != null) {
            g.setBillboardModeEnabled(displayAsBillboard);
        }
        return g;
    }

    private IGeometry load(String path) {
        if (path == null || !new File(path).isFile()) {
            MetaioDebug.log(android.util.Log.ERROR, "cannot load geometry: " + path);
            return null;
        }
        IGeometry g = new IGeometry(path);
        loaded.add(g);
        return g;
    }

    public IRadar createRadar() {
        return new IRadar();
    }

    public IAnnotatedGeometriesGroup createAnnotatedGeometriesGroup() {
        IAnnotatedGeometriesGroup group = new IAnnotatedGeometriesGroup();
        groups.add(group);
        return group;
    }

    public IGeometryVector getLoadedGeometries() {
        return new IGeometryVector(loaded);
    }

    public void unloadGeometry(IGeometry geometry) {
        loaded.remove(geometry);
        for (IAnnotatedGeometriesGroup group : groups) {
            group.forget(geometry);
        }
    }

    /** LLA geometries nearer than near or farther than far metres would be drawn at that distance. */
    public void setLLAObjectRenderingLimits(int near, int far) {
        llaNear = near;
        llaFar = far;
    }

    public void setRendererClippingPlaneLimits(float near, float far) {
        clipNear = near;
        clipFar = far;
    }

    public void setSeeThrough(boolean seeThrough) {
        this.seeThrough = seeThrough;
    }

    public void resizeRenderer(int width, int height) {
        viewportWidth = width;
        viewportHeight = height;
    }

    /** See the class comment; null when nothing is there or the device has no location. */
    public IGeometry getGeometryFromViewportCoordinates(int x, int y, boolean useTriangleTest) {
        SensorValues values = sensors == null ? null : sensors.getSensorValues();
        LLACoordinate me = values == null ? null : values.getLocation();
        if (me == null || viewportWidth <= 0 || viewportHeight <= 0
                || Math.abs(y - viewportHeight / 2.0) > viewportHeight / 4.0) {
            return null;
        }
        double heading = 0;
        if (values.hasAttitude()) {
            float[] m = new float[9];
            float[] orientation = new float[3];
            values.getAttitude().getRotationMatrix(m);
            heading = Math.toDegrees(SensorManager.getOrientation(m, orientation)[0]);
        }
        IGeometry best = null;
        float bestDistance = Float.MAX_VALUE;
        for (IGeometry g : loaded) {
            LLACoordinate p = g.getTranslationLLA();
            if (p == null) {
                continue;
            }
            float[] r = new float[2];
            Location.distanceBetween(me.getLatitude(), me.getLongitude(), p.getLatitude(), p.getLongitude(), r);
            double off = ((r[1] - heading) % 360 + 540) % 360 - 180;
            double sx = viewportWidth / 2.0 + off / FIELD_OF_VIEW * viewportWidth;
            if (Math.abs(sx - x) <= viewportWidth / 10.0 && r[0] < bestDistance) {
                best = g;
                bestDistance = r[0];
            }
        }
        return best;
    }
}
