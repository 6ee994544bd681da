// Stand-in for metaio's IGeometryVector (com.metaio.sdk.jni, an AR engine): a snapshot list of geometries.
package com.metaio.sdk.jni;

import java.util.ArrayList;
import java.util.List;

public class IGeometryVector {

    private final List<IGeometry> items;

    IGeometryVector(List<IGeometry> items) {
        this.items = new ArrayList<>(items);
    }

    public int size() {
        return items.size();
    }

    public IGeometry get(int i) {
        return items.get(i);
    }
}
