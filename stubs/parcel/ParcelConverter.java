/*
 * Stands in for HMS ML's converter between the face module's parcels and the SDK's types: analyzer
 * options to an options parcel, and a face parcel to a face.Face (its box, angles, smile and eyes,
 * and the parcel's probability for every other emotion and feature).
 */
package parcel;

import android.graphics.Rect;

import face.Face;
import face.FaceDetectorOptions;
import face.FaceEmotions;
import face.FaceFeatures;

import faceparcel.FaceParcel;
import faceparcel.OptionsParcel;

import java.util.ArrayList;

public final class ParcelConverter {
    private ParcelConverter() {
    }

    public static OptionsParcel toOptionsParcel(Object settings) {
        FaceDetectorOptions options = (FaceDetectorOptions) settings;
        OptionsParcel parcel = new OptionsParcel();
        parcel.featureType = options.featureType;
        parcel.performanceType = options.performanceType;
        return parcel;
    }

    public static Object toFace(FaceParcel parcel) {
        float p = parcel.probability;
        Face face = new Face();
        face.boundingBox = new Rect(parcel.border);
        face.eulerX = parcel.values.get("eulerX");
        face.eulerY = parcel.values.get("eulerY");
        face.eulerZ = parcel.values.get("eulerZ");
        face.emotions = new FaceEmotions();
        face.emotions.neutralProbability = p;
        face.emotions.sadProbability = p;
        face.emotions.disgustProbability = p;
        face.emotions.fearProbability = p;
        face.emotions.smilingProbability = parcel.values.get("smiling");
        face.emotions.angryProbability = p;
        face.emotions.surpriseProbability = p;
        face.features = new FaceFeatures();
        face.features.leftEyeOpenProbability = parcel.values.get("leftEyeOpen");
        face.features.rightEyeOpenProbability = parcel.values.get("rightEyeOpen");
        face.features.sexProbability = p;
        face.features.sunGlassProbability = p;
        face.features.hatProbability = p;
        face.features.moustacheProbability = p;
        face.keyPoints = new ArrayList();
        face.faceShapes = new ArrayList();
        return face;
    }
}
