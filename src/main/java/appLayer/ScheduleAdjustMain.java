/*
 * Converts one household's daily trip schedule between flat 1-based arrays and a Household object,
 * has ScheduleAdjustment build and solve a linear program over it with an OR-Tools MPSolver, and
 * prints a fixed-width table comparing scheduled and adjusted departures, arrivals and stay
 * durations. Flat per-trip arrays hold every person's trips back to back from position 1, person 1
 * first, with slot 0 unused, and numTrips gives each person's share. The static entry points take
 * and return only primitive arrays, so a caller can pass a household in and get adjusted departure
 * times back. Use runs in a fixed order: build the Household, set up the LP, solve, then read
 * results from the solver and report. main builds a three-person household by hand and runs that
 * whole path through testScheduleAdjustment.
 */
package appLayer;

import com.google.ortools.linearsolver.MPSolver;

import torlaLio.Household;
import torlaLio.Person;
import torlaLio.ScheduleAdjustment;
import torlaLio.Trip;

import dataLayer.AbmArrayValueObject;
import dataLayer.AbmObjectTranslater;

import java.util.List;
import java.util.Random;

import utilityLayer.Util;

public class ScheduleAdjustMain {

    /**
     * Person type codes start at 1, so slot 0 holds an empty label; getPersonTypeLabel(3) gives
     * "3_Univ".
     */
    private static final String[] PERS_TYPE_LABELS = new String[]{"","FtWrk", "PtWrk", "Univ", "Nonw", "Ret", "DrStd", "PrDrStd", "Preschl"};
    /**
     * Indexed by activity purpose code 0 to 10, with 0 meaning home; the report's opening and
     * closing home rows use code 0.
     */
    private static final String[] PURPOSE_LABELS = new String[]{"home","work","univ","school","escort","shop","maint","eat","visit","discr","atwork"};
    /**
     * The report's day begins at 180 minutes, 3:00, so a first departure planned at 270 shows a
     * 90-minute home stay before it.
     */
    private static final int START_OF_DAY_MINUTES = 3*60;

	public ScheduleAdjustMain() {

	}

	/**
	 * Builds a fixed three-person household from literal arrays whose slot 0 is a placeholder (-1
	 * or empty), with people and trips numbered from 1. A jointTrips entry gives the joint trip id
	 * of that person's trip, or 0 for an individual one: person 1's trip 1 and person 3's trip 1
	 * are both joint trip 1, whose participants row lists persons 1 and 3. numJointTrips counts
	 * the nonzero entries per person: 1, 4 and 5. Null goes to the factory in place of unique
	 * chronological ids.
	 */
	private Household createTestHhObject(){

        int[][] participants;
        int[][] jointTrips;

        int[] personTypes = new int[]{-1, 1,2,7};
        int numHhMembers = personTypes.length - 1;
        int[] numTrips = new int[]{-1,3, 6, 5};
        int numHhJointTrips =  5;
        int[] numParticipants = new int[]{-1,2,2,2,2,2};
        participants = new int[][]{
                new int[]{},
                new int[]{-1,1,3},
                new int[]{-1,2,3},
                new int[]{-1,2,3},
                new int[]{-1,2,3},
                new int[]{-1,2,3}};
        int[] numJointTrips = new int[]{-1,1, 4,5};
        jointTrips = new int[][]{
                new int[]{},
                new int[]{-1,1,0,0},
                new int[]{-1,0,0,2,3,4,5},
                new int[]{-1,1, 2, 3, 4, 5}};
        int[][] orgActivityType = new int[][]{
                new int[]{},
                new int[]{-1,0,4,1},
                new int[]{-1,0,1,4,0,5,9},
                new int[]{-1,0,3,0,5,9}};
        int[][] destActivityType = new int[][]{
                new int[]{},
                new int[]{-1,4,1,0},
                new int[]{-1,1,4,0,5,9,0},
                new int[]{-1,3,0,5,9,0}};
        int[][] mode = new int[][]{
                new int[]{},
                new int[]{-1,1,1,1},
                new int[]{-1,1,1,1,1,1,1},
                new int[]{-1,1,1,1,1,1}};
        int[][] planned_departureTime = new int[][]{
                new int[]{},
                new int[]{-1,450,445,1110},
                new int[]{-1,480,900,940,1020,1065,1140},
                new int[]{-1,450,940,1020,1065,1140}};
        int[][] planned_travelTime = new int[][]{
                new int[]{},
                new int[]{-1,45,40,50},
                new int[]{-1,45,30,60,15,15,30},
                new int[]{-1,45,35,15,15,30}};
        int[] numCompletedTrips = new int[]{-1,0,0,0};

        // Differs from the planned times only for person 1's trip 2, 50 minutes against a planned
        // 40.
        int[][] expected_travelTime = new int[][]{
                new int[]{},
                new int[]{-1,45,50,50},
                new int[]{-1,45,30,60,15,15,30},
                new int[]{-1,45,35,15,15,30}};

        return HouseholdFactory.getInstance().createHousehold(null, numHhMembers, personTypes, numTrips, numHhJointTrips, numParticipants, participants, numJointTrips, jointTrips, orgActivityType, destActivityType, mode, numCompletedTrips, planned_departureTime, planned_travelTime, expected_travelTime);
    }

