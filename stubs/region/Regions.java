/*
 * Stands in for HMS ML's table of region codes to region names.
 */
package region;

import java.util.HashMap;

public final class Regions {
    public static final HashMap codes = new HashMap();

    private Regions() {
    }
}
