/*
 * Stands in for the corner inspector of Flutter's text input plugin (the code names it G1_2): b is
 * a 4x4 column-major transform, a says it has no perspective, and i(x, y) transforms a point and
 * widens c, the bounds {minX, maxX, minY, maxY}, to hold it.
 */
package com.google.android.gms.internal.measurement;

public final class G1_2 {
    public boolean a;
    public double[] b;
    public double[] c;

    public void i(double x, double y) {
        double w = a ? 1.0 : 1.0 / (b[3] * x + b[7] * y + b[15]);
        double tx = (b[0] * x + b[4] * y + b[12]) * w;
        double ty = (b[1] * x + b[5] * y + b[13]) * w;
        c[0] = Math.min(c[0], tx);
        c[1] = Math.max(c[1], tx);
        c[2] = Math.min(c[2], ty);
        c[3] = Math.max(c[3], ty);
    }
}
