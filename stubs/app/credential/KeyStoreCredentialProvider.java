/*
 * Stands in for Huawei UCS's keystore credential handler, whose key lives in the Android
 * keystore under the key alias. Where that keystore or the key is missing (as off a device), it
 * fails.
 */
package app.credential;

import android.content.Context;

import com.huawei.wisesecurity.ucs.credential.Credential;
import com.huawei.wisesecurity.ucs.credential.CredentialClient;
import com.huawei.wisesecurity.ucs.credential.outer.NetworkCapability;

import java.security.KeyStore;
import java.security.KeyStoreException;

public final class KeyStoreCredentialProvider {
    public KeyStoreCredentialProvider(CredentialClient client, Context context, NetworkCapability capability) {
    }

    public Credential applyCredential(String keyAlias, String appId, String first, String second) throws Exception {
        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
        keyStore.load(null);
        if (!keyStore.containsAlias(keyAlias)) {
            throw new KeyStoreException("No key " + keyAlias);
        }
        return new Credential();
    }
}
