/*
 * Stands in for Play Services' account accessor stub: its interface code.
 */
package support;

public final class AccountAccessorStub {
    public static int interfaceCode;

    private AccountAccessorStub() {
    }
}
