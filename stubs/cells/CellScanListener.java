/*
 * Stands in for HMS location's cell-scan listener: the cells a scan found.
 */
package cells;

import android.telephony.CellInfo;

import java.util.List;

public interface CellScanListener {
    void onCells(List<CellInfo> cells);
}
