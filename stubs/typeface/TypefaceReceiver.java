/*
 * Stands in for androidx's font request callback: the typeface retrieved.
 */
package typeface;

import android.graphics.Typeface;

public interface TypefaceReceiver {
    void onTypefaceRetrieved(Typeface typeface);
}