	/**
	 * Reads one household's arrays through AbmObjectTranslater and derives the counts the factory
	 * also needs: members and joint trips from array lengths minus the unused slot 0, each joint
	 * trip's participant count from its row length, and each person's joint trip count from the
	 * positive entries of their row. For example, a jointTrips row {-1,0,3,4} gives that person 2
	 * joint trips. Completed trip counts start at zero for every member.
	 */
	private Household createHouseholdObjectFromFiles(int hhid, Random randObject){

        AbmObjectTranslater abmData = new AbmObjectTranslater(hhid);
        int[] personTypes = abmData.getPersonTypeArray();
        int numHhMembers = personTypes.length - 1;
        int[] numTrips = abmData.getPersonTripCount();
		int[][] participants = abmData.getJointTripParticipation();
		int numHhJointTrips = participants.length - 1;
        int[] numParticipants = new int[numHhJointTrips+1];
        for ( int i=1;i<participants.length;i++ ) {
	    	numParticipants[i] = participants[i].length - 1;
        }
		// Sized by member count plus the unused slot; the loop below indexes it by jointTrips row,
		// so those rows must not outnumber the members.
		int[] numJointTrips = new int[numHhMembers+1];
        int[][] jointTrips = abmData.getJointTripIndices();
        for ( int i=1;i<jointTrips.length;i++ ) {
            for (int j = 1; j < jointTrips[i].length; j++) {
                if (jointTrips[i][j] > 0) {
                    numJointTrips[i]++;
                }
            }
        }
        int[][] orgActivityType = abmData.getTripOrigActivities();
        int[][] destActivityType = abmData.getTripDestActivities();
        int[][] tripPlannedDeparture = abmData.getTripDeparts();
        int[][] tripPlannedTime = abmData.getTripTravelTimes();
        int[][] tripExpectedTime = abmData.getSimTravelTimes();
        int[][] tripModes = abmData.getTripModes();
        int[] numCompletedTrips = new int[numHhMembers+1];
        int[][] uniqueChronologicalIds = abmData.getUniqueTripIndices();


        return HouseholdFactory.getInstance().createHousehold(uniqueChronologicalIds, numHhMembers, personTypes, numTrips, numHhJointTrips, numParticipants, participants, numJointTrips, jointTrips, orgActivityType, destActivityType, tripModes, numCompletedTrips, tripPlannedDeparture, tripPlannedTime, tripExpectedTime);
    }

