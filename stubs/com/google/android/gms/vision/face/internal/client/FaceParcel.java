/*
 * Stands in for Play Services vision's face parcel, as ParcelCreator branch 13 builds it.
 */
package com.google.android.gms.vision.face.internal.client;

import face.FaceContour;

/**
 * Only a value holder here; the Play Services face parcel is a Parcelable with a CREATOR, which
 * this stub does not have.
 */
public final class FaceParcel {
    public final int versionCode;
    public final int id;
    public final float centerX;
    public final float centerY;
    public final float width;
    public final float height;
    public final float eulerY;
    public final float eulerZ;
    public final float eulerX;
    public final LandmarkParcel[] landmarks;
    public final float leftEyeOpenProbability;
    public final float rightEyeOpenProbability;
    public final float smileProbability;
    public final FaceContour[] contours;
    public final float confidenceScore;

    public FaceParcel(int versionCode, int id, float centerX, float centerY, float width,
            float height, float eulerY, float eulerZ, float eulerX, LandmarkParcel[] landmarks,
            float leftEyeOpenProbability, float rightEyeOpenProbability, float smileProbability,
            FaceContour[] contours, float confidenceScore) {
        this.versionCode = versionCode;
        this.id = id;
        this.centerX = centerX;
        this.centerY = centerY;
        this.width = width;
        this.height = height;
        this.eulerY = eulerY;
        this.eulerZ = eulerZ;
        this.eulerX = eulerX;
        this.landmarks = landmarks;
        this.leftEyeOpenProbability = leftEyeOpenProbability;
        this.rightEyeOpenProbability = rightEyeOpenProbability;
        this.smileProbability = smileProbability;
        this.contours = contours;
        this.confidenceScore = confidenceScore;
    }
}
