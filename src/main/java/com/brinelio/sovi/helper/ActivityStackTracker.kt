package com.brinelio.sovi.helper

/**
 * Object to track the activity stack. This uses a Set to store the activities.
 */
object ActivityStackTracker {

    /**
     * A set holds each name once, so two instances of one activity count as one and a single
     * remove drops it.
     */
    private val activeActivities = mutableSetOf<String>()

    /**
     * Adds an activity to the set of active activities.
     *
     * @param activityName The name of the activity to add.
     */
    fun addActivity(activityName: String) {
        activeActivities.add(activityName)
    }

    /**
     * Removes an activity from the set of active activities.
     *
     * @param activityName The name of the activity to be removed.
     */
    fun removeActivity(activityName: String) {
        // Removing a name that was never added does nothing.
        activeActivities.remove(activityName)
    }

    /**
     * Checks if an activity is currently on the stack.
     *
     * @param activityName The name of the activity.
     * @return true if the activity is currently on the stack.
     */
    fun isActivityOnStack(activityName: String): Boolean = activeActivities.contains(activityName)
}
