/*
 * Stands in for the geolocator plugin's error codes: each code's name and description, by number.
 */
package errors;

/**
 * Gives an error number's name or description from CODES; a number outside 0 to 5 throws.
 */
public final class ErrorStrings {
    private static final String[][] CODES = {
            {"ACTIVITY_MISSING", "The activity is missing."},
            {"PERMISSION_DEFINITIONS_NOT_FOUND", "No location permissions are defined in the manifest."},
            {"ERROR_WHILE_ACQUIRING_POSITION", "An error occurred while acquiring the position."},
            {"LOCATION_SERVICES_DISABLED", "The location services are disabled."},
            {"PERMISSION_DENIED", "The user denied the location permission."},
            {"PERMISSION_REQUEST_IN_PROGRESS", "A location permission request is already running."},
    };

    private ErrorStrings() {
    }

    public static String code(int error) {
        return CODES[error][0];
    }

    public static String message(int error) {
        return CODES[error][1];
    }
}
