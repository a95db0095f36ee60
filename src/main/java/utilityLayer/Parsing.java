/*
 * Renders int arrays as text with Arrays.toString, either one array or one line per row of a 2-D
 * array.
 */
package utilityLayer;

import java.util.Arrays;

public class Parsing {

    public static String getIntArrayAsString( int[] values ) {
        return Arrays.toString( values );
    }

    /**
     * One line a row, row 0 first; a null row prints as null.
     */
    public static String getTwoDimensionalIntArrayExportString( int[][] values ) {
        String result = "";
        for ( int[] row : values ) {
            // Each row is preceded by a newline, so {{1}, {2}} gives "\n[1]\n[2]" and an empty
            // array gives "".
            result += "\n" + Arrays.toString( row );
        }
        return result;
    }

}
