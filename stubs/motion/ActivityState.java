/*
 * Stands in for HMS location's activity-recognition support state: the type of the user's current
 * activity.
 */
package motion;

public final class ActivityState {
    public int activityType;
}
