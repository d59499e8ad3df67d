/*
 * Stands in for HMS location's cell-info callback: hands the cells of an update request to the
 * scan listener.
 */
package cells;

import android.telephony.CellInfo;
import android.telephony.TelephonyManager;

import java.util.List;

public final class CellInfoCallback extends TelephonyManager.CellInfoCallback {
    private final CellScanListener listener;

    public CellInfoCallback(CellScanListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCellInfo(List<CellInfo> cells) {
        listener.onCells(cells);
    }
}
