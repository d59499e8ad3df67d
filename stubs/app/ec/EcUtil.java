/*
 * Stands in for JMRTD's Util under the names the code uses: point and domain conversions between
 * Java's and BouncyCastle's types hand on to org.jmrtd.Util.
 */
package app.ec;

import app.ecdomain.DomainParams;
import app.ecmath.CurvePoint;

import java.security.spec.ECParameterSpec;
import java.security.spec.ECPoint;
import java.util.logging.Logger;

import org.jmrtd.Util;

public final class EcUtil {
    public static final Logger LOGGER = Logger.getLogger("org.jmrtd");

    private EcUtil() {
    }

    public static CurvePoint toCurvePoint(ECPoint point, ECParameterSpec params) {
        return new CurvePoint(Util.toBouncyCastleECPoint(point, params));
    }

    public static DomainParams toDomain(ECParameterSpec params) {
        return new DomainParams(Util.toBouncyECDomainParameters(params));
    }

    public static ECPoint toEcPoint(CurvePoint point) {
        return Util.fromBouncyCastleECPoint(point.point);
    }
}
