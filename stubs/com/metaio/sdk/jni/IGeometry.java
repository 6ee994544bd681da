// Stand-in for metaio's IGeometry (com.metaio.sdk.jni, an AR engine and renderer): a model or image kept as an
// object with its name, file, position, rotation and scale. Nothing is drawn.
package com.metaio.sdk.jni;

public class IGeometry {

    /** Anchor at the top-left corner of the screen. */
    public static final int ANCHOR_TL = 1;

    private final String path;
    private String name = "";
    private Vector3d translation = new Vector3d(0, 0, 0);
    private LLACoordinate translationLLA;
    private Rotation rotation;
    private float scale = 1;
    private boolean llaLimitsEnabled;
    private boolean billboardModeEnabled;

    IGeometry(String path) {
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** Offset from the geometry's origin, or from its LLA position when it has one. */
    public void setTranslation(Vector3d translation) {
        this.translation = translation;
    }

    public void setTranslationLLA(LLACoordinate translationLLA) {
        this.translationLLA = translationLLA;
    }

    /** Null unless placed by latitude and longitude. */
    public LLACoordinate getTranslationLLA() {
        return translationLLA;
    }

    public void setRotation(Rotation rotation) {
        this.rotation = rotation;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    /** Keep a far or near LLA geometry within the SDK's LLA rendering limits. */
    public void setLLALimitsEnabled(boolean enabled) {
        llaLimitsEnabled = enabled;
    }

    /** Always face the camera. */
    public void setBillboardModeEnabled(boolean enabled) {
        billboardModeEnabled = enabled;
    }

    @Override
    public String toString() {
        return "IGeometry[" + name + ", " + path + ", lla=" + translationLLA + (llaLimitsEnabled ? " limited" : "")
                + ", t=" + translation + ", scale=" + scale + (billboardModeEnabled ? ", billboard" : "")
                + (rotation != null ? ", rotated" : "") + "]";
    }
}
