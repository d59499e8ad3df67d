/*
 * Drives one CredentialManager through four applyCredential calls under Robolectric. Between the
 * calls it changes the stored last-query time and the local ucscomponent.jws file, then reads
 * whether that time was rewritten, to tell a fresh CDN fetch apart from a read of the local file.
 */
package app.credential;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.huawei.hms.support.api.CdnClient;
import com.huawei.wisesecurity.ucs.credential.CredentialClient;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import storage.PreferencesProvider;

@RunWith(RobolectricTestRunner.class)
public class CredentialManagerTest {
    /**
     * Preferences key whose long value is the time of the last CDN query in milliseconds; DAY is
     * 24 × 60 × 60 × 1000 = 86400000 ms.
     */
    private static final String LAST_QUERY = "Last-Query-Time_ucscomponent_ucscomponent.jws";
    private static final long DAY = 86400000L;

    /**
     * Job L10: off a device the keystore provider fails, so the server provider gives the
     * credential in kid mode, after the CDN data is fetched (no query within five days, or no
     * readable local file) or read from the local file.
     */
    @Test
    public void fallsBackToServerProviderAfterRefreshingCdnData() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        CredentialManager manager = new CredentialManager();
        manager.context = context;
        // The config gives a fixed client id and key alias and the test application's own package
        // name.
        manager.config = new CredentialConfig() {
            public String getClientId() {
                return "client";
            }

            public String getKeyAlias() {
                return "alias";
            }

            public String getPackageName() {
                return context.getPackageName();
            }
        };
        manager.capability = new RemoteNetworkCapability();
        manager.credentialClient = new CredentialClient();
        manager.appId = "app";
        manager.cdnClient = new CdnClient(context);
        SharedPreferences preferences = PreferencesProvider.get(context);
        File local = new File(context.getFilesDir(), "ucscomponent.jws");

        // The first call has no recorded query, so it must fetch and store a time above the
        // default 0.
        assertNotNull(manager.applyCredential("first", "second"));
        assertEquals("Kid", manager.storageType);
        assertTrue(preferences.getLong(LAST_QUERY, 0L) > 0L);

        // A query one day ago and a readable local file keep the call within five days, so the
        // stored time must stay exactly as written.
        long recent = System.currentTimeMillis() - DAY;
        preferences.edit().putLong(LAST_QUERY, recent).commit();
        Files.write(local.toPath(), "header.payload.signature".getBytes());
        assertNotNull(manager.applyCredential("first", "second"));
        assertEquals(recent, preferences.getLong(LAST_QUERY, 0L));

        // Six days ago is past the five-day window, so the call fetches again and the time must
        // move past one day ago.
        preferences.edit().putLong(LAST_QUERY, System.currentTimeMillis() - 6 * DAY).commit();
        manager.applyCredential("first", "second");
        assertTrue(preferences.getLong(LAST_QUERY, 0L) > recent);

        // With the time back at one day ago but the local file deleted, nothing can be read
        // locally, so the call must fetch and advance the time.
        preferences.edit().putLong(LAST_QUERY, recent).commit();
        assertTrue(local.delete());
        manager.applyCredential("first", "second");
        assertTrue(preferences.getLong(LAST_QUERY, 0L) > recent);
    }
}
