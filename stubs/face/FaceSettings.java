/*
 * Stands in for Play Services vision's face detector settings parcel, with the fields ParcelCreator
 * branch 14 fills.
 */
package face;

public final class FaceSettings {
    public int mode;
    public int landmarkType;
    public int classificationType;
    public boolean prominentFaceOnly;
    public boolean trackingEnabled;
    public float minFaceSize;
}
