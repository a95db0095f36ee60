/*
 * Runs ScheduleAdjustMain's entry points on a two-person household with four trips each, whose
 * third trips form joint trip 1. Completed-trip counts vary between tests to check the feasible
 * and infeasible outcomes. The tests also check the text report and the simple call checks.
 * Standard output is swapped for a buffer so that printed rows can be counted and searched.
 */
package appLayer;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

class ScheduleAdjustMainTest {

    /**
     * The path is resolved against the working directory of the test run.
     */
    static final String PARAMETER_FILE = "data/Schedule_Adjustment_LP_Parameters.xls";

    // Two members with four trips each; their third trips are joint trip 1. Person 2's first trip
    // takes 60 minutes, past its next planned departure at 640.
    static final int[] NUM_TRIPS = {0, 4, 4};
    /**
     * Flat per-trip vectors: indices 1–4 are person 1's trips and 5–8 are person 2's, so index 5
     * is person 2's 60-minute first trip.
     */
    static final int[] SIM_TIMES = {0, 30, 30, 20, 20, 60, 20, 20, 20};
    static final int[] PLANNED_DEPARTS = {0, 480, 1020, 1080, 1140, 600, 640, 1090, 1150};

    /**
     * Every argument except the completed-trip counts and planned departures is fixed to the
     * sample household, in the same flat layout as SIM_TIMES.
     */
    static int[] adjust( int[] numCompletedTrips, int[] plannedDeparts ) {
        return ScheduleAdjustMain.applyScheduleAdjustment( PARAMETER_FILE, 2, new int[]{0, 1, 4}, NUM_TRIPS,
                new int[]{0, 0, 1, 0, 5, 0, 6, 0, 5}, new int[]{0, 1, 0, 5, 0, 6, 0, 5, 0}, 1, new int[]{0, 2},
                new int[]{0, 1, 2}, new int[]{0, 1, 1}, new int[]{0, 0, 0, 1, 0, 0, 0, 1, 0}, numCompletedTrips,
                plannedDeparts, new int[]{0, 30, 30, 20, 20, 20, 20, 20, 20}, SIM_TIMES );
    }

    static String captureOutput( Runnable job ) {
        PrintStream out = System.out;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        // The finally block restores the real stream even if the job throws, so later tests still
        // print normally.
        System.setOut( new PrintStream( buffer ) );
        try {
            job.run();
        }
        finally {
            System.setOut( out );
        }
        return buffer.toString();
    }

    static long countTripRows( String output ) {
        // Counts lines with four whitespace-separated integers followed by a token that starts
        // with a digit and an underscore.
        return output.lines().filter( line -> line.matches( "\\s+\\d+\\s+\\d+\\s+\\d+\\s+\\d+\\s+\\d_.*" ) ).count();
    }

    @Test
    void mainAdjustsItsHouseholdAndReportsEveryTrip() {
        // The property stays set for the rest of the JVM, so later tests in the same run also see
        // it.
        System.setProperty( "scheduleAdjustment.parameterFile", PARAMETER_FILE );
        String output = captureOutput( () -> ScheduleAdjustMain.main( new String[0] ) );

        assertTrue( output.contains( "OF value = " ) );
        // main is expected to print 21 lines matching the trip-row pattern, and the clock bounds
        // of the day.
        assertEquals( 21, countTripRows( output ) );
        assertTrue( output.contains( "3:00" ) && output.contains( "25:00" ) );
    }

    @Test
    void adjustedDeparturesKeepOrderJointTripsAndCompletedTrips() {
        int[] departs = adjust( new int[]{0, 1, 1}, PLANNED_DEPARTS );

        // Compares neighbouring entries k and k + 1, skipping k = 4 because entries 4 and 5 belong
        // to different people.
        for ( int k = 1; k < departs.length - 1; k++ ) {
            if ( k != NUM_TRIPS[1] )
                assertTrue( departs[k + 1] >= departs[k] + SIM_TIMES[k], "trip " + k + " overlaps the next" );
        }
        // Entries 3 and 7 are both members' third trips, so joint trip 1 must leave at a single
        // time.
        assertEquals( departs[3], departs[7] );
        assertEquals( 480, departs[1] );
        assertEquals( 600, departs[5] );
        // Person 2's second trip moves from 640 to 660, the earliest time after the 60-minute
        // first trip that leaves at 600.
        assertEquals( 660, departs[6] );
        // Person 1's second trip keeps its planned time, since its only lower bound, 480 + 30, is
        // well below 1020.
        assertEquals( 1020, departs[2] );
    }

    @Test
    void infeasibleHouseholdGetsACopyOfItsPlannedDepartures() {
        int[] planned = PLANNED_DEPARTS.clone();
        // Person 2's first two trips are both completed, but the first arrives after the second leaves.
        int[] departs = adjust( new int[]{0, 1, 2}, planned );

        assertArrayEquals( PLANNED_DEPARTS, departs );
        // Equal contents are not enough: the result must be a separate array from the one passed
        // in.
        assertNotSame( planned, departs );
    }

    @Test
    void reportPrintsARowPerTripFromGivenDepartures() {
        String output = captureOutput( () -> ScheduleAdjustMain.logScheduleAdjustmentReport( 2, new int[]{0, 1, 4},
                NUM_TRIPS, new int[]{0, 0, 1, 0, 5, 0, 6, 0, 5}, new int[]{0, 1, 0, 5, 0, 6, 0, 5, 0}, 1,
                new int[]{0, 2}, new int[]{0, 1, 2}, new int[]{0, 1, 1}, new int[]{0, 0, 0, 1, 0, 0, 0, 1, 0},
                new int[]{0, 0, 0}, PLANNED_DEPARTS, new int[]{0, 30, 30, 20, 20, 20, 20, 20, 20}, SIM_TIMES,
                PLANNED_DEPARTS ) );

        // Given departures are printed as they are, one row per trip, 8 in all.
        assertEquals( 8, countTripRows( output ) );
        assertTrue( output.contains( "1,2" ) );

        // Person 1's single trip is both the first and the last of the day.
        output = captureOutput( () -> ScheduleAdjustMain.logScheduleAdjustmentReport( 2, new int[]{0, 1, 4},
                new int[]{0, 1, 2}, new int[]{0, 0, 0, 5}, new int[]{0, 5, 5, 0}, 0, new int[]{0}, new int[]{0},
                new int[]{0, 0, 0}, new int[]{0, 0, 0, 0}, new int[]{0, 0, 0}, new int[]{0, 600, 480, 540},
                new int[]{0, 20, 20, 20}, new int[]{0, 20, 20, 20}, new int[]{0, 600, 480, 540} ) );
        // One trip for person 1 and two for person 2 give 3 rows.
        assertEquals( 3, countTripRows( output ) );
        assertEquals( 2, output.lines().filter( line -> line.contains( "25:00" ) ).count() );
    }

    @Test
    void bridgeChecksAnswerTheCaller() {
        String output = captureOutput( () -> {
            ScheduleAdjustMain.applyHelloWorld();
            ScheduleAdjustMain.applyShowMessage( "hi" );
        } );
        assertTrue( output.contains( "applyHelloWorld()" ) && output.contains( "message: hi." ) );

        // With 2 members and {7, 1, 4}, entry 0 comes back as 0 and entries 1 and 2 come back 100
        // higher.
        assertEquals( Arrays.toString( new int[]{0, 101, 104} ),
                Arrays.toString( ScheduleAdjustMain.applyJavaTest( 2, new int[]{7, 1, 4} ) ) );
    }
}