    /**
     * Runs the full adjustment on a household given as flat arrays and returns adjusted departure
     * times in the flat per-trip layout that numTrips defines. The solver must be set up from the
     * Household before solveLp, and results are read only after a non-negative return code. Only
     * departures, element 0 of the depart/arrive results, are returned; callers derive arrivals
     * themselves.
     */
    public static int[] applyScheduleAdjustment(String parameterFileName, int numHhMembers, int[] personTypes, int[] numTrips, int[] orgActivityType,  int[] dstActivityType, int numHHJointTrips, int[] numParticipants, int[] participants, int[] numJointTrips, int[] jointTrips, int[] numCompletedTrips, int[] tripPlannedDeparture, int[] tripPlannedTime, int[] tripSimulatedTime) {

        AbmArrayValueObject valueObject = new AbmArrayValueObject(numHhMembers, personTypes, numTrips,
			    orgActivityType, dstActivityType, numHHJointTrips, numParticipants, participants, numJointTrips,
                jointTrips, numCompletedTrips, tripPlannedDeparture, tripPlannedTime, tripSimulatedTime);

        Household hh = valueObject.getHouseholdObject();
        ScheduleAdjustment adjuster = new ScheduleAdjustment(parameterFileName);
        // setupLp builds the model from hh; enableOutput makes the solver print its progress while
        // solving.
        MPSolver solver = adjuster.setupLp(hh);
        solver.enableOutput();
		int returnCode = adjuster.solveLp(solver);
		// A negative code from solveLp means no solution; the caller then gets a copy of the
		// planned departures, so the result has the same layout either way and the input array
		// itself is never handed back.
		if ( returnCode < 0 )
			return tripPlannedDeparture.clone();

		adjuster.reportFinalLpSolution(solver);
		System.out.println( "OF value = " + solver.objective().value() );

        // Index 0 holds departures and index 1 arrivals, each as [person][individual trip id], as
        // the report methods read them.
        double[][][] depArrResults = adjuster.getDepartArriveResults(hh, solver);

		return AbmArrayValueObject.getPersonTripValuesAsIntVector(numTrips, depArrResults[0]);

    }

    /**
     * Builds its own Household only for the report, then runs the static adjustment on the same
     * arrays, turns the flat result back into per-person rows and prints the table. The parameter
     * file comes from the scheduleAdjustment.parameterFile system property when it is set.
     */
    private void testScheduleAdjustment(int numHhMembers, int[] personTypes, int[] numTrips,
                                        int[] orgActivityType, int[] dstActivityType, int numHHJointTrips,
                                        int[] numParticipants, int[] participants, int[] numJointTrips,
                                        int[] jointTrips, int[] numCompletedTrips, int[] tripPlannedDeparture,
                                        int[] tripPlannedTime, int[] tripSimulatedTime) {

        AbmArrayValueObject valueObject = new AbmArrayValueObject(numHhMembers, personTypes, numTrips,
			    orgActivityType, dstActivityType, numHHJointTrips, numParticipants, participants, numJointTrips,
                jointTrips, numCompletedTrips, tripPlannedDeparture, tripPlannedTime, tripSimulatedTime);

        Household hh = valueObject.getHouseholdObject();



        String paramFileName = System.getProperty("scheduleAdjustment.parameterFile", "//workstation.example/c$/users/analyst/documents/projects/model/Schedule_Adjustment_LP_Parameters.xls");
        int[] adjustedDepartTimeResults = applyScheduleAdjustment(paramFileName, numHhMembers, personTypes, numTrips,
			    orgActivityType, dstActivityType, numHHJointTrips, numParticipants, participants, numJointTrips,
                jointTrips, numCompletedTrips, tripPlannedDeparture, tripPlannedTime, tripSimulatedTime);

        double[][] adjustedDepartTimes = AbmArrayValueObject.getDoubleArrayValuesFromPersonTripVector(numTrips,
                adjustedDepartTimeResults);

        double[][] simulatedTimes = AbmArrayValueObject.getDoubleArrayValuesFromPersonTripVector(numTrips, tripSimulatedTime);

        // Arrivals here are adjusted departure plus simulated travel time, not arrival values from
        // the LP: a trip departing at 270 with simulated time 27 arrives at 297. After a failed
        // solve the departures are the planned ones, so the table then shows planned departures
        // with simulated arrivals.
        double[][] adjustedArriveTimes = new double[adjustedDepartTimes.length][];
        // People and trips start at 1, so row 0 stays null and slot 0 of each row stays unset.
        for ( int m=1;m<adjustedDepartTimes.length;m++ ) {
            adjustedArriveTimes[m] = new double[adjustedDepartTimes[m].length];
            for ( int i=1;i<adjustedDepartTimes[m].length;i++ ) {
                adjustedArriveTimes[m][i] = adjustedDepartTimes[m][i] + simulatedTimes[m][i];
            }
        }

        logScheduleAdjustmentReport(hh, adjustedDepartTimes, adjustedArriveTimes);

    }

