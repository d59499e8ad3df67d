/*
 * Stands in for Play Services clearcut's experiment tokens, which ParcelCreator reads through its
 * CREATOR; it keeps no fields, so the CREATOR reads nothing.
 */
package tokens;

import android.os.Parcel;
import android.os.Parcelable;

public final class TokenBundle {
    public static final Parcelable.Creator<TokenBundle> CREATOR =
            new Parcelable.Creator<TokenBundle>() {
            @Override
            public TokenBundle createFromParcel(Parcel parcel) {
                return new TokenBundle();
            }

            @Override
            public TokenBundle[] newArray(int size) {
                return new TokenBundle[size];
            }
        };
}
