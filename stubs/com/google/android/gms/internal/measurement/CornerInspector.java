/*
 * Stands in for the corner inspector of Flutter's text input plugin: matrix is a 4x4 column-major
 * transform, isAffine says it has no perspective, and inspect(x, y) transforms a point and widens
 * minMax, the bounds {minX, maxX, minY, maxY}, to hold it.
 */
package com.google.android.gms.internal.measurement;

public final class CornerInspector {
    public boolean isAffine;
    public double[] matrix;
    public double[] minMax;

    public void inspect(double x, double y) {
        double w = isAffine ? 1.0 : 1.0 / (matrix[3] * x + matrix[7] * y + matrix[15]);
        double tx = (matrix[0] * x + matrix[4] * y + matrix[12]) * w;
        double ty = (matrix[1] * x + matrix[5] * y + matrix[13]) * w;
        minMax[0] = Math.min(minMax[0], tx);
        minMax[1] = Math.max(minMax[1], tx);
        minMax[2] = Math.min(minMax[2], ty);
        minMax[3] = Math.max(minMax[3], ty);
    }
}
