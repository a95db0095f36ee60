/*
 * Checks that AbmObjectTranslater turns sample household 1667604 into 1-based per-person arrays
 * whose trips, joint trips included, are ordered by departure.
 */
package dataLayer;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;

import org.junit.jupiter.api.Test;

class AbmObjectTranslaterTest {

    @Test
    void translatesASampleHouseholdIntoChronologicalPersonTrips() {
        AbmObjectTranslater translater = new AbmObjectTranslater( 1667604 );

        assertArrayEquals( new int[]{0, 1, 4, 7}, translater.getPersonTypeArray() );
        // Two individual trips each, and persons 1 and 2 share the two joint trips.
        assertArrayEquals( new int[]{0, 4, 4, 2}, translater.getPersonTripCount() );
        // Row 0 is null and slot 0 of each row is 0; person 3's row holds just two trips.
        assertArrayEquals( new int[][]{null, {0, 420, 960, 1080, 1170}, {0, 480, 540, 1080, 1170}, {0, 390, 840}},
                translater.getTripDeparts() );
        assertArrayEquals( new int[][]{null, {0, 11, 11, 8, 8}, {0, 4, 4, 8, 8}, {0, 3, 3}},
                translater.getTripTravelTimes() );
        assertArrayEquals( new int[][]{null, {0, 0, 0, 1, 2}, {0, 0, 0, 1, 2}, {0, 0, 0}},
                translater.getJointTripIndices() );
        // Ordering all departures gives 390 (p3) = 1, 420 (p1) = 2, 480 and 540 (p2) = 3 and 4,
        // 840 (p3) = 5 and 960 (p1) = 6. The joint trips at 1080 and 1170 share 7 and 8.
        assertArrayEquals( new int[][]{null, {0, 2, 6, 7, 8}, {0, 3, 4, 7, 8}, {0, 1, 5}},
                translater.getUniqueTripIndices() );
        assertArrayEquals( new int[][]{null, {0, 1, 0, 7, 0}, {0, 5, 0, 7, 0}, {0, 3, 0}},
                translater.getTripDestActivities() );
        // Row 2 is joint trip 2's participants from index 1: persons 1 and 2.
        assertArrayEquals( new int[]{0, 1, 2}, translater.getJointTripParticipation()[2] );
    }
}