	/**
	 * Only prints a fixed line; it takes and returns nothing.
	 */
	public static void applyHelloWorld(){
		System.out.println("applyHelloWorld() method applied from java.");
	}

	/**
	 * Prints the given message inside a fixed sentence.
	 */
	public static void applyShowMessage(String message){
		System.out.println("applyShowMessage() method applied from java with message: " + message + ".");
	}

	/**
	 * Prints the array, then returns a new array of the same length holding each element from
	 * position 1 on plus 100, with position 0 left at 0: {0,1,4,3} comes back as {0,101,104,103}.
	 * numHhMembers is only printed.
	 */
	public static int[] applyJavaTest(int numHhMembers, int[] personTypes){
		System.out.println("applyJavaTest() method applied from java.");
		int[] returnValues = new int[personTypes.length];
		System.out.println("num values in array passed to java: " + numHhMembers);
		for ( int m=0;m<personTypes.length;m++)
			System.out.println("personTypes[" + m + "] = " + personTypes[m]);
		System.out.println("\nadding 100 to the array elements passed to java and returning array.");
		for ( int m=1;m<personTypes.length;m++)
			returnValues[m] = personTypes[m] + 100;
		for ( int m=0;m<personTypes.length;m++)
			System.out.println("returnValues[" + m + "] = " + returnValues[m]);
		return returnValues;
	}

    /**
     * Same solve path as the static version, but on a ready Household with a fixed parameter file
     * path, and it reports the LP's own arrivals, element 1 of the results, rather than departure
     * plus simulated time. A negative solve code returns before any report.
     */
    private void applyScheduleAdjustment(Household hh) {

        ScheduleAdjustment adjuster = new ScheduleAdjustment("c:/users/analyst/documents/projects/model/Schedule_Adjustment_LP_Parameters.xls");
        System.out.println( "MPSolver created" );
        MPSolver solver = adjuster.setupLp(hh);
        System.out.println( "MPSolver setup" );
        solver.enableOutput();
        if ( adjuster.solveLp(solver) < 0 )
            return;
        adjuster.reportFinalLpSolution(solver);
        System.out.println( "OF value = " + solver.objective().value() );

        double[][][] depArrResults = adjuster.getDepartArriveResults(hh, solver);

        logScheduleAdjustmentReport(hh, depArrResults[0], depArrResults[1]);

    }

    /**
     * Rebuilds the Household from the flat arrays and prints the report for departures already
     * adjusted elsewhere, given in adjustedDepartTimeResults in the same flat layout as
     * tripPlannedDeparture; arrivals are derived as in testScheduleAdjustment.
     */
    public static void logScheduleAdjustmentReport(int numHhMembers, int[] personTypes, int[] numTrips,
                                        int[] orgActivityType, int[] dstActivityType, int numHHJointTrips,
                                        int[] numParticipants, int[] participants, int[] numJointTrips,
                                        int[] jointTrips, int[] numCompletedTrips, int[] tripPlannedDeparture,
                                        int[] tripPlannedTime, int[] tripSimulatedTime, int[] adjustedDepartTimeResults){

        AbmArrayValueObject valueObject = new AbmArrayValueObject(numHhMembers, personTypes, numTrips,
			    orgActivityType, dstActivityType, numHHJointTrips, numParticipants, participants, numJointTrips,
                jointTrips, numCompletedTrips, tripPlannedDeparture, tripPlannedTime, tripSimulatedTime);

        Household hh = valueObject.getHouseholdObject();

        double[][] adjustedDepartTimes = AbmArrayValueObject.getDoubleArrayValuesFromPersonTripVector(numTrips,
                adjustedDepartTimeResults);

        double[][] simulatedTimes = AbmArrayValueObject.getDoubleArrayValuesFromPersonTripVector(numTrips, tripSimulatedTime);

        double[][] adjustedArriveTimes = new double[adjustedDepartTimes.length][];
        for ( int m=1;m<adjustedDepartTimes.length;m++ ) {
            adjustedArriveTimes[m] = new double[adjustedDepartTimes[m].length];
            for ( int i=1;i<adjustedDepartTimes[m].length;i++ ) {
                adjustedArriveTimes[m][i] = adjustedDepartTimes[m][i] + simulatedTimes[m][i];
            }
        }

        logScheduleAdjustmentReport(hh, adjustedDepartTimes, adjustedArriveTimes);
    }

