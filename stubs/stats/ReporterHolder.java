/*
 * Stands in for HMS ML's shared analytics reporter.
 */
package stats;

import report.Reporter;

public final class ReporterHolder {
    public static final Reporter reporter = new Reporter();

    private ReporterHolder() {
    }
}
