/*
 * Turns an MRZ date (yyMMdd) into yyyy-MM-dd for the chip upload; the century is the one within 80
 * years before and 20 years after today. A value that is no such date is kept as it is.
 */
package common;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public final class DateUtil {
    private DateUtil() {
    }

    public static String formatDate(String mrzDate) {
        SimpleDateFormat in = new SimpleDateFormat("yyMMdd", Locale.US);
        in.setLenient(false);
        try {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(in.parse(mrzDate));
        } catch (ParseException | NullPointerException e) {
            return mrzDate;
        }
    }
}
