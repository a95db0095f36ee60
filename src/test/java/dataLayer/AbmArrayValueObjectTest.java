/*
 * Checks that AbmArrayValueObject builds a Household from flat per-trip vectors, giving trips
 * household-wide chronological ids. It also checks the static helpers that reshape flat vectors
 * into 1-based [person][trip] arrays and back.
 */
package dataLayer;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import torlaLio.Household;
import torlaLio.Trip;

class AbmArrayValueObjectTest {

    @Test
    void householdNumbersTripsInTheHouseholdsChronologicalOrder() {
        Household hh = new AbmArrayValueObject( 2, new int[]{0, 1, 4}, new int[]{0, 4, 4},
                new int[]{0, 0, 1, 0, 5, 0, 6, 0, 5}, new int[]{0, 1, 0, 5, 0, 6, 0, 5, 0}, 1, new int[]{0, 2},
                new int[]{0, 1, 2}, new int[]{0, 1, 1}, new int[]{0, 0, 0, 1, 0, 0, 0, 1, 0}, new int[]{0, 0, 0},
                new int[]{0, 480, 1020, 1080, 1140, 600, 640, 1090, 1150}, new int[]{0, 30, 30, 20, 20, 20, 20, 20, 20},
                new int[]{0, 30, 30, 20, 20, 60, 20, 20, 20} ).getHouseholdObject();

        List<Trip> trips = hh.getTrips();
        // The joint trip counts once, so both members' third trips hold position 5.
        assertEquals( List.of( 1, 4, 5, 6, 2, 3, 5, 7 ),
                trips.stream().map( Trip::getUniqueTripId ).collect( Collectors.toList() ) );
        // Position 6 is person 2's third trip, the second copy of joint trip 1.
        assertEquals( 1, trips.get( 6 ).getJointTripId() );
        // Position 4 is person 2's first trip: 600 plus its simulated 60 minutes arrives at 660.
        assertEquals( 660, trips.get( 4 ).getSimulatedTime() + trips.get( 4 ).getSchedDepart() );
        assertArrayEquals( new int[][]{{1, 3}, {2, 3}}, hh.getJointParties().get( 1 ) );
        assertEquals( 2, hh.getPersons()[2].getId() );
    }

    @Test
    void vectorConversionsRoundTripAndRoundHalfUp() {
        int[] numTrips = {0, 2, 1};
        // With trip counts {0, 2, 1}, {0, 5, 6, 7} splits into {0, 5, 6} for person 1 and {0, 7}
        // for person 2.
        double[][] values = AbmArrayValueObject.getDoubleArrayValuesFromPersonTripVector( numTrips, new int[]{0, 5, 6, 7} );
        assertArrayEquals( new double[]{0, 7}, values[2] );

        values[1][1] = 2.5;
        values[1][2] = 2.49;
        // Rounding is half up, so 2.5 becomes 3 and 2.49 becomes 2, while person 2's 7 passes
        // through.
        assertArrayEquals( new int[]{0, 3, 2, 7}, AbmArrayValueObject.getPersonTripValuesAsIntVector( numTrips, values ) );
        assertArrayEquals( new int[]{0, 1, 2},
                AbmArrayValueObject.getArrayValuesFromPersonTripVector( numTrips, new int[]{0, 1, 2, 3} )[1] );
        // The reverse joins the rows in person order after each row's unused slot 0, with a
        // leading 0.
        assertArrayEquals( new int[]{0, 1, 2, 3},
                AbmArrayValueObject.getPersonTripValuesAsVector( numTrips, new int[][]{null, {0, 1, 2}, {0, 3}} ) );
    }
}
