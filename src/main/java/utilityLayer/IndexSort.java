/*
 * Returns the permutation that sorts an int array, as positions into the array rather than values.
 */
package utilityLayer;

import java.util.Arrays;
import java.util.Comparator;

public class IndexSort {

    /**
     * Returns the positions of data's values in ascending order of value; equal values keep
     * their original order.
     */
    public static int[] indexSort( int[] data ) {
        Integer[] indices = new Integer[data.length];
        for ( int i = 0; i < data.length; i++ ) {
            indices[i] = i;
        }
        // Sorting boxed positions with a comparator uses a stable object sort, so {30, 10, 30}
        // gives {1, 0, 2}.
        Arrays.sort( indices, Comparator.comparingInt( i -> data[i] ) );
        return Arrays.stream( indices ).mapToInt( Integer::intValue ).toArray();
    }

}
