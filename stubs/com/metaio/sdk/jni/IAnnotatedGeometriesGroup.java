// Stand-in for metaio's IAnnotatedGeometriesGroup (com.metaio.sdk.jni, an AR engine): geometries with their
// user data and the annotation geometry the registered callback made for each.
package com.metaio.sdk.jni;

import java.util.LinkedHashMap;
import java.util.Map;

public class IAnnotatedGeometriesGroup {

    private final Map<IGeometry, Object> userData = new LinkedHashMap<>();
    private final Map<IGeometry, IGeometry> annotations = new LinkedHashMap<>();
    private AnnotatedGeometriesGroupCallback callback;

    IAnnotatedGeometriesGroup() {
    }

    public void registerCallback(AnnotatedGeometriesGroupCallback callback) {
        this.callback = callback;
    }

    /** Asks the callback for the geometry's annotation. False for a null geometry. */
    public boolean addGeometry(IGeometry geometry, Object data) {
        if (geometry == null) {
            return false;
        }
        userData.put(geometry, data);
        if (callback != null && !callback.deleted) {
            annotations.put(geometry, callback.loadUpdatedAnnotation(geometry, data, annotations.get(geometry)));
        }
        return true;
    }

    void forget(IGeometry geometry) {
        userData.remove(geometry);
        annotations.remove(geometry);
    }
}
