/*
 * Stands in for BouncyCastle's ECPoint under the name the code uses; it hands on to the point.
 */
package app.ecmath;

import java.math.BigInteger;

import org.bouncycastle.math.ec.ECPoint;

public final class CurvePoint {
    public final ECPoint point;

    public CurvePoint(ECPoint point) {
        this.point = point;
    }

    public CurvePoint multiply(BigInteger k) {
        return new CurvePoint(point.multiply(k));
    }

    public CurvePoint normalize() {
        return new CurvePoint(point.normalize());
    }

    public boolean isInfinity() {
        return point.isInfinity();
    }
}
