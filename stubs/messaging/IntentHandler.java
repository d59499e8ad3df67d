/*
 * Stands in for Firebase Messaging's intent service as it finishes handling an intent.
 */
package messaging;

import android.content.Intent;

public interface IntentHandler {
    void complete(Intent intent);
}
