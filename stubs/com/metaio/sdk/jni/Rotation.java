// Stand-in for metaio's Rotation (com.metaio.sdk.jni, an AR engine): a rotation kept as a 3x3 matrix.
package com.metaio.sdk.jni;

public class Rotation {

    private final float[] matrix = new float[9];

    /** Euler angles in radians about x, then y, then z (matrix Rz * Ry * Rx). */
    public Rotation(float x, float y, float z) {
        double cx = Math.cos(x), sx = Math.sin(x), cy = Math.cos(y), sy = Math.sin(y);
        double cz = Math.cos(z), sz = Math.sin(z);
        double[] m = {cz * cy, cz * sy * sx - sz * cx, cz * sy * cx + sz * sx,
                sz * cy, sz * sy * sx + cz * cx, sz * sy * cx - cz * sx,
                -sy, cy * sx, cy * cx};
        for (int i = 0; i < 9; i++) {
            matrix[i] = (float) m[i];
        }
    }

    /** A row-major 3x3 matrix, as android.hardware.SensorManager gives it. */
    Rotation(float[] rowMajor) {
        System.arraycopy(rowMajor, 0, matrix, 0, 9);
    }

    /** Fills m (9 floats) with the row-major matrix. */
    public void getRotationMatrix(float[] m) {
        System.arraycopy(matrix, 0, m, 0, 9);
    }
}
