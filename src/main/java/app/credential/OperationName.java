/*
 * Operation whose reported name depends on kind: zero gives applyCredential, and any other value,
 * negatives included, gives crypto.
 */
package app.credential;

import operation.Operation;

public final class OperationName extends Operation {

    public final int kind;

    public OperationName(int kind) {
        this.kind = kind;
    }

    @Override
    public final String getName() {
        switch (kind) {
            case 0:
                return "applyCredential";
            default:
                return "crypto";
        }
    }
}
