/*
 * Stands in for Huawei UCS's server credential handler, which asks Huawei's servers for the
 * credential (by key id in kid mode). That server is not here: the credential is made locally.
 */
package app.credential;

import android.content.Context;

import com.huawei.wisesecurity.ucs.credential.Credential;
import com.huawei.wisesecurity.ucs.credential.CredentialClient;
import com.huawei.wisesecurity.ucs.credential.outer.NetworkCapability;

public final class ServerCredentialProvider {
    public boolean kidMode;
    public com.huawei.hms.support.api.CdnClient cdnClient;

    public ServerCredentialProvider(CredentialClient client, Context context, NetworkCapability capability) {
    }

    public Credential applyCredential(String keyAlias, String appId, String first, String second) {
        return new Credential();
    }
}
