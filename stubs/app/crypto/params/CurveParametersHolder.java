/*
 * Stands in for BouncyCastle's lazy parameter holders of the GM curves: kind 1 gives sm2p256v1's
 * parameters and kind 2 wapip192v1's, both taken from bcprov's GMNamedCurves.
 */
package app.crypto.params;

import org.bouncycastle.asn1.gm.GMNamedCurves;
import org.bouncycastle.asn1.x9.X9ECParameters;
import org.bouncycastle.asn1.x9.X9ECParametersHolder;

public final class CurveParametersHolder extends X9ECParametersHolder {
    private final int kind;

    public CurveParametersHolder(int kind) {
        this.kind = kind;
    }

    @Override
    protected X9ECParameters createParameters() {
        return GMNamedCurves.getByName(kind == 1 ? "sm2p256v1" : "wapip192v1");
    }
}
