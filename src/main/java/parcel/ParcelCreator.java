/*
 * Rebuilds about thirty kinds of Parcelable objects from a Parcel through one Creator class whose
 * typeId, fixed at construction, picks the branch in both createFromParcel and newArray. Each
 * Parcelable type hands its own id to an instance used as its CREATOR, so OptionalPoint3dF uses 0
 * and Point3dF uses 1. Some branches read plain values in a fixed order that must mirror the
 * matching writeToParcel. Others walk a tagged block through FieldReader, where each int header
 * carries a field id in its low 16 bits and unlisted ids are passed to skipField. Ids outside 0 to
 * 28 fall through to the Scope type from the hms auth package.
 */
package parcel;

import fields.FieldReader;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentSender;
import android.graphics.PointF;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.versionedparcelable.ParcelImpl;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.internal.clearcut.LoggerContext;
import com.google.android.gms.vision.face.internal.client.FaceParcel;
import com.google.android.gms.vision.face.internal.client.LandmarkParcel;
import com.google.android.material.datepicker.Month;
import com.huawei.hms.base.common.ParcelReader;
import com.huawei.hms.support.api.client.Status;
import com.huawei.hms.support.api.entity.auth.PermissionInfo;
import com.huawei.location.lite.common.http.response.ResponseInfo;
import com.huawei.location.lite.common.util.filedownload.DownloadFileParam;
import com.huawei.location.req.LocationRequestInfo;

import app.callback.GridSavedState;
import app.callback.LinearSavedState;
import app.callback.SpanItem;

import java.util.ArrayList;
import java.util.Objects;

import widgetstate.ToggleSavedState;

public final class ParcelCreator implements Parcelable.Creator {
    /**
     * Selects the branch in both methods. The values 0 to 28 each name one type, and every other
     * value, negative ones included, selects the hms auth Scope. The two switches must stay in
     * step so that newArray builds arrays of the same type that createFromParcel returns.
     */
    public final int typeId;


    public ParcelCreator(int typeId) {
        this.typeId = typeId;
    }

