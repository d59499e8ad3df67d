/*
 * Checks the curve registry's three maps for two curves: the lower-cased name leads to the
 * identifier, the identifier leads back to the lower-cased name, and its parameter holder gives a
 * curve whose field size and group order both have the expected bit count.
 */
package app.crypto.curves;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.math.BigInteger;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.x9.X9ECParameters;
import org.bouncycastle.asn1.x9.X9ECParametersHolder;
import org.bouncycastle.util.Strings;
import org.junit.Test;

/** Job L4: the GM curves looked up by name and identifier. */
public class CurveRegistryTest {
    private static void assertCurve(String name, String oid, int bits) {
        assertEquals(new ASN1ObjectIdentifier(oid), CurveRegistry.curvesByName.get(Strings.toLowerCase(name)));
        ASN1ObjectIdentifier identifier = new ASN1ObjectIdentifier(oid);
        assertEquals(name.toLowerCase(), CurveRegistry.namesByCurve.get(identifier));
        X9ECParameters parameters = ((X9ECParametersHolder) CurveRegistry.curveSpecs.get(identifier)).getParameters();
        assertEquals(bits, parameters.getCurve().getFieldSize());
        assertEquals(bits, parameters.getN().bitLength());
    }

    @Test
    public void curvesAreFoundByNameInAnyCaseAndByIdentifier() {
        assertCurve("SM2P256v1", "1.2.156.10197.1.301", 256);
        assertCurve("WAPIP192V1", "1.2.156.10197.1.301.101", 192);
        // The registry holds only its own curves, so this common curve name maps to nothing.
        assertNull(CurveRegistry.curvesByName.get(Strings.toLowerCase("secp256r1")));
        // Hex is parsed as unsigned, so FF gives 255 and not -1.
        assertEquals(BigInteger.valueOf(255), CurveRegistry.parseHexBigInteger("FF"));
    }
}
