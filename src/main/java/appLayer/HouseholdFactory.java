/*
 * Turns 1-based person and trip arrays into a Household. Each member becomes a Person, and every
 * trip joins one flat Trip list in person-then-trip order. Each joint trip becomes a
 * JointSequence; its party is found by scanning each listed participant's trips for that joint
 * trip id. The factory keeps no state, so callers share the single instance from getInstance.
 */
package appLayer;

import java.util.ArrayList;
import java.util.List;

import torlaLio.Household;
import torlaLio.JointSequence;
import torlaLio.Person;
import torlaLio.Trip;

/**
 * Builds Household objects from 1-based [person][trip] arrays, with index 0 unused.
 */
public class HouseholdFactory {

    /**
     * Created eagerly when the class loads; there are no fields to guard, so sharing it needs no
     * locking.
     */
    private static final HouseholdFactory INSTANCE = new HouseholdFactory();

    private HouseholdFactory() {
    }

    public static HouseholdFactory getInstance() {
        return INSTANCE;
    }

    /**
     * uniqueChronologicalIds may be null, and then every unique trip id is 0. jointTrips[m][i]
     * is the joint trip id of person m's trip i, or 0; participants[j] lists joint trip j's
     * person numbers from index 1.
     */
    public Household createHousehold( int[][] uniqueChronologicalIds, int numHhMembers, int[] personTypes,
                                      int[] numTrips, int numHhJointTrips, int[] numParticipants,
                                      int[][] participants, int[] numJointTrips, int[][] jointTrips,
                                      int[][] orgActivityType, int[][] destActivityType, int[][] mode,
                                      int[] numCompletedTrips, int[][] plannedDeparture,
                                      int[][] plannedTravelTime, int[][] expectedTravelTime ) {

        Person[] persons = new Person[numHhMembers + 1];
        List<Trip> trips = new ArrayList<Trip>();
        for ( int m = 1; m <= numHhMembers; m++ ) {
            persons[m] = new Person( m, personTypes[m] );
            for ( int i = 1; i <= numTrips[m]; i++ ) {
                int uniqueId = uniqueChronologicalIds == null ? 0 : uniqueChronologicalIds[m][i];
                // Trips are appended person by person and trip by trip, which is the order
                // Household promises and ScheduleAdjustment relies on to pair each trip with the
                // one before it.
                trips.add( new Trip( m, i, uniqueId, jointTrips[m][i], orgActivityType[m][i], destActivityType[m][i],
                        mode[m][i], plannedDeparture[m][i], plannedTravelTime[m][i], expectedTravelTime[m][i] ) );
                persons[m].addTrip( i );
            }
        }

        JointSequence[] jointSequences = new JointSequence[numHhJointTrips + 1];
        for ( int j = 1; j <= numHhJointTrips; j++ ) {
            // Rows are 0-based while participants[j] is read from index 1, so participant k fills
            // row k - 1.
            int[][] party = new int[numParticipants[j]][];
            for ( int k = 1; k <= numParticipants[j]; k++ ) {
                int m = participants[j][k];
                for ( int i = 1; i <= numTrips[m]; i++ ) {
                    // Every trip of the participant tagged j is checked; if several carry the same
                    // id, the last one found fills the row.
                    if ( jointTrips[m][i] == j )
                        party[k - 1] = new int[]{ m, i };
                }
            }
            // The activity types come from the first participant's matching trip; for a party {{1,
            // 3}, {2, 3}} they are person 1's trip 3 values, turned into strings.
            int m = party[0][0];
            int i = party[0][1];
            jointSequences[j] = new JointSequence( j, String.valueOf( orgActivityType[m][i] ),
                    String.valueOf( destActivityType[m][i] ), party );
        }

        return new Household( persons, trips, jointSequences, numCompletedTrips );
    }
}
