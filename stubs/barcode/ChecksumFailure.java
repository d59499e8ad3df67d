/*
 * Stands in for ZXing's ChecksumException, which the code names barcode.ChecksumFailure: one shared
 * instance without a stack trace, as ZXing's getChecksumInstance() gives.
 */
package barcode;

public final class ChecksumFailure extends Exception {
    private static final ChecksumFailure INSTANCE = new ChecksumFailure();

    private ChecksumFailure() {
        super(null, null, false, false);
    }

    public static ChecksumFailure instance() {
        return INSTANCE;
    }
}
