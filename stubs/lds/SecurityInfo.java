/*
 * Stands in for a renamed JMRTD class: a PACE security info, org.jmrtd.lds.PACEInfo, with its
 * protocol and its standardized domain parameter id.
 */
package lds;

import org.jmrtd.lds.PACEInfo;

import java.math.BigInteger;
import java.security.spec.AlgorithmParameterSpec;

public final class SecurityInfo extends TlvElement {
    public final String protocolOid;
    public final BigInteger publicKeyData;

    public SecurityInfo(PACEInfo info) {
        super(info);
        protocolOid = info.getObjectIdentifier();
        publicKeyData = info.getParameterId();
    }

    /** The domain parameters of a standardized parameter id. */
    public static AlgorithmParameterSpec parsePublicKey(BigInteger parameterId) {
        return PACEInfo.toParameterSpec(parameterId);
    }
}
