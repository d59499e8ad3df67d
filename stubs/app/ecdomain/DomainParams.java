/*
 * Stands in for BouncyCastle's ECDomainParameters under the names the code uses: its curve and
 * order, and ECAlgorithms.importPoint.
 */
package app.ecdomain;

import app.ecmath.CurvePoint;

import java.math.BigInteger;

import org.bouncycastle.crypto.params.ECDomainParameters;
import org.bouncycastle.math.ec.ECAlgorithms;
import org.bouncycastle.math.ec.ECCurve;

public final class DomainParams {
    public final ECCurve curve;
    public final BigInteger order;

    public DomainParams(ECDomainParameters params) {
        this.curve = params.getCurve();
        this.order = params.getN();
    }

    public static CurvePoint importPoint(ECCurve curve, CurvePoint point) {
        return new CurvePoint(ECAlgorithms.importPoint(curve, point.point));
    }
}
