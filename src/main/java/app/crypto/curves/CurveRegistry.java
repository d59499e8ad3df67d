/*
 * Registers the curves wapip192v1 and sm2p256v1 once at class load and indexes each three ways:
 * normalized name to identifier, identifier back to name, and identifier to a parameter holder. A
 * name lookup matches a key only after the same StringUtil.normalize step.
 */
package app.crypto.curves;

import app.crypto.asn1.ObjectIdentifier;

import app.crypto.encoders.HexDecoder;
import app.crypto.params.CurveParametersHolder;
import app.crypto.util.StringUtil;

import java.math.BigInteger;
import java.util.Hashtable;

public abstract class CurveRegistry {
    public static final Hashtable curvesByName;
    public static final Hashtable curveSpecs;
    public static final Hashtable namesByCurve;

    static {
        CurveParametersHolder sm2Params = new CurveParametersHolder(1);
        CurveParametersHolder wapiParams = new CurveParametersHolder(2);
        curvesByName = new Hashtable();
        curveSpecs = new Hashtable();
        namesByCurve = new Hashtable();
        // Hashtable rejects null keys and values, so both CurveOids identifiers must already be
        // set when this block runs.
        ObjectIdentifier wapiOid = CurveOids.wapip192v1;
        curvesByName.put(StringUtil.normalize("wapip192v1"), wapiOid);
        namesByCurve.put(wapiOid, "wapip192v1");
        curveSpecs.put(wapiOid, wapiParams);
        ObjectIdentifier sm2Oid = CurveOids.sm2p256v1;
        curvesByName.put(StringUtil.normalize("sm2p256v1"), sm2Oid);
        namesByCurve.put(sm2Oid, "sm2p256v1");
        curveSpecs.put(sm2Oid, sm2Params);
    }

    public static BigInteger parseHexBigInteger(String str) {
        // Signum 1 makes the decoded bytes an unsigned magnitude, so hex FF gives 255 rather than
        // -1.
        return new BigInteger(1, HexDecoder.decode(str));
    }
}
