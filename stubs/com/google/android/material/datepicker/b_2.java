/*
 * Stands in for Material's date picker calendar constraints, as ParcelCreator branch 2 builds them.
 */
package com.google.android.material.datepicker;

public final class b_2 {
    public final o_2 start;
    public final o_2 end;
    public final d_2 validator;
    public final o_2 openAt;
    public final int firstDayOfWeek;

    public b_2(o_2 start, o_2 end, d_2 validator, o_2 openAt, int firstDayOfWeek) {
        this.start = start;
        this.end = end;
        this.validator = validator;
        this.openAt = openAt;
        this.firstDayOfWeek = firstDayOfWeek;
    }
}
