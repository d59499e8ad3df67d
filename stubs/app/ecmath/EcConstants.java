/*
 * Stands in for BouncyCastle's ECConstants under the name the code uses.
 */
package app.ecmath;

import java.math.BigInteger;

import org.bouncycastle.math.ec.ECConstants;

public final class EcConstants {
    public static final BigInteger ONE = ECConstants.ONE;

    private EcConstants() {
    }
}
