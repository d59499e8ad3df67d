/*
 * Registers the curves wapip192v1 and sm2p256v1 once at class load and indexes each three ways:
 * normalized name to identifier, identifier back to name, and identifier to a parameter holder. A
 * name lookup matches a key only after the same Strings.toLowerCase step.
 */
package app.crypto.curves;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.gm.GMObjectIdentifiers;

import org.bouncycastle.util.encoders.Hex;
import app.crypto.params.CurveParametersHolder;
import org.bouncycastle.util.Strings;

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
        // Hashtable rejects null keys and values, so both GMObjectIdentifiers fields must already
        // be set when this block runs.
        ASN1ObjectIdentifier wapiOid = GMObjectIdentifiers.wapip192v1;
        curvesByName.put(Strings.toLowerCase("wapip192v1"), wapiOid);
        namesByCurve.put(wapiOid, "wapip192v1");
        curveSpecs.put(wapiOid, wapiParams);
        ASN1ObjectIdentifier sm2Oid = GMObjectIdentifiers.sm2p256v1;
        curvesByName.put(Strings.toLowerCase("sm2p256v1"), sm2Oid);
        namesByCurve.put(sm2Oid, "sm2p256v1");
        curveSpecs.put(sm2Oid, sm2Params);
    }

    public static BigInteger parseHexBigInteger(String str) {
        // Signum 1 makes the decoded bytes an unsigned magnitude, so hex FF gives 255 rather than
        // -1.
        return new BigInteger(1, Hex.decode(str));
    }
}
