// Stand-in for metaio's Vector3d (com.metaio.sdk.jni, an AR engine): three floats.
package com.metaio.sdk.jni;

public class Vector3d {

    private final float x;
    private final float y;
    private final float z;

    public Vector3d(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    @Override
    public String toString() {
        return "(" + x + ", " + y + ", " + z + ")";
    }
}
