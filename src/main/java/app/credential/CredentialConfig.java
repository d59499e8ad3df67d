/*
 * Supplies client id, key alias and package name; CredentialManager reads only the key alias.
 */
package app.credential;

public interface CredentialConfig {

    String getClientId();

    String getKeyAlias();

    String getPackageName();
}
