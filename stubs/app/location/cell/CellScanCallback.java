/*
 * Stands in for HMS location-lite's callback for a finished cell scan.
 */
package app.location.cell;

import java.util.List;

public interface CellScanCallback {
    void onCellsScanned(List cells);
}
