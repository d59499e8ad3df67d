/*
 * Stands in for HMS location-lite's offline cell-location controller: whether a scan runs, the
 * scanner, and the location of scanned cells. No offline cell database is here, so no cell list
 * gives a location.
 */
package app.location.cell;

import java.util.List;

public final class CellScanController {
    public boolean scanning;
    public final Scanner scanner;

    public CellScanController(Scanner scanner) {
        this.scanner = scanner;
    }

    public Object toLocation(List cells) {
        return null;
    }

    public interface Scanner {
        void stop();
    }
}
