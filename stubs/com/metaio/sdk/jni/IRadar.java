// Stand-in for metaio's IRadar (com.metaio.sdk.jni, an AR engine and renderer): the radar's geometries,
// textures, size and screen anchor, kept as objects. Nothing is drawn.
package com.metaio.sdk.jni;

import java.util.ArrayList;
import java.util.List;

public class IRadar {

    private final List<IGeometry> objects = new ArrayList<>();
    private String backgroundTexture;
    private String objectsDefaultTexture;
    private int anchor;
    private float size;

    IRadar() {
    }

    /** A null geometry is left out. */
    public void add(IGeometry geometry) {
        if (geometry != null && !objects.contains(geometry)) {
            objects.add(geometry);
        }
    }

    public void remove(IGeometry geometry) {
        objects.remove(geometry);
    }

    public void removeAll() {
        objects.clear();
    }

    public void setBackgroundTexture(String path) {
        backgroundTexture = path;
    }

    public void setObjectsDefaultTexture(String path) {
        objectsDefaultTexture = path;
    }

    /** @param anchor IGeometry.ANCHOR_* */
    public void setRelativeToScreen(int anchor) {
        this.anchor = anchor;
    }

    public void setSize(float size) {
        this.size = size;
    }

    @Override
    public String toString() {
        return "IRadar[" + size + " at " + anchor + ", " + backgroundTexture + ", " + objectsDefaultTexture + "]"
                + objects;
    }
}