    /**
     * Prints one row per trip in hh.getTrips() order, with an extra home row before each person's
     * first trip and after their last, and a dashed line between people. A duration is the stay at
     * the trip's destination until the next departure: scheduled values come from the Trip, actual
     * ones from the arrays indexed [person][individual trip id]. A middle trip's scheduled stay
     * reads the next list entry, so the list must hold each person's trips together and in order.
     */
    private static void logScheduleAdjustmentReport(Household hh, double[][] adjustedDepart, double[][] adjustedArrive) {

        //get trips from household object
        List<Trip> trips = hh.getTrips();
        Person[] persons = hh.getPersons();

        //write data for each person-trip
        String origAct, destAct;
        int schedDep, schedArr, durAtDest, mode;
        float schedTime, travTime;

        String perTypeString;
        int j;
        String pnumString;
        int[][] tripParty;
        double actualDep, actualArr;

        // Each of the 17 columns gets one width and a conversion per row kind; the loop below
        // joins them into format strings, so column 0 becomes " %6s" in the header and " %6d" in a
        // trip row. All five arrays must keep the same length and column order.
        int[] fieldFormatLengths = {6, 8, 8, 8, 10, 6, 10, 11, 10, 12, 11, 10, 12, 10, 10, 10, 11};
        String[] headerFormatTypes = {"s", "s", "s", "s", "s", "s", "s", "s", "s", "s", "s", "s", "s", "s", "s", "s", "s"};
        // Trip rows print the four ids as integers, times of day as preformatted strings,
        // scheduled and simulated travel times with one decimal, the scheduled stay as an integer
        // and the actual stay with one decimal; mode, an int, goes through %s.
        String[] recordFormatTypes = {"d", "d", "d", "d", "s", "s", "s", "s", "s", "s", "s", "s", "s", ".1f", ".1f", "d", ".1f"};
        // The opening home row fills only the destination activity, scheduled arrival and both
        // duration columns, so only the last two need numeric conversions.
        String[] recordFormatTypesFirst = {"s", "s", "s", "s", "s", "s", "s", "s", "s", "s", "s", "s", "s", "s", "s", "d", ".1f"};
        String[] recordFormatTypesLast = {"s", "s", "s", "s", "s", "s", "s", "s", "s", "s", "s", "s", "s", "s", "s", "s", "s"};

        String headerFormat = "";
        String recordFormat = "";
        String recordFormatFirst = "";
        String recordFormatLast = "";
        for (int i = 0; i < fieldFormatLengths.length; i++) {
            headerFormat += " %" + fieldFormatLengths[i] + headerFormatTypes[i];
            recordFormat += " %" + fieldFormatLengths[i] + recordFormatTypes[i];
            recordFormatFirst += " %" + fieldFormatLengths[i] + recordFormatTypesFirst[i];
            recordFormatLast += " %" + fieldFormatLengths[i] + recordFormatTypesLast[i];
        }
        String header1 = String.format(headerFormat,"","Person","Unique","Joint","Person","Trip","Person","Orig","Sched","Actual","Dest","Sched","Actual","Sched","Simulated","Sched","Actual");
        String header2 = String.format(headerFormat,"Id","TripId","TripId", "TripId","Type","Mode","Nums","Activity","Depart","Depart","Activity","Arrive","Arrive","Time","Time","Duration","Duration");
        String underline = "";
        // The dashed line is as wide as the header, which every row matches since all use the same
        // widths.
        for (int i = 0; i < header2.length(); i++) underline += "-";

        System.out.println("\n");
        System.out.println("\n");
        System.out.println("\n");
        System.out.println(header1);
        System.out.println(header2);
        for (int i = 0; i < trips.size(); i++) {

            Trip trip = trips.get(i);
            origAct = getActivityPurposeLabel(trip.getOrigAct());
            destAct = getActivityPurposeLabel(trip.getDestAct());
            schedDep = trip.getSchedDepart();
            schedArr = trip.getSchedArrive();
            mode = trip.getMode();
            schedTime = trip.getSchedTime();
            travTime = trip.getSimulatedTime();
            perTypeString = getPersonTypeLabel(persons[trip.getPnum()].getPersonType());
            pnumString = "";
            j = trip.getJointTripId();
            // A positive joint trip id lists every party member by taking element 0 of each row of
            // that joint party, such as "1,3"; an individual trip lists only its own person
            // number.
            if ( j > 0 ) {
                tripParty = hh.getJointParties().get(j);
                pnumString = String.valueOf(tripParty[0][0]);
                for(int k=1;k<tripParty.length;k++){
                    pnumString += "," + tripParty[k][0];
                }
            }
            else {
                pnumString = String.valueOf(trip.getPnum());
            }

            // Actual times are looked up by person and individual trip id, not by list position,
            // so both arrays need a row for every person number that occurs.
            actualDep = adjustedDepart[trip.getPnum()][trip.getIndivTripId()];
            actualArr = adjustedArrive[trip.getPnum()][trip.getIndivTripId()];


            String record = null;
            // A person's first trip is preceded by the dashed separator and a home row from the
            // start of day: a planned departure at 270 gives a scheduled stay of 90, and an actual
            // departure of 275.5 gives 95.5.
            if (trip.getIndivTripId() == 1) {
                System.out.println(underline);
                durAtDest = schedDep-START_OF_DAY_MINUTES;
                double depDur = actualDep-START_OF_DAY_MINUTES;
                record = String.format(recordFormatFirst, "", "", "", "", "", "", "", "", "", "", getActivityPurposeLabel(0), Util.getHourMinuteStringFromMinutes(START_OF_DAY_MINUTES), "","","", durAtDest, depDur);
                System.out.println(record);
            }
            // The trip row itself follows, as the person's last trip or as one with a next trip.
            if (trip.getIndivTripId() == persons[trip.getPnum()].getTripIds().size()) {
                // The last stay at the destination runs until END_OF_DAY_MINUTES = 1500 (25:00). An
                // arrival at 1381 leaves 119 minutes.
                durAtDest = ScheduleAdjustment.END_OF_DAY_MINUTES-schedArr;
                double arrDur = ScheduleAdjustment.END_OF_DAY_MINUTES-actualArr;
                record = String.format(recordFormat, (i+1), trip.getIndivTripId(), trip.getUniqueTripId(), trip.getJointTripId(), perTypeString, mode, pnumString, origAct, Util.getHourMinuteStringFromMinutes(schedDep), Util.getHourMinuteSecondStringFromMinutes(actualDep), destAct, Util.getHourMinuteStringFromMinutes(schedArr), Util.getHourMinuteSecondStringFromMinutes(actualArr), schedTime, travTime, durAtDest, arrDur);
                System.out.println(record);
                // The closing row shows home at the end of day, placed in the origin activity and
                // scheduled departure columns.
                record = String.format(recordFormatLast, "", "", "", "", "", "", "", getActivityPurposeLabel(0), Util.getHourMinuteStringFromMinutes(ScheduleAdjustment.END_OF_DAY_MINUTES), "","","", "", "","","", "");
                System.out.println(record);
            }
            else {
                // A middle trip's stay ends at the next departure: the scheduled one from the next
                // trip in the list, the actual one from this person's next trip id. An arrival at
                // 297 before a next departure at 330 gives 33 minutes.
                durAtDest = trips.get(i+1).getSchedDepart()-schedArr;
                double depDur = adjustedDepart[trip.getPnum()][trip.getIndivTripId()+1]-actualArr;
                record = String.format(recordFormat, (i+1), trip.getIndivTripId(), trip.getUniqueTripId(), trip.getJointTripId(), perTypeString, mode, pnumString, origAct, Util.getHourMinuteStringFromMinutes(schedDep), Util.getHourMinuteSecondStringFromMinutes(actualDep), destAct, Util.getHourMinuteStringFromMinutes(schedArr), Util.getHourMinuteSecondStringFromMinutes(actualArr), schedTime, travTime, durAtDest, depDur);
                System.out.println(record);
            }

        }
        System.out.println(underline);
        System.out.println("\n");
    }

