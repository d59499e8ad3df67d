/*
 * Stands in for the controller of a bound service client: its owner's client, a pending-request
 * flag and the handler that receives the detach notice.
 */
package attach;

import android.os.Handler;

import state.PendingFlag;

public final class AttachController {
    public final Owner owner;
    public final PendingFlag guard = new PendingFlag();
    public final Handler handler;

    public AttachController(Owner owner, Handler handler) {
        this.owner = owner;
        this.handler = handler;
    }

    public static final class Owner {
        public final Client client;

        public Owner(Client client) {
            this.client = client;
        }
    }

    public interface Client {
        void release();
    }
}
