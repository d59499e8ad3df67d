/*
 * Stands in for a renamed SCUBA class: a file read from the chip (CardFileInputStream), as a stream.
 */
package smartcard;

import net.sf.scuba.smartcards.CardFileInputStream;

import java.io.IOException;
import java.io.InputStream;

public final class FileContent extends InputStream {
    public final CardFileInputStream in;

    public FileContent(CardFileInputStream in) {
        this.in = in;
    }

    @Override
    public int read() throws IOException {
        return in.read();
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        return in.read(b, off, len);
    }
}
