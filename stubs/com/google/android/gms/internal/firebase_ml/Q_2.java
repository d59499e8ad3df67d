/*
 * Stands in for the face detector options' log message (R8 name Q_2 in the code); the stand-in
 * detector has no options to carry.
 */
package com.google.android.gms.internal.firebase_ml;

public final class Q_2 {
}
