/*
 * Holds one household's persons, trips, joint trips and completed-trip counts as the scheduling
 * linear program reads them. The getters return the stored arrays and list themselves rather than
 * copies. getJointParties builds a fresh list on every call, padded so that index j is joint trip
 * j.
 */
package torlaLio;

import java.util.ArrayList;
import java.util.List;

public class Household {

    private final Person[] persons;
    private final List<Trip> trips;
    private final JointSequence[] jointSequences;
    private final int[] numCompletedTrips;

    /**
     * persons and numCompletedTrips are indexed by person number and jointSequences by joint trip
     * id, each with index 0 unused; trips are ordered by person, then by the person's trip id.
     */
    public Household( Person[] persons, List<Trip> trips, JointSequence[] jointSequences, int[] numCompletedTrips ) {
        this.persons = persons;
        this.trips = trips;
        this.jointSequences = jointSequences;
        this.numCompletedTrips = numCompletedTrips;
    }

    public Person[] getPersons() {
        return persons;
    }

    public List<Trip> getTrips() {
        return trips;
    }

    /**
     * Element j is joint trip j's party, one row {person number, that person's trip id} per
     * participant; element 0 is null.
     */
    public List<int[][]> getJointParties() {
        List<int[][]> parties = new ArrayList<int[][]>();
        // The null pad keeps the list index equal to the joint trip id, matching the 1-based loop
        // in ScheduleAdjustment.
        parties.add( null );
        // Slot 0 of jointSequences is never read, so a household with no joint trips has an array
        // of length 1 and yields just [null].
        for ( int j = 1; j < jointSequences.length; j++ ) {
            parties.add( jointSequences[j].getParty() );
        }
        return parties;
    }

    /**
     * Index m holds how many of person m's first trips are already made.
     */
    public int[] getNumCompletedTrips() {
        return numCompletedTrips;
    }
}