    /**
     * Reads start at the parcel's current data position and consume values strictly in sequence. A
     * branch that reads one value too many or too few therefore shifts every later read from the
     * same parcel, including reads by an enclosing typed array or list.
     */
    @Override
    public final Object createFromParcel(Parcel parcel) {
        switch (this.typeId) {
            case 0:
                OptionalPoint3dF optionalPoint3dF = new OptionalPoint3dF();
                // Ids 2, 3 and 4 are the ids under which OptionalPoint3dF.writeToParcel writes x,
                // y and z. finish is called only once all three reads are done.
                ParcelReader reader = new ParcelReader(parcel);
                Float zero = Float.valueOf(0.0f);
                optionalPoint3dF.x = reader.readFloatObject(2, zero);
                optionalPoint3dF.y = reader.readFloatObject(3, zero);
                optionalPoint3dF.z = reader.readFloatObject(4, zero);
                reader.finish();
                return optionalPoint3dF;

            case 1:
                Point3dF point3dF = new Point3dF();
                // The read order x, y, z must match Point3dF.writeToParcel, which writes three raw
                // floats with no header or tag.
                point3dF.x = parcel.readFloat();
                point3dF.y = parcel.readFloat();
                point3dF.z = parcel.readFloat();
                return point3dF;

            case 2:
                // The parcel holds start, end, openAt and then validator, but the CalendarConstraints
                // constructor takes validator before openAt. The reads keep parcel order while the
                // arguments keep constructor order.
                Month start = (Month) parcel.readParcelable(Month.class.getClassLoader());
                Month end = (Month) parcel.readParcelable(Month.class.getClassLoader());
                Month openAt = (Month) parcel.readParcelable(Month.class.getClassLoader());
                com.google.android.material.datepicker.DateValidatorPointForward validator = (com.google.android.material.datepicker.DateValidatorPointForward) parcel.readParcelable(com.google.android.material.datepicker.DateValidatorPointForward.class.getClassLoader());
                int firstDayOfWeek = parcel.readInt();
                return new com.google.android.material.datepicker.CalendarConstraints(start, end, validator, openAt, firstDayOfWeek);
            case 3:
                return new com.google.android.material.datepicker.DateValidatorPointForward(parcel.readLong());
            case 4:
                // Java evaluates arguments left to right, so the first int in the parcel becomes
                // the first argument to Month.create.
                return Month.create(parcel.readInt(), parcel.readInt());
            case 5:
                com.huawei.hms.core.aidl.DataBuffer dataBuffer = new com.huawei.hms.core.aidl.DataBuffer();
                dataBuffer.header = null;
                dataBuffer.protocol = 1;
                dataBuffer.body = null;
                dataBuffer.protocol = parcel.readInt();
                // After the int, a string and two bundles follow in parcel order, and both bundles
                // are read with the Bundle class loader.
                dataBuffer.uri = parcel.readString();
                dataBuffer.header = parcel.readBundle(Bundle.class.getClassLoader());
                dataBuffer.body = parcel.readBundle(Bundle.class.getClassLoader());
                return dataBuffer;

            case 6:
                // Arguments are read left to right as int, string and then PendingIntent.
                // readPendingIntentOrNullFromParcel yields null when none was written, so a Status
                // may carry no PendingIntent.
                return new Status(parcel.readInt(), parcel.readString(), PendingIntent.readPendingIntentOrNullFromParcel(parcel));
            case 7:
                // ResponseInfo, DownloadFileParam, LocationRequestInfo, ParcelImpl and
                // PermissionInfo each read themselves through their own Parcel constructor.
                return new ResponseInfo(parcel);
            case 8:
                return new DownloadFileParam(parcel);
            case 9:
                receiver.RemoteReceiver remoteReceiver = new receiver.RemoteReceiver();
                // A null binder leaves callback null. Otherwise queryLocalInterface returns an
                // object only when the binder lives in this process under that descriptor, and
                // that object is then used directly instead of through a proxy.
                IBinder binder = parcel.readStrongBinder();
                receiver.ReceiverCallback callback = null;
                if (binder != null) {
                    IInterface localInterface = binder.queryLocalInterface(receiver.ReceiverCallback.DESCRIPTOR);
                    if ((localInterface != null) && (localInterface instanceof receiver.ReceiverCallback)) {
                        callback = (receiver.ReceiverCallback) localInterface;
                    } else {
                        // No local implementation: talk to the remote binder through a proxy.
                        receiver.ReceiverCallbackProxy proxy = new receiver.ReceiverCallbackProxy();
                        proxy.remote = binder;
                        callback = proxy;
                    }
                }
                remoteReceiver.callback = callback;
                return remoteReceiver;

            case 10:
                int resultCode = parcel.readInt();
                // An int flag comes before the Intent. A flag of 0 means no Intent was written and
                // gives null, and any other value makes Intent.CREATOR read one.
                Intent intent = parcel.readInt() != 0 ? Intent.CREATOR.createFromParcel(parcel) : null;
                return new result.ActivityOutcome(resultCode, intent);

            case 11:
                Parcelable senderParcelable = parcel.readParcelable(IntentSender.class.getClassLoader());
                // A missing IntentSender throws NullPointerException here. A missing fill-in
                // Intent is allowed and is passed on as null.
                Objects.requireNonNull(senderParcelable);
                IntentSender intentSender = (IntentSender) senderParcelable;
                Intent fillInIntent = (Intent) parcel.readParcelable(Intent.class.getClassLoader());
                int flagsMask = parcel.readInt();
                int flagsValues = parcel.readInt();
                return new result.SenderRequest(intentSender, fillInIntent, flagsMask, flagsValues);
            case 12:
                // readHeaderEnd gives the position where this object's tagged block stops, and the
                // loop reads one header per field until the data position reaches it. An absent
                // field 2 leaves points null, and an absent field 3 leaves the contour type at 0.
                int contourEnd = FieldReader.readHeaderEnd(parcel);
                int contourType = 0;
                PointF[] points = null;
                while (parcel.dataPosition() < contourEnd) {
                    // Example: a header of 0x00100002 masked with 0xFFFF gives 2, so it names the
                    // points field. The whole header, high half included, is then handed to
                    // FieldReader.
                    int contourHeader = parcel.readInt();
                    // The field id is the low 16 bits of the header.
                    int contourField = 65535 & contourHeader;
                    if (contourField == 2) {
                        points = (PointF[]) FieldReader.readTypedArray(parcel, contourHeader, PointF.CREATOR);
                    } else if (contourField != 3) {
                        // Ids other than 2 and 3 are handed to skipField instead of being read as
                        // points or type.
                        FieldReader.skipField(parcel, contourHeader);
                    } else {
                        contourType = FieldReader.readInt(parcel, contourHeader);
                    }
                }
                FieldReader.checkEnd(parcel, contourEnd);
                return new face.FaceContour(points, contourType);
            case 13:
                // A field absent from the parcel keeps its starting value below. A parcel lacking
                // field 7 therefore still yields an eulerY of Float.MAX_VALUE, not 0, and one
                // lacking field 15 yields a confidence of -1.
                LandmarkParcel[] landmarks = null;
                int faceEnd = FieldReader.readHeaderEnd(parcel);
                int versionCode = 0;
                int faceId = 0;
                face.FaceContour[] contours = null;
                float centerX = 0.0f;
                float centerY = 0.0f;
                float width = 0.0f;
                float height = 0.0f;
                float leftEyeOpen = 0.0f;
                float rightEyeOpen = 0.0f;
                float smiling = 0.0f;
                float confidence = -1.0f;
                float eulerY = Float.MAX_VALUE;
                float eulerZ = Float.MAX_VALUE;
                float eulerX = Float.MAX_VALUE;

                while (parcel.dataPosition() < faceEnd) {
                    int faceHeader = parcel.readInt();
                    // Field ids do not follow constructor order. eulerX is id 14 although it is
                    // passed right after eulerY (7) and eulerZ (8), and confidence is id 15 and
                    // the last argument.
                    switch (65535 & faceHeader) {
                        case 1:
                            versionCode = FieldReader.readInt(parcel, faceHeader);
                            break;
                        case 2:
                            faceId = FieldReader.readInt(parcel, faceHeader);
                            break;
                        case 3:
                            centerX = FieldReader.readFloat(parcel, faceHeader);
                            break;
                        case 4:
                            centerY = FieldReader.readFloat(parcel, faceHeader);
                            break;
                        case 5:
                            width = FieldReader.readFloat(parcel, faceHeader);
                            break;
                        case 6:
                            height = FieldReader.readFloat(parcel, faceHeader);
                            break;
                        case 7:
                            eulerY = FieldReader.readFloat(parcel, faceHeader);
                            break;
                        case 8:
                            eulerZ = FieldReader.readFloat(parcel, faceHeader);
                            break;
                        case 9:
                            landmarks = (LandmarkParcel[]) FieldReader.readTypedArray(parcel, faceHeader, LandmarkParcel.CREATOR);
                            break;
                        case 10:
                            leftEyeOpen = FieldReader.readFloat(parcel, faceHeader);
                            break;
                        case 11:
                            rightEyeOpen = FieldReader.readFloat(parcel, faceHeader);
                            break;
                        case 12:
                            smiling = FieldReader.readFloat(parcel, faceHeader);
                            break;
                        case 13:
                            contours = (face.FaceContour[]) FieldReader.readTypedArray(parcel, faceHeader, face.FaceContour.CREATOR);
                            break;
                        case 14:
                            eulerX = FieldReader.readFloat(parcel, faceHeader);
                            break;
                        case 15:
                            confidence = FieldReader.readFloat(parcel, faceHeader);
                            break;
                        default:
                            FieldReader.skipField(parcel, faceHeader);
                            break;
                    }
                }
                FieldReader.checkEnd(parcel, faceEnd);
                return new FaceParcel(versionCode, faceId, centerX, centerY, width, height, eulerY, eulerZ, eulerX, landmarks, leftEyeOpen, rightEyeOpen, smiling, contours, confidence);
            case 14:
                int settingsEnd = FieldReader.readHeaderEnd(parcel);
                int mode = 0;
                boolean prominentFaceOnly = false;
                // minFaceSize starts at -1, and both booleans start false, for parcels that omit
                // those fields.
                float minFaceSize = -1.0f;
                int landmarkType = 0;
                boolean trackingEnabled = false;
                int classificationType = 0;
                while (parcel.dataPosition() < settingsEnd) {
                    int settingsHeader = parcel.readInt();
                    // Only ids 2 to 7 are handled, so id 1 goes to skipField like any unknown id.
                    switch (65535 & settingsHeader) {
                        case 2:
                            mode = FieldReader.readInt(parcel, settingsHeader);
                            break;
                        case 3:
                            landmarkType = FieldReader.readInt(parcel, settingsHeader);
                            break;
                        case 4:
                            classificationType = FieldReader.readInt(parcel, settingsHeader);
                            break;
                        case 5:
                            prominentFaceOnly = FieldReader.readBoolean(parcel, settingsHeader);
                            break;
                        case 6:
                            trackingEnabled = FieldReader.readBoolean(parcel, settingsHeader);
                            break;
                        case 7:
                            minFaceSize = FieldReader.readFloat(parcel, settingsHeader);
                            break;
                        default:
                            FieldReader.skipField(parcel, settingsHeader);
                            break;
                    }
                }
                FieldReader.checkEnd(parcel, settingsEnd);
                // Values are gathered into locals during the loop and copied onto a new
                // FaceSettings only after checkEnd.
                face.FaceSettings faceSettings = new face.FaceSettings();
                faceSettings.mode = mode;
                faceSettings.landmarkType = landmarkType;
                faceSettings.classificationType = classificationType;
                faceSettings.prominentFaceOnly = prominentFaceOnly;
                faceSettings.trackingEnabled = trackingEnabled;
                faceSettings.minFaceSize = minFaceSize;
                return faceSettings;
            case 15:
                int landmarkEnd = FieldReader.readHeaderEnd(parcel);
                // The landmark id is field 1, x and y are fields 2 and 3, and the kind is field 4.
                // The constructor takes the kind last, after both coordinates.
                int landmarkId = 0;
                int landmarkKind = 0;
                float positionX = 0.0f;
                float positionY = 0.0f;
                while (parcel.dataPosition() < landmarkEnd) {
                    int landmarkHeader = parcel.readInt();
                    int landmarkField = 65535 & landmarkHeader;
                    if (landmarkField == 1) {
                        landmarkId = FieldReader.readInt(parcel, landmarkHeader);
                    } else if (landmarkField == 2) {
                        positionX = FieldReader.readFloat(parcel, landmarkHeader);
                    } else if (landmarkField == 3) {
                        positionY = FieldReader.readFloat(parcel, landmarkHeader);
                    } else if (landmarkField != 4) {
                        FieldReader.skipField(parcel, landmarkHeader);
                    } else {
                        landmarkKind = FieldReader.readInt(parcel, landmarkHeader);
                    }
                }
                FieldReader.checkEnd(parcel, landmarkEnd);
                return new LandmarkParcel(landmarkId, positionX, positionY, landmarkKind);
            case 16:
                LinearSavedState linearState = new LinearSavedState();
                linearState.anchorPosition = parcel.readInt();
                linearState.anchorOffset = parcel.readInt();
                // Booleans here travel as ints, and only exactly 1 reads as true, so a stored 2 or
                // -1 reads as false.
                linearState.anchorLayoutFromEnd = parcel.readInt() == 1;
                return linearState;

            case 17:
                SpanItem spanItem = new SpanItem();
                spanItem.position = parcel.readInt();
                spanItem.gapDir = parcel.readInt();
                spanItem.hasUnwantedGapAfter = parcel.readInt() == 1;
                // A count comes before the gap array, and a count of 0 or less reads nothing
                // further. Otherwise readIntArray fills the array allocated here, so the array in
                // the parcel at that point must have the same length.
                int gapCount = parcel.readInt();
                if (gapCount > 0) {
                    int[] gaps = new int[gapCount];
                    spanItem.gapPerSpan = gaps;
                    parcel.readIntArray(gaps);
                }
                return spanItem;
            case 18:
                GridSavedState gridState = new GridSavedState();
                gridState.anchorPosition = parcel.readInt();
                gridState.visibleAnchorPosition = parcel.readInt();
                // Both size fields are stored even when 0 or negative, but an array is allocated
                // and read only for a positive size. For example, spanOffsetsSize 4 reads four
                // offsets, while spanLookupSize 0 reads no lookup ints and moves straight on to
                // the flags.
                int offsetsSize = parcel.readInt();
                gridState.spanOffsetsSize = offsetsSize;
                if (offsetsSize > 0) {
                    int[] offsets = new int[offsetsSize];
                    gridState.spanOffsets = offsets;
                    parcel.readIntArray(offsets);
                }
                int lookupSize = parcel.readInt();
                gridState.spanLookupSize = lookupSize;
                if (lookupSize > 0) {
                    int[] lookup = new int[lookupSize];
                    gridState.spanLookup = lookup;
                    parcel.readIntArray(lookup);
                }
                // Three int-coded flags follow in fixed order, and each is true only for 1.
                gridState.reverseLayout = parcel.readInt() == 1;
                gridState.anchorLayoutFromEnd = parcel.readInt() == 1;
                gridState.lastLayoutRtl = parcel.readInt() == 1;
                // The full-span items come last, as an untyped list read with SpanItem's class
                // loader so that its elements can be SpanItem values.
                gridState.fullSpanItems = parcel.readArrayList(SpanItem.class.getClassLoader());
                return gridState;

            case 19:
                // The ToggleSavedState constructor consumes its own part of the parcel first, and
                // the checked byte is read only afterwards. Any nonzero byte counts as true.
                ToggleSavedState toggleState = new ToggleSavedState(parcel);
                toggleState.checked = parcel.readByte() != 0;
                return toggleState;

            case 20:
                return new LocationRequestInfo(parcel);
            case 21:
                // Twelve tagged fields fill the account. A missing string stays null, and a
                // missing version or expiration time stays 0.
                int accountEnd = FieldReader.readHeaderEnd(parcel);
                int accountVersion = 0;
                String accountId = null;
                String idToken = null;
                String email = null;
                String displayName = null;
                Uri photoUrl = null;
                String serverAuthCode = null;
                long expirationTime = 0;
                String identifier = null;
                ArrayList grantedScopes = null;
                String givenName = null;
                String familyName = null;
                while (parcel.dataPosition() < accountEnd) {
                    int accountHeader = parcel.readInt();
                    switch (65535 & accountHeader) {
                        case 1:
                            accountVersion = FieldReader.readInt(parcel, accountHeader);
                            break;
                        case 2:
                            accountId = FieldReader.readString(parcel, accountHeader);
                            break;
                        case 3:
                            idToken = FieldReader.readString(parcel, accountHeader);
                            break;
                        case 4:
                            email = FieldReader.readString(parcel, accountHeader);
                            break;
                        case 5:
                            displayName = FieldReader.readString(parcel, accountHeader);
                            break;
                        case 6:
                            photoUrl = (Uri) FieldReader.readParcelable(parcel, accountHeader, Uri.CREATOR);
                            break;
                        case 7:
                            serverAuthCode = FieldReader.readString(parcel, accountHeader);
                            break;
                        case 8:
                            expirationTime = FieldReader.readLong(parcel, accountHeader);
                            break;
                        case 9:
                            identifier = FieldReader.readString(parcel, accountHeader);
                            break;
                        case 10:
                            // Field 10 is a typed list built with the gms Scope.CREATOR imported
                            // above, not the hms auth Scope that the default branch builds.
                            grantedScopes = FieldReader.readTypedList(parcel, accountHeader, Scope.CREATOR);
                            break;
                        case 11:
                            givenName = FieldReader.readString(parcel, accountHeader);
                            break;
                        case 12:
                            familyName = FieldReader.readString(parcel, accountHeader);
                            break;
                        default:
                            FieldReader.skipField(parcel, accountHeader);
                            break;
                    }
                }
                FieldReader.checkEnd(parcel, accountEnd);
                return new GoogleSignInAccount(accountVersion, accountId, idToken, email, displayName, photoUrl, serverAuthCode, expirationTime, identifier, grantedScopes, givenName, familyName);
            case 22:
                locationdata.LocationBatch locationBatch = new locationdata.LocationBatch();
                // The batch is a typed list whose elements are built by LocationParcel.CREATOR.
                locationBatch.locations = parcel.createTypedArrayList(locationdata.LocationParcel.CREATOR);
                return locationBatch;

            case 23:
                locationdata.LocationParcel locationParcel = new locationdata.LocationParcel();
                // The first string read becomes the Location's provider. After it, every value
                // goes onto that Location in parcel order: two longs, one byte, three doubles, six
                // floats and a bundle.
                if (locationParcel.location == null) {
                    locationParcel.location = new Location(parcel.readString());
                }
                locationParcel.location.setTime(parcel.readLong());
                locationParcel.location.setElapsedRealtimeNanos(parcel.readLong());
                // One byte sits between the times and the coordinates. It is read only to move
                // past it, and its value is not used.
                parcel.readByte();
                locationParcel.location.setLatitude(parcel.readDouble());
                locationParcel.location.setLongitude(parcel.readDouble());
                locationParcel.location.setAltitude(parcel.readDouble());
                locationParcel.location.setSpeed(parcel.readFloat());
                locationParcel.location.setBearing(parcel.readFloat());
                locationParcel.location.setAccuracy(parcel.readFloat());
                locationParcel.location.setVerticalAccuracyMeters(parcel.readFloat());
                locationParcel.location.setSpeedAccuracyMetersPerSecond(parcel.readFloat());
                locationParcel.location.setBearingAccuracyDegrees(parcel.readFloat());
                // The extras bundle is the last value and is read with the LocationParcel class
                // loader.
                locationParcel.location.setExtras(parcel.readBundle(locationdata.LocationParcel.class.getClassLoader()));
                return locationParcel;

            case 24:
                return new ParcelImpl(parcel);
            case 25:
                // Field 2 fills secondaryTime and field 3 fills primaryTime, but the LogTimestamps
                // constructor takes primaryTime first. The argument order is therefore the reverse
                // of the field ids.
                int timingEnd = FieldReader.readHeaderEnd(parcel);
                boolean timingFlag = false;
                long secondaryTime = 0;
                long primaryTime = 0;
                while (parcel.dataPosition() < timingEnd) {
                    int timingHeader = parcel.readInt();
                    int timingField = 65535 & timingHeader;
                    if (timingField == 1) {
                        timingFlag = FieldReader.readBoolean(parcel, timingHeader);
                    } else if (timingField == 2) {
                        secondaryTime = FieldReader.readLong(parcel, timingHeader);
                    } else if (timingField != 3) {
                        FieldReader.skipField(parcel, timingHeader);
                    } else {
                        primaryTime = FieldReader.readLong(parcel, timingHeader);
                    }
                }
                FieldReader.checkEnd(parcel, timingEnd);
                return new logging.LogTimestamps(timingFlag, primaryTime, secondaryTime);
            case 26:
                int logEnd = FieldReader.readHeaderEnd(parcel);
                // logFlag starts true, unlike the other defaults, so a parcel lacking field 8
                // still gives true.
                boolean logFlag = true;
                LoggerContext loggerContext = null;
                tokens.TokenBundle[] tokenBundles = null;
                int[] extraCodes = null;
                byte[][] byteArrays = null;
                int[] codes = null;
                byte[] logBytes = null;
                String[] labels = null;
                while (parcel.dataPosition() < logEnd) {
                    int logHeader = parcel.readInt();
                    switch (65535 & logHeader) {
                        case 2:
                            loggerContext = (LoggerContext) FieldReader.readParcelable(parcel, logHeader, LoggerContext.CREATOR);
                            break;
                        case 3:
                            logBytes = FieldReader.readByteArray(parcel, logHeader);
                            break;
                        case 4:
                            codes = FieldReader.readIntArray(parcel, logHeader);
                            break;
                        case 5:
                            // The string array is sized by its header. A size of 0 means no data
                            // follows, and labels is null. Otherwise createStringArray reads the
                            // array, and the position is then set to start plus size, so the next
                            // header is read at the block's declared end. Example: size 40 read at
                            // position 200 resumes at 240.
                            int labelsSize = FieldReader.readSize(parcel, logHeader);
                            int labelsPosition = parcel.dataPosition();
                            if (labelsSize != 0) {
                                labels = parcel.createStringArray();
                                parcel.setDataPosition(labelsSize + labelsPosition);
                                break;
                            } else {
                                labels = null;
                                break;
                            }

                        case 6:
                            extraCodes = FieldReader.readIntArray(parcel, logHeader);
                            break;
                        case 7:
                            byteArrays = FieldReader.readByteArrayArray(parcel, logHeader);
                            break;
                        case 8:
                            logFlag = FieldReader.readBoolean(parcel, logHeader);
                            break;
                        case 9:
                            tokenBundles = (tokens.TokenBundle[]) FieldReader.readTypedArray(parcel, logHeader, tokens.TokenBundle.CREATOR);
                            break;
                        default:
                            FieldReader.skipField(parcel, logHeader);
                            break;
                    }
                }
                FieldReader.checkEnd(parcel, logEnd);
                // Constructor arguments follow field ids 2 through 9 in order.
                return new logging.LogEventData(loggerContext, logBytes, codes, labels, extraCodes, byteArrays, logFlag, tokenBundles);
            case 27:
                // The IntegerSavedState constructor consumes its own part of the parcel before the
                // boxed Integer is read with readValue.
                savedstate.IntegerSavedState integerState = new savedstate.IntegerSavedState(parcel);
                integerState.value = (Integer) parcel.readValue(savedstate.IntegerSavedState.class.getClassLoader());
                return integerState;

            case 28:
                return new PermissionInfo(parcel);
            default:
                // Any typeId outside 0 to 28 lands here. For example, ParcelCreator(29) and
                // ParcelCreator(-1) both build an hms auth Scope from the parcel.
                return new com.huawei.hms.support.api.entity.auth.Scope(parcel);
        }
    }

