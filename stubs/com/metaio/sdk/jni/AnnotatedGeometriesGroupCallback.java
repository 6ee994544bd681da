// Stand-in for metaio's AnnotatedGeometriesGroupCallback (com.metaio.sdk.jni, an AR engine): asked for the
// annotation of each geometry added to a group.
package com.metaio.sdk.jni;

public class AnnotatedGeometriesGroupCallback {

    boolean deleted;

    /** Returns the annotation to show for geometry; null for none. */
    public IGeometry loadUpdatedAnnotation(IGeometry geometry, Object userData, IGeometry existingAnnotation) {
        return null;
    }

    /** Releases the callback; a group no longer calls it. */
    public void delete() {
        deleted = true;
    }
}
