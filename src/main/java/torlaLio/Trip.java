/*
 * An immutable record of one person's trip. It holds the trip's ids within the person and the
 * household, the activity codes at both ends and the mode. It also holds the planned departure,
 * the planned travel time and the travel time from simulation. getSchedArrive is the only derived
 * value. ScheduleAdjustment builds its departure constraints from the planned times and its
 * ordering and arrivals from the simulated time.
 */
package torlaLio;

/**
 * One trip of one person. Times are minutes of the day.
 */
public class Trip {

    private final int pnum;
    private final int indivTripId;
    /**
     * Household-wide chronological position; every participant's copy of a joint trip holds the
     * same value, and it is 0 when HouseholdFactory got no unique ids.
     */
    private final int uniqueTripId;
    private final int jointTripId;
    private final int origAct;
    private final int destAct;
    private final int mode;
    private final int schedDepart;
    /**
     * The planned travel time, used only to derive the planned arrival.
     */
    private final int schedTime;
    /**
     * The simulated travel time, which sets the least gap before the person's next departure and
     * the adjusted arrival.
     */
    private final int simulatedTime;

    /**
     * indivTripId counts the person's trips from 1; jointTripId is 0 for an individual trip.
     */
    public Trip( int pnum, int indivTripId, int uniqueTripId, int jointTripId, int origAct, int destAct, int mode,
                 int schedDepart, int schedTime, int simulatedTime ) {
        this.pnum = pnum;
        this.indivTripId = indivTripId;
        this.uniqueTripId = uniqueTripId;
        this.jointTripId = jointTripId;
        this.origAct = origAct;
        this.destAct = destAct;
        this.mode = mode;
        this.schedDepart = schedDepart;
        this.schedTime = schedTime;
        this.simulatedTime = simulatedTime;
    }

    public int getPnum() {
        return pnum;
    }

    public int getIndivTripId() {
        return indivTripId;
    }

    public int getUniqueTripId() {
        return uniqueTripId;
    }

    public int getJointTripId() {
        return jointTripId;
    }

    public int getOrigAct() {
        return origAct;
    }

    public int getDestAct() {
        return destAct;
    }

    public int getMode() {
        return mode;
    }

    public int getSchedDepart() {
        return schedDepart;
    }

    public int getSchedTime() {
        return schedTime;
    }

    public int getSchedArrive() {
        // A planned departure of 600 with a travel time of 20 arrives at 620.
        return schedDepart + schedTime;
    }

    public int getSimulatedTime() {
        return simulatedTime;
    }
}
