/*
 * Operation whose name is always the fixed string credentialFromString.
 */
package app.credential;

import operation.Operation;

public final class CredentialFromStringName extends Operation {
    @Override
    public final String getName() {
        return "credentialFromString";
    }
}
