/*
 * Builds parcels by hand in a tagged-field layout and reads them back through the CREATOR of each
 * parcelable. begin() writes a header word and a placeholder size, and end() later patches that
 * size with the number of body bytes. intField() writes a one-word header whose high half is the
 * size 4. The tests check equality after a round trip, that reading stops exactly at the end, that
 * unknown ids are skipped and that a parcel with no header is rejected.
 */
package parcel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.graphics.PointF;
import android.os.BadParcelableException;
import android.os.Parcel;

import com.google.android.gms.vision.face.internal.client.LandmarkParcel;

import face.FaceContour;
import fields.FieldReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job L6: parcelables rebuilt by ParcelCreator. */
@RunWith(RobolectricTestRunner.class)
public class ParcelRoundTripTest {
    /** Starts a tagged field whose size is filled in by end. */
    private static int begin(Parcel parcel, int id) {
        // The high half 0xFFFF, unlike the 4 written by intField, means the size sits in the next
        // int, so 2 becomes 0xFFFF0002.
        parcel.writeInt(0xFFFF0000 | id);
        parcel.writeInt(0);
        // This returns where the body starts, just past the placeholder; end() needs this value.
        return parcel.dataPosition();
    }

    private static void end(Parcel parcel, int start) {
        int end = parcel.dataPosition();
        // Steps back to the placeholder int written by begin().
        parcel.setDataPosition(start - 4);
        // The size counts body bytes only; an object holding one intField gets 8.
        parcel.writeInt(end - start);
        // Restores the position so later writes append after the body.
        parcel.setDataPosition(end);
    }

    private static void intField(Parcel parcel, int id, int value) {
        // Field id 1 gives 0x00040001: size 4 in the high half, id in the low half.
        parcel.writeInt(4 << 16 | id);
        parcel.writeInt(value);
    }

    @Test
    public void pointsComeBackEqual() {
        Point3dF point = new Point3dF();
        point.x = 1.5f;
        point.y = -2f;
        // The test expects equals to hold with NaN in z, which == on floats would not give.
        point.z = Float.NaN;
        Parcel parcel = Parcel.obtain();
        point.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        assertEquals(point, Point3dF.CREATOR.createFromParcel(parcel));

        OptionalPoint3dF optional = new OptionalPoint3dF();
        optional.x = 1.5f;
        optional.z = -2f;
        parcel = Parcel.obtain();
        optional.writeToParcel(parcel, 0);
        // The trailing 42 must still be next, which proves the reader consumed exactly what
        // writeToParcel wrote.
        parcel.writeInt(42);
        parcel.setDataPosition(0);
        OptionalPoint3dF read = OptionalPoint3dF.CREATOR.createFromParcel(parcel);
        assertEquals(Float.valueOf(1.5f), read.x);
        // y was never set, and it reads back as 0f, not null.
        assertEquals(Float.valueOf(0f), read.y);
        assertEquals(Float.valueOf(-2f), read.z);
        assertEquals(42, parcel.readInt());
    }

    @Test
    public void taggedBranchesReadTheirFieldsAndSkipOthers() {
        Parcel parcel = Parcel.obtain();
        int start = begin(parcel, FieldReader.OBJECT_HEADER);
        intField(parcel, 1, 7);
        // Id 9 is no LandmarkParcel field, so the reader must skip its 4 bytes and go on.
        intField(parcel, 9, 99);
        // Floats are written by hand under size-4 headers, because intField writes only ints.
        parcel.writeInt(4 << 16 | 2);
        parcel.writeFloat(0.25f);
        parcel.writeInt(4 << 16 | 3);
        parcel.writeFloat(0.75f);
        intField(parcel, 4, 3);
        end(parcel, start);
        parcel.setDataPosition(0);
        LandmarkParcel landmark = LandmarkParcel.CREATOR.createFromParcel(parcel);
        assertEquals(7, landmark.id);
        assertEquals(0.25f, landmark.x, 0f);
        assertEquals(0.75f, landmark.y, 0f);
        assertEquals(3, landmark.type);

        PointF[] points = {new PointF(1, 2), new PointF(3, 4)};
        parcel = Parcel.obtain();
        start = begin(parcel, FieldReader.OBJECT_HEADER);
        // A nested field is used because the size of the typed array is known only after it is
        // written; the inner end() runs before the outer one.
        int field = begin(parcel, 2);
        parcel.writeTypedArray(points, 0);
        end(parcel, field);
        intField(parcel, 3, 5);
        end(parcel, start);
        parcel.setDataPosition(0);
        FaceContour contour = FaceContour.CREATOR.createFromParcel(parcel);
        assertArrayEquals(points, contour.points);
        assertEquals(5, contour.type);

        // There is no OBJECT_HEADER here, so createFromParcel must throw BadParcelableException.
        Parcel headless = Parcel.obtain();
        intField(headless, 1, 7);
        headless.setDataPosition(0);
        assertThrows(BadParcelableException.class, () -> LandmarkParcel.CREATOR.createFromParcel(headless));
    }
}
