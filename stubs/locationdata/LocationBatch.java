/*
 * Stands in for a parcelled batch of locations, as ParcelCreator branch 22 fills it.
 */
package locationdata;

import java.util.List;

public final class LocationBatch {
    public List locations;
}
