/*
 * Stands in for HMS ML's face-analyzer options parcel: the feature and performance types.
 */
package faceparcel;

public final class OptionsParcel {
    public int featureType;
    public int performanceType;
}