    /**
     * Builds the empty typed array that Parcel helpers then fill through createFromParcel. The ids
     * match createFromParcel one for one, including the default Scope branch. size goes straight
     * to the allocation, so a negative size throws NegativeArraySizeException.
     */
    @Override
    public final Object[] newArray(int size) {
        switch (this.typeId) {
            case 0:
                return new OptionalPoint3dF[size];
            case 1:
                return new Point3dF[size];
            case 2:
                return new com.google.android.material.datepicker.CalendarConstraints[size];
            case 3:
                return new com.google.android.material.datepicker.DateValidatorPointForward[size];
            case 4:
                return new Month[size];
            case 5:
                return new com.huawei.hms.core.aidl.DataBuffer[size];
            case 6:
                return new Status[size];
            case 7:
                return new ResponseInfo[size];
            case 8:
                return new DownloadFileParam[size];
            case 9:
                return new receiver.RemoteReceiver[size];
            case 10:
                return new result.ActivityOutcome[size];
            case 11:
                return new result.SenderRequest[size];
            case 12:
                return new face.FaceContour[size];
            case 13:
                return new FaceParcel[size];
            case 14:
                return new face.FaceSettings[size];
            case 15:
                return new LandmarkParcel[size];
            case 16:
                return new LinearSavedState[size];
            case 17:
                return new SpanItem[size];
            case 18:
                return new GridSavedState[size];
            case 19:
                return new ToggleSavedState[size];
            case 20:
                return new LocationRequestInfo[size];
            case 21:
                return new GoogleSignInAccount[size];
            case 22:
                return new locationdata.LocationBatch[size];
            case 23:
                return new locationdata.LocationParcel[size];
            case 24:
                return new ParcelImpl[size];
            case 25:
                return new logging.LogTimestamps[size];
            case 26:
                return new logging.LogEventData[size];
            case 27:
                return new savedstate.IntegerSavedState[size];
            case 28:
                return new PermissionInfo[size];
            default:
                return new com.huawei.hms.support.api.entity.auth.Scope[size];
        }
    }
}
