/*
 * Formats integer distances, read as tenths, into one-decimal text and converts between distances
 * and step counts, dividing or multiplying by 2 when tableStatus is 0 and by 3 otherwise.
 */
package com.brinelio.sovi.zones;

import java.util.Locale;

class DistanceUtils {

    static String distanceInMeters(int distance) {
        // Example: 25 becomes "2.5"; Locale.US keeps the dot as the decimal separator.
        return String.format(Locale.US, "%.1f", distance / 10f);
    }

    static String distanceInMetersFormatted(int distance) {
        return String.format(Locale.US, "%.1f m", distance / 10f);
    }

    static String distanceInFeetFormatted(int distance) {
        return String.format(Locale.US, "%.0f ft", (float) (distance * 3.34 / 10f));
    }

    static int convertDistanceToSteps(int tableStatus, int distance) {
        // Integer division drops the remainder, so a round trip can lose distance: 7 with
        // tableStatus 1 gives 2 steps, which converts back to 6.
        return tableStatus == 0 ? distance / 2 : distance / 3;
    }

    static int convertStepsToDistance(int tableStatus, int steps) {
        return tableStatus == 0 ? steps * 2 : steps * 3;
    }

}
