/*
 * Declares three named report modes as a plain enum with no behaviour.
 */
package report;

public enum ReportMode {
    REPORT_NORMAL,
    REPORT_ALWAYS,
    REPORT_CLOSE;
}
