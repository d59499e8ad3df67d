/*
 * Stands in for androidx's ResultReceiver read from a parcel, with the callback ParcelCreator
 * branch 9 sets.
 */
package receiver;

public final class RemoteReceiver {
    public ReceiverCallback callback;
}
