/*
 * Stands in for the binder stub of androidx's result receiver: its transaction code.
 */
package receiver;

import android.os.IBinder;

public final class ReceiverCallbackStub {
    public static final int TRANSACTION_SEND = IBinder.FIRST_CALL_TRANSACTION;

    private ReceiverCallbackStub() {
    }
}