    /**
     * Joins the code and its label, so code 5 gives "5_shop"; codes outside 0 to 10 throw
     * ArrayIndexOutOfBoundsException.
     */
    private static String getActivityPurposeLabel(int index) {
        return index + "_" + PURPOSE_LABELS[index];
    }

    /**
     * Same form for person types; code 0 gives "0_" and codes outside 0 to 8 throw.
     */
    private static String getPersonTypeLabel(int index) {
        return index + "_" + PERS_TYPE_LABELS[index];

    }

	/**
	 * Fills flat arrays for a three-person household and runs testScheduleAdjustment on them. With
	 * numTrips 13, 6 and 2, slots 1 to 13 hold person 1's trips, 14 to 19 person 2's and 20 to 21
	 * person 3's, so each per-trip array has 22 slots. Slots left unset keep 0, which means home
	 * in the activity arrays and an individual trip in jointTrips.
	 */
	public static void main(String[] args) {

        System.out.println("ScheduleAdjustMain.main() starting.");
		ScheduleAdjustMain adjuster = new ScheduleAdjustMain();

		int hhid = 1265669;

        int[] personTypes = new int[4];
        int[] numTrips = new int[4];
        int[] orgActivityType = new int[22];
        int[] dstActivityType = new int[22];
        // Four joint trips with two participants each, so participants holds 4 × 2 = 8 person
        // numbers in slots 1 to 8, one pair per joint trip in joint trip order.
        int numHHJointTrips = 4;
        int[] numParticipants = new int[5];
        int[] participants = new int[9];
        int[] numJointTrips = new int[4];
        int[] jointTrips = new int[22];
        int[] numCompletedTrips = new int[4];
        int[] tripPlannedDeparture = new int[22];
        int[] tripPlannedTime = new int[22];
        int[] tripSimulatedTime = new int[22];

        personTypes[1] = 1;
        personTypes[2] = 4;
        personTypes[3] = 3;
        numTrips[1] = 13;
        numTrips[2] = 6;
        numTrips[3] = 2;
        orgActivityType[2] = 7;
        orgActivityType[4] = 1;
        orgActivityType[5] = 7;
        orgActivityType[6] = 10;
        orgActivityType[7] = 1;
        orgActivityType[9] = 7;
        orgActivityType[11] = 5;
        orgActivityType[13] = 9;
        orgActivityType[15] = 6;
        orgActivityType[17] = 7;
        orgActivityType[19] = 5;
        orgActivityType[21] = 9;
        dstActivityType[1] = 7;
        dstActivityType[3] = 1;
        dstActivityType[4] = 7;
        dstActivityType[5] = 10;
        dstActivityType[6] = 1;
        dstActivityType[8] = 7;
        dstActivityType[10] = 5;
        dstActivityType[12] = 9;
        dstActivityType[14] = 6;
        dstActivityType[16] = 7;
        dstActivityType[18] = 5;
        dstActivityType[20] = 9;
        numParticipants[1] = 2;
        numParticipants[2] = 2;
        numParticipants[3] = 2;
        numParticipants[4] = 2;
        participants[1] = 1;
        participants[2] = 2;
        participants[3] = 1;
        participants[4] = 2;
        participants[5] = 1;
        participants[6] = 2;
        participants[7] = 1;
        participants[8] = 2;
        numJointTrips[1] = 4;
        numJointTrips[2] = 4;
        // Person 1's trips 8 to 11 and person 2's trips 3 to 6, flat slots 16 to 19, carry joint
        // trip ids 3, 4, 1, 2, so each joint trip appears once in each participant's list and
        // numJointTrips is 4 for both.
        jointTrips[8] = 3;
        jointTrips[9] = 4;
        jointTrips[10] = 1;
        jointTrips[11] = 2;
        jointTrips[16] = 3;
        jointTrips[17] = 4;
        jointTrips[18] = 1;
        jointTrips[19] = 2;
        numCompletedTrips[1] = 0;
        numCompletedTrips[2] = 0;
        numCompletedTrips[3] = 0;
        tripPlannedDeparture[1] = 270; //4:30
        tripPlannedDeparture[2] = 330; //5:30
        tripPlannedDeparture[3] = 360; //6:00
        tripPlannedDeparture[4] = 750; //12:30
        tripPlannedDeparture[5] = 780; //13:00
        tripPlannedDeparture[6] = 810; //13:30
        tripPlannedDeparture[7] = 990; //16:30
        tripPlannedDeparture[8] = 1020; //17:00
        tripPlannedDeparture[9] = 1050; //17:30
        tripPlannedDeparture[10] = 1080; //18:00
        tripPlannedDeparture[11] = 1230; //20:30
        tripPlannedDeparture[12] = 1320; //22:00
        tripPlannedDeparture[13] = 1320; //22:00
        tripPlannedDeparture[14] = 660; //11:00
        tripPlannedDeparture[15] = 900; //15:00
        tripPlannedDeparture[16] = 1020; //17:00
        tripPlannedDeparture[17] = 1050; //17:30
        tripPlannedDeparture[18] = 1080; //18:00
        tripPlannedDeparture[19] = 1250; //20:50
        tripPlannedDeparture[20] = 900; //15:00
        tripPlannedDeparture[21] = 1170; //19:30
        // Travel times are in minutes, one per flat trip slot.
        tripPlannedTime[1] = 14;
        tripPlannedTime[2] = 14;
        tripPlannedTime[3] = 41;
        tripPlannedTime[4] = 44;
        tripPlannedTime[5] = 42;
        tripPlannedTime[6] = 15;
        tripPlannedTime[7] = 43;
        tripPlannedTime[8] = 13;
        tripPlannedTime[9] = 13;
        tripPlannedTime[10] = 13;
        tripPlannedTime[11] = 13;
        tripPlannedTime[12] = 61;
        tripPlannedTime[13] = 61;
        tripPlannedTime[14] = 74;
        tripPlannedTime[15] = 74;
        tripPlannedTime[16] = 13;
        tripPlannedTime[17] = 13;
        tripPlannedTime[18] = 13;
        tripPlannedTime[19] = 13;
        tripPlannedTime[20] = 42;
        tripPlannedTime[21] = 42;
        tripSimulatedTime[1] = 27;
        tripSimulatedTime[2] = 17;
        tripSimulatedTime[3] = 38;
        tripSimulatedTime[4] = 43;
        tripSimulatedTime[5] = 25;
        tripSimulatedTime[6] = 50;
        tripSimulatedTime[7] = 22;
        tripSimulatedTime[8] = 31;
        tripSimulatedTime[9] = 18;
        tripSimulatedTime[10] = 24;
        tripSimulatedTime[11] = 16;
        tripSimulatedTime[12] = 65;
        tripSimulatedTime[13] = 70;
        tripSimulatedTime[14] = 72;
        tripSimulatedTime[15] = 68;
        tripSimulatedTime[16] = 10;
        tripSimulatedTime[17] = 18;
        tripSimulatedTime[18] = 16;
        tripSimulatedTime[19] = 15;
        tripSimulatedTime[20] = 40;
        tripSimulatedTime[21] = 48;

        // The member count 3 must match the used person slots in personTypes, numTrips and
        // numJointTrips.
        adjuster.testScheduleAdjustment(3, personTypes, numTrips, orgActivityType, dstActivityType, numHHJointTrips,
                numParticipants, participants, numJointTrips, jointTrips, numCompletedTrips, tripPlannedDeparture,
                tripPlannedTime, tripSimulatedTime);

        System.out.println("ScheduleAdjustMain.main() finished.");
        System.out.println("\n");
    }

}
