/*
 * Obtains a credential from a keystore-backed provider and, on any failure, falls back to a
 * server-backed provider in kid mode. Before the fallback it refreshes CDN data through cdnClient,
 * choosing a server download or the local file by the last query time stored in preferences. All
 * fields must be set before applyCredential is called.
 */
package app.credential;

import common.LocalCdnLoader;
import common.Logger;

import download.DownloadRequest;

import errors.ComponentException;

import storage.PreferencesProvider;

import android.content.Context;

import com.huawei.wisesecurity.ucs.credential.Credential;
import com.huawei.wisesecurity.ucs.credential.CredentialClient;
import com.huawei.wisesecurity.ucs.credential.outer.NetworkCapability;

public final class CredentialManager {

    public Context context;
    public CredentialConfig config;
    public NetworkCapability capability;
    public CredentialClient credentialClient;
    public String storageType;
    public String appId;
    public com.huawei.hms.support.api.CdnClient cdnClient;

    public final Credential applyCredential(String first, String second) throws ComponentException {
        Context context = this.context;
        CredentialClient credentialClient = this.credentialClient;
        try {
            // Set before the attempt, so the value stays AndroidKS only when the keystore provider
            // returns normally.
            this.storageType = "AndroidKS";
            return new KeyStoreCredentialProvider(credentialClient, context, this.capability)
                .applyCredential(this.config.getKeyAlias(), this.appId, first, second);
        } catch (Throwable throwable) {
            // Catching Throwable means errors as well as exceptions from the keystore provider
            // trigger the fallback, and storageType switches to Kid to record it.
            this.storageType = "Kid";
            Logger.warn("CredentialManager", new StringBuilder("applyCredential use KeyStoreHandler get exception: ")
                    .append(throwable.getMessage()).toString());
            ServerCredentialProvider serverCredentialProvider =
                    new ServerCredentialProvider(credentialClient, context, this.capability);
            serverCredentialProvider.kidMode = true;
            com.huawei.hms.support.api.CdnClient client = this.cdnClient;
            serverCredentialProvider.cdnClient = client;
            DownloadRequest downloadRequest = new DownloadRequest();
            // Preferences are read through the context held in the CDN client's context field, not
            // through this.context.
            Context cdnContext = client.context;
            // A missing key yields 0, so a first run always takes the server branch: the current
            // time minus 0 far exceeds 432000000 ms.
            long lastQueryTime = PreferencesProvider.get(cdnContext).getLong(
                    "Last-Query-Time_ucscomponent_ucscomponent.jws", 0L);
            Logger.info("LocalCDNFile", "lastQueryTime is " + lastQueryTime);
            // Refresh from the server when the last query is older than five days.
            if (System.currentTimeMillis() - lastQueryTime > 432000000L) {
                client.refresh(false, downloadRequest);
            } else {
                try {
                    // A failed local load is not fatal: it is logged and the client is called with
                    // true instead of false.
                    LocalCdnLoader.load(cdnContext);
                } catch (ComponentException exception) {
                    Object[] args = {exception.error.code, exception.getMessage()};
                    Logger.instance.e("UCS-".concat("KeyComponentManger"), Logger.format("KeyComponentManger",
                            "Init using local file failed, code = {0}, msg = {1}", args));
                    Logger.info("KeyComponentManger", "Try update data = componnet from server");
                    client.refresh(true, downloadRequest);
                }
            }
            // This runs outside the keystore try, so any exception from the fallback provider
            // propagates to the caller.
            return serverCredentialProvider.applyCredential(this.config.getKeyAlias(), this.appId, first, second);
        }
    }
}
