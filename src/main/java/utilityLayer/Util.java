/*
 * Formats counts of minutes as H:MM or H:MM:SS clock text without wrapping at midnight.
 */
package utilityLayer;

/**
 * Formats minutes of the day as clock strings; hours past 24 keep counting, so 1500 is 25:00.
 */
public class Util {

    public static String getHourMinuteStringFromMinutes( int minutes ) {
        // Integer division and remainder split the minutes, so 185 gives 3:05.
        return String.format( "%d:%02d", minutes / 60, minutes % 60 );
    }

    /**
     * Rounds to the nearest second, so 297.5 minutes gives 4:57:30.
     */
    public static String getHourMinuteSecondStringFromMinutes( double minutes ) {
        long seconds = Math.round( minutes * 60 );
        return String.format( "%d:%02d:%02d", seconds / 3600, ( seconds / 60 ) % 60, seconds % 60 );
    }

}
