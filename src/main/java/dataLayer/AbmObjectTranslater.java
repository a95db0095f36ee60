package dataLayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.StringTokenizer;

import utilityLayer.IndexSort;
import utilityLayer.Parsing;

/**
 *  An intermediate data structure and logic layer which:
 *  
 *  <ol>
 *    <li>Converts alpha-numeric person type and activity purposes to integers, </li>
 *    <li>Collects the participants of joint trips from joint tour records, </li>
 *    <li>Estimates travel times between origin and destination tazs, and </li>
 *    <li>Provides information about joint and individual trips.</li>
 *  </ol>
 */
public class AbmObjectTranslater {

	/**
	 * Interval 0 starts at minute 240 (4:00). Departure minute = interval * 30 + 240, so interval
	 * 2 gives 300 (5:00).
	 */
	public static final int NUM_MINUTES_FOR_4_AM = 240;
	public static final int NUM_MINUTES_PER_INTERVAL = 30;

	//Minutes of travel time per mile of distance.
	public static final float MINUTES_PER_MILE = 2.00f;
	
	// Simulated travel time is a uniform random between zero and
	// 3 times the scheduled travel time.
	private static final int PERCENT_TIME_DEVIATION = 300;

	/**
	 * Joint trips are tagged in the chronological index as 100 + joint record number, so they test
	 * as greater than this value. Individual record numbers must not exceed it, or they would be
	 * read as joint trips.
	 */
	public static final int JOINT_TRIP_INDEX_OFFSET = 100;
	
	public static final int PERSON_TYPE_FIELD_INDEX = 5;
	
	public static final int INDIV_TRIP_PNUM_FIELD_INDEX = 2;
	public static final int INDIV_TRIP_TOUR_ID_FIELD_INDEX = 3;	
	public static final int INDIV_TRIP_STOP_ID_FIELD_INDEX = 4;
	
	public static final int INDIV_TRIP_ORIG_PURP_FIELD_INDEX = 7;
	public static final int INDIV_TRIP_DEST_PURP_FIELD_INDEX = 8;
	
	public static final int INDIV_TRIP_ORIG_TAZ_FIELD_INDEX = 20;
	public static final int INDIV_TRIP_DEST_TAZ_FIELD_INDEX = 21;

	public static final int INDIV_TRIP_DEPART_INTERVAL_FIELD_INDEX = 14;
	public static final int INDIV_TRIP_MODE_FIELD_INDEX = 15;

	public static final int JOINT_TOUR_ID_FIELD_INDEX = 1;
	public static final int JOINT_TOUR_PARTICIPANTS_FIELD_INDEX = 5;
	
	public static final int JOINT_TRIP_ORIG_PURP_FIELD_INDEX = 5;
	public static final int JOINT_TRIP_DEST_PURP_FIELD_INDEX = 6;
	
	public static final int JOINT_TRIP_ORIG_TAZ_FIELD_INDEX = 19;
	public static final int JOINT_TRIP_DEST_TAZ_FIELD_INDEX = 20;

	public static final int JOINT_TRIP_DEPART_INTERVAL_FIELD_INDEX = 12;	
	public static final int JOINT_TRIP_MODE_FIELD_INDEX = 15;

	public static final int FT_WORKER_INDEX = 1;
	public static final String FT_WORKER_LABEL = "Full-time worker";
	public static final int PT_WORKER_INDEX = 2;
	public static final String PT_WORKER_LABEL = "Part-time worker";
	public static final int UNIV_STUDENT_INDEX = 3;
	public static final String UNIV_STUDENT_LABEL = "University student";
	public static final int NON_WORKING_ADULT_INDEX = 4;
	public static final String NON_WORKING_ADULT_LABEL = "Non-worker";
	public static final int RETIRED_INDEX = 5;
	public static final String RETIRED_LABEL = "Retired";
	public static final int DRIVING_STUDENT_INDEX = 6;
	public static final String DRIVING_STUDENT_LABEL = "Student of driving age";
	public static final int PRE_DRIVING_STUDENT_INDEX = 7;
	public static final String PRE_DRIVING_STUDENT_LABEL = "Student of non-driving age";
	public static final int PRESCHOOL_INDEX = 8;
	public static final String PRESCHOOL_LABEL = "Child too young for school";

	
	//This is the complete set of daysim purposes.
	public static final int HOME_INDEX = 0;
	public static final String HOME_LABEL = "Home";
	public static final int WORK_INDEX = 1;
	public static final String WORK_LABEL = "work";
	public static final int UNIV_INDEX = 2;
	public static final String UNIV_LABEL = "university";
	public static final int SCHOOL_INDEX = 3;
	public static final String SCHOOL_LABEL = "school";
	public static final int ESCORT_INDEX = 4;
	public static final String ESCORT_LABEL = "escort";
	public static final int SHOP_INDEX = 5;
	public static final String SHOP_LABEL = "shop";
	public static final int MAINT_INDEX = 6;
	public static final String MAINT_LABEL = "maintenance";
	public static final int EAT_OUT_INDEX = 7;
	public static final String EAT_OUT_LABEL = "eatingout";
	public static final int VISITING_INDEX = 8;
	public static final String VISITING_LABEL = "visiting";
	public static final int DISCR_INDEX = 9;
	public static final String DISCR_LABEL = "discretionary";
	public static final int WORK_BASED_INDEX = 10;
	public static final String WORK_BASED_LABEL = "work-based";

	/**
	 * Fixed seed, so simulated times repeat from run to run. Each call to getIndivTripInformation
	 * or getJointTripInformation draws from this shared generator, so adding, removing or
	 * reordering those calls changes every later simulated time.
	 */
	private Random randObject = new Random(1234567);
	private Map<String,Integer> persTypeMap;
	private Map<String,Integer> purposeMap;
	private AbmDataStore dataStore;
	private int[] personTypes;
	private int[] personTrips;
	private float[][] tazDistanceMatrix;
	
	//Convert from alpha-numeric fields to standard indices, and then
	//Concatenate both individual and joint trip records into a single chronological
	//Record of trips taken by that person.
	private int[] chronologicalTripIndices;
	
	private List<Object> odArrayObjects;
	private List<List<Integer>> indicesLists;
	private List<Object> indivTripInfo;
	private List<Object> jointTripInfo;
	
	/**
	 * Order matters. The distance matrix must exist before any trip information is built, and both
	 * translation maps must exist before person types or purposes are looked up.
	 * getPersonTripCount builds joint and individual trip information once already, which advances
	 * the random generator before the stored trip information is built.
	 */
	public AbmObjectTranslater(int hhid) {
        dataStore = new AbmDataStore();
        dataStore.populateDataStore(hhid);
        createDistanceMatrix();
        
        createPersonTypeTranslationMap();
        createPurposeTranslationMap();

        personTypes = getPersonTypeArray();
        personTrips = getPersonTripCount();
                
        indivTripInfo = getIndivTripInformation();
        jointTripInfo = getJointTripInformation();

        // Positions follow the result layout of getJointTripInformation (3 = departs) and
        // getIndivTripInformation (2 = departs).
        int[] jointTripDeparts = (int[])jointTripInfo.get(3);
        int[] indivTripDeparts = (int[])indivTripInfo.get(2);

        chronologicalTripIndices = getChronologicalTripIndices(indivTripDeparts, jointTripDeparts);

        //Create person trip lists.
        indicesLists = getTripIndicesLists();
        odArrayObjects = getTripOdArrays();
  	}
	
	/**
	 * No data store or distance matrix is built here. The supplied lists must use the same
	 * positional layout as getIndivTripInformation and getJointTripInformation. personTrips must
	 * hold, for each person, exactly the number of individual and joint trips that person takes.
	 */
	public AbmObjectTranslater(List<Object>indivTripInformation, List<Object>jointTripInformation, int[] personTypes, int[] personTrips) {
		
		this.personTypes = personTypes;
		this.personTrips = personTrips;
		
        createPersonTypeTranslationMap();
        createPurposeTranslationMap();
		
		indivTripInfo = indivTripInformation;
		jointTripInfo = jointTripInformation;

        int[] jointTripDeparts = (int[])jointTripInformation.get(3);
        int[] indivTripDeparts = (int[])indivTripInformation.get(2);

        chronologicalTripIndices = getChronologicalTripIndices(indivTripDeparts, jointTripDeparts);

        //Create person trip lists.
        indicesLists = getTripIndicesLists();
        odArrayObjects = getTripOdArrays();
	}	
	
	/**
	 * Keys are the labels exactly as written, with no lower-casing. A person type field that
	 * matches none of them makes the lookup return null, and unboxing that null throws a
	 * NullPointerException.
	 */
	private void createPersonTypeTranslationMap() {
        persTypeMap = new HashMap<String,Integer>();
		persTypeMap.put(FT_WORKER_LABEL, FT_WORKER_INDEX);
		persTypeMap.put(PT_WORKER_LABEL, PT_WORKER_INDEX);
		persTypeMap.put(UNIV_STUDENT_LABEL, UNIV_STUDENT_INDEX);
		persTypeMap.put(NON_WORKING_ADULT_LABEL, NON_WORKING_ADULT_INDEX);
		persTypeMap.put(RETIRED_LABEL, RETIRED_INDEX);
		persTypeMap.put(DRIVING_STUDENT_LABEL, DRIVING_STUDENT_INDEX);
		persTypeMap.put(PRE_DRIVING_STUDENT_LABEL, PRE_DRIVING_STUDENT_INDEX);
		persTypeMap.put(PRESCHOOL_LABEL, PRESCHOOL_INDEX);
	}
	
	/**
	 * Keys are stored lower-cased and lookups lower-case the field, so purpose matching ignores
	 * case. An unknown purpose still returns null and fails on unboxing.
	 */
	private void createPurposeTranslationMap() {
        purposeMap = new HashMap<String,Integer>();
        
        //Complete DaySim purpose index set.
        purposeMap.put(HOME_LABEL.toLowerCase(), HOME_INDEX);
        purposeMap.put(WORK_LABEL.toLowerCase(), WORK_INDEX);
        purposeMap.put(UNIV_LABEL.toLowerCase(), UNIV_INDEX);
        purposeMap.put(SCHOOL_LABEL.toLowerCase(), SCHOOL_INDEX);
        purposeMap.put(ESCORT_LABEL.toLowerCase(), ESCORT_INDEX);
        purposeMap.put(SHOP_LABEL.toLowerCase(), SHOP_INDEX);
        purposeMap.put(MAINT_LABEL.toLowerCase(), MAINT_INDEX);
        purposeMap.put(EAT_OUT_LABEL.toLowerCase(), EAT_OUT_INDEX);
        purposeMap.put(VISITING_LABEL.toLowerCase(), VISITING_INDEX);
        purposeMap.put(DISCR_LABEL.toLowerCase(), DISCR_INDEX);
        purposeMap.put(WORK_BASED_LABEL.toLowerCase(), WORK_BASED_INDEX);
	}
	
	/**
	 * A TAZ distance matrix is used to estimate trip travel times as a constant
	 * times the distance between trip origins and destinations.
	 */
	private void createDistanceMatrix() {
		// Each record is origin taz, destination taz, distance.
		List<List<String>> distRecords = dataStore.getTazDistRecords();
		
		//Find the highest otaz or dtaz index (first two record fields)
		int maxTaz = 0;
		for(List<String> list : distRecords) {
			int taz = Math.max(Integer.valueOf(list.get(0)), Integer.valueOf(list.get(1)));
			maxTaz = Math.max(taz, maxTaz);
		}
		
		//Create a square matrix to hold distances
		tazDistanceMatrix = new float[maxTaz + 1][maxTaz + 1];
		
		//Add distance elements for each origin destination pair
		for(List<String> list : distRecords) {
			int otaz = Integer.valueOf(list.get(0));
			int dtaz = Integer.valueOf(list.get(1));
			float dist = Float.valueOf(list.get(2));
			// Only the listed direction is filled; a later record for the same pair overwrites the
			// earlier one.
			tazDistanceMatrix[otaz][dtaz] = dist;
		}
	}

	private void logAbmDataArrays() {
		System.out.println("PersonTypes: " + Parsing.getIntArrayAsString(personTypes));
		System.out.println("\n");
		System.out.println("Person Trips: " + Parsing.getIntArrayAsString(personTrips));
		System.out.println("\n");
		System.out.println("Person Unique Trip ids: " + Parsing.getTwoDimensionalIntArrayExportString(getUniqueTripIndices()));
		System.out.println("\n");
		System.out.println("Person Joint Trip ids: " + Parsing.getTwoDimensionalIntArrayExportString(getJointTripIndices()));
		System.out.println("\n");
		System.out.println("Joint Participants: " + Parsing.getTwoDimensionalIntArrayExportString((int[][])jointTripInfo.get(0)));
		System.out.println("\n");
		System.out.println("Trip Origin Activities: " + Parsing.getTwoDimensionalIntArrayExportString(getTripOrigActivities()));
		System.out.println("\n");
		
		System.out.println("Joint Trip Orig Purps: " + Parsing.getIntArrayAsString((int[]) jointTripInfo.get(1)));
		System.out.println("Joint Trip Dest Purps: " +  Parsing.getIntArrayAsString((int[]) jointTripInfo.get(2)));
		System.out.println("Joint Trip Departs: " +  Parsing.getIntArrayAsString((int[]) jointTripInfo.get(3)));


		System.out.println("\n");
		
		System.out.println("Indiv Trip Orig Purps: " +  Parsing.getIntArrayAsString((int[]) indivTripInfo.get(0)));
		System.out.println("Indiv Trip Dest Purps: " +  Parsing.getIntArrayAsString((int[]) indivTripInfo.get(1)));
		System.out.println("Indiv Trip Departs: " +  Parsing.getIntArrayAsString((int[]) indivTripInfo.get(2)));



	}
	
	private void logPersonTripInformation() {
		int[][] jointParticipants = (int[][]) jointTripInfo.get(0);
		int[] jointTripOrigPurps = (int[]) jointTripInfo.get(1);
		int[] jointTripDestPurps = (int[]) jointTripInfo.get(2);
		int[] jointTripDeparts = (int[]) jointTripInfo.get(3);
		int[] jointTripTravelTimes = (int[]) jointTripInfo.get(4);
		int[] jointSimTravelTimes = (int[]) jointTripInfo.get(5);

		int[] indivTripOrigPurps = (int[]) indivTripInfo.get(0);
		int[] indivTripDestPurps = (int[]) indivTripInfo.get(1);
		int[] indivTripDeparts = (int[]) indivTripInfo.get(2);
		int[] indivTripTravelTimes = (int[]) indivTripInfo.get(3);
		int[] indivSimTravelTimes = (int[]) indivTripInfo.get(4);
		int[] indivTripPnums = (int[]) indivTripInfo.get(5);
		
		String headerFormat = " %11s %11s %11s %11s %11s %11s %11s %11s %11s %11s";
		String recordFormat = " %11d %11d %11d %11s %11d %11d %11d %11d %11.1f %11.1f";
		String header1 = String.format(headerFormat, "Person", "Unique", "Joint", "Person", "Orig", "Sched", "Dest", "Sched", "Sched", "Travel");
		String header2 = String.format(headerFormat, "TripId", "TripId", "TripId", "Nums", "Activity", "Depart", "Activity", "Arrive", "Time", "Time");

		String underline = "";
		for(int i = 0; i < header2.length(); i++) {
			underline += "-";
		}
		
		System.out.println("\n");
		System.out.println("\n");
		System.out.println("\n");
		
		System.out.println(header1);
		System.out.println(header2);

		//Walk through each person and display that persons trips.
		for(int pnum = 1; pnum < personTypes.length; pnum++) {
			System.out.println(underline);
			
			int tripNum = 1;
			//Loop through trips and display only those for the current person.
			for(int t = 0; t < chronologicalTripIndices.length; t++) {
				//i is index to indiv trip fields, and j is index to joint trip fields.
				//Either could be used, but not both in the same case.
				int i = 0;
				int j = 0;
				int origAct = 0;
				int destAct = 0;
				int schedDep = 0;
				float travTime = 0;
				float simTime = 0;
				String pnumString = "";
				
				//If this is a joint trip
				if(chronologicalTripIndices[t] > JOINT_TRIP_INDEX_OFFSET) {
					boolean notPnum = true;
					j = chronologicalTripIndices[t] - JOINT_TRIP_INDEX_OFFSET;
					
					//See if this person is a participant
					for(int k = 1; k < jointParticipants[j].length; k++) {
						if(pnum == jointParticipants[j][k]) {
							notPnum = false;
							break;
						}
					}
					
					//Not a participant, so next trip need not continue.
					if(notPnum) continue;

					origAct = jointTripOrigPurps[j];
					destAct = jointTripDestPurps[j];
					schedDep = jointTripDeparts[j];
					travTime = jointTripTravelTimes[j];
					simTime = jointSimTravelTimes[j];
					
					//Build joint trip participants string.
					pnumString = String.valueOf(jointParticipants[j][1]);
					for(int k = 2; k < jointParticipants[j].length; k++) {
						pnumString += ", " + jointParticipants[j][k];				
					}
				}
				else {
					i = chronologicalTripIndices[t];
					
					//Do not include this record if it is not for the current person
					if(pnum != indivTripPnums[i]) continue;

					origAct = indivTripOrigPurps[i];
					destAct = indivTripDestPurps[i];
					schedDep = indivTripDeparts[i];
					travTime = indivTripTravelTimes[i];
					simTime = indivSimTravelTimes[i];
					pnumString = String.valueOf(indivTripPnums[i]);

				}
				
				//Build a trip output record
				String record = String.format(recordFormat,
						tripNum++ /*person trip index*/,
						t+1 /*unique trip index*/,	
						j /*joint trip index*/,	
						pnumString,
						origAct,
						schedDep,
						destAct,
						(int)(schedDep + travTime),
						travTime,
						simTime
						);
				System.out.println(record);
			}
		}
			System.out.println("\n");
	}
	
	private void logUniqueTripInformation() {
		int[][] jointParticipants = (int[][]) jointTripInfo.get(0);
		int[] jointTripOrigPurps = (int[]) jointTripInfo.get(1);
		int[] jointTripDestPurps = (int[]) jointTripInfo.get(2);
		int[] jointTripDeparts = (int[]) jointTripInfo.get(3);
		int[] jointTripTravelTimes = (int[]) jointTripInfo.get(4);
		int[] jointSimTravelTimes = (int[]) jointTripInfo.get(5);

		int[] indivTripOrigPurps = (int[]) indivTripInfo.get(0);
		int[] indivTripDestPurps = (int[]) indivTripInfo.get(1);
		int[] indivTripDeparts = (int[]) indivTripInfo.get(2);
		int[] indivTripTravelTimes = (int[]) indivTripInfo.get(3);
		int[] indivSimTravelTimes = (int[]) indivTripInfo.get(4);
		int[] indivTripPnums = (int[]) indivTripInfo.get(5);
		
		System.out.println();
		System.out.println();
		
		String headerFormat = " %11s %11s %11s %11s %11s %11s %11s %11s %11s";
		String recordFormat = " %11d %11d %11s %11d %11d %11d %11d %11.1f %11.1f";
		String header1 = String.format(headerFormat, "Unique", "Joint", "Person", "Orig", "Sched", "Dest", "Sched", "Sched", "Travel");
		String header2 = String.format(headerFormat, "TripId", "TripId", "Nums", "Activity", "Depart", "Activity", "Arrive", "Time", "Time");

		String underline = "";
		for(int i = 0; i < header2.length(); i++) {
			underline += "-";
		}
		
		System.out.println(header1);
		System.out.println(header2);
		System.out.println(underline);

		int jointIds = 0;
		//Walk through each record and display that trip.
		for(int t = 0; t < chronologicalTripIndices.length; t++) {
				//i is index to indiv trip fields, and j is index to joint trip fields.
				//Either could be used, but not both in the same case.
				int i = 0;
				int j = 0;
				int jointId = 0;
				int origAct = 0;
				int destAct = 0;
				int schedDep = 0;
				float travTime = 0;
				float simTime = 0;
				String pnumString = "";
				
				//If this is a joint trip
				if(chronologicalTripIndices[t] > JOINT_TRIP_INDEX_OFFSET) {
					// Numbers joint trips in chronological order, which need not match the joint
					// record number j.
					jointIds++;
					jointId = jointIds;
					
					j = chronologicalTripIndices[t] - JOINT_TRIP_INDEX_OFFSET;

					origAct = jointTripOrigPurps[j];
					destAct = jointTripDestPurps[j];
					schedDep = jointTripDeparts[j];
					travTime = jointTripTravelTimes[j];
					simTime = jointSimTravelTimes[j];
					
					//Build joint trip participants string.
					pnumString = String.valueOf(jointParticipants[j][1]);
					for(int k = 2; k < jointParticipants[j].length; k++) {
						pnumString += ", " + jointParticipants[j][k];				
					}
				}
				else {
					i = chronologicalTripIndices[t];
					
					origAct = indivTripOrigPurps[i];
					destAct = indivTripDestPurps[i];
					schedDep = indivTripDeparts[i];
					travTime = indivTripTravelTimes[i];
					simTime = indivSimTravelTimes[i];
					pnumString = String.valueOf(indivTripPnums[i]);
				}
				
				//Build a trip output record
				String record = String.format(recordFormat,
						t+1 /*unique trip index*/,	
						jointId,	
						pnumString,
						origAct,
						schedDep,
						destAct,
						(int)(schedDep + travTime),
						travTime,
						simTime
						);
				System.out.println(record);
		}
		System.out.println("\n");
	}
	
	/**
	 * Returns an array whose slot 0 is unused and whose slots 1..n hold participant person
	 * numbers, taken from the space-separated participants field of the first record with a
	 * matching tour id. Returns null when no joint tour record has that id.
	 */
	private int[] getParticipantsForJointTour(int tourId) {
		
		int[] participantPnums = null;
        List<List<String>> jointTourRecords = dataStore.getJointTourRecords();
        
        //Loop over all joint tour records.
        for(List<String> record : jointTourRecords) {
        	String jointTourIdValue = record.get(JOINT_TOUR_ID_FIELD_INDEX);

        	//Return the tour participants if a match
        	int jointTourId = Integer.parseInt(jointTourIdValue);

        	if(jointTourId == tourId) {
        		List<Integer> participants = new ArrayList<Integer>();
        		String participantsValue = record.get(JOINT_TOUR_PARTICIPANTS_FIELD_INDEX);
        		
        		//Add all participants as integers.
                StringTokenizer st = new StringTokenizer(participantsValue, " ");
                while( st.hasMoreTokens() ) {
                	String pnumValue = st.nextToken().trim();
                	int pnum = Integer.parseInt(pnumValue);
                	participants.add(pnum);
                }   
                
                //Return as an integer array
                participantPnums = new int[participants.size() + 1];
                for(int i = 1; i < participantPnums.length; i++) {
                	participantPnums[i] = participants.get(i - 1);
                }
                return participantPnums;
        	}
        }
        
        //Not found.
        return participantPnums;
	}
	
	/**
	 * Compute and store integer purpose indices, departure minutes, planned
	 * and simulated travel times for individual trips.
	 */
	private List<Object> getIndivTripInformation() {
        // All arrays are sized one larger than the record count and filled from index 1, so trip
        // number n is stored at index n and index 0 stays 0.
        List<List<String>> indivTripRecords = dataStore.getIndivTripRecords();
		int[] indivTripPnums = new int[indivTripRecords.size() + 1];
		int[] indivTripOrigPurps = new int[indivTripRecords.size() + 1];
		int[] indivTripDestPurps = new int[indivTripRecords.size() + 1];
		int[] indivTripDeparts = new int[indivTripRecords.size() + 1];
		int[] indivPlannedTravelTimes = new int[indivTripRecords.size() + 1];
		int[] indivSimulatedTravelTimes = new int[indivTripRecords.size() + 1];
		int[] indivTripModes = new int[indivTripRecords.size() + 1];

		int tripNum = 1;
		for(List<String> record : indivTripRecords) {
			
			String personNumValue = record.get(INDIV_TRIP_PNUM_FIELD_INDEX);
			int pnum = Integer.parseInt(personNumValue);
			indivTripPnums[tripNum] = pnum;
			
			//Get origin and destination taz's, and look up travel time in matrix.
			String tazValue = record.get(INDIV_TRIP_ORIG_TAZ_FIELD_INDEX);
			int otaz = Integer.parseInt(tazValue);
			tazValue = record.get(INDIV_TRIP_DEST_TAZ_FIELD_INDEX);
			int dtaz = Integer.parseInt(tazValue);
			
			String modeValue = record.get(INDIV_TRIP_MODE_FIELD_INDEX);
			int mode = Integer.parseInt(modeValue);
			indivTripModes[tripNum] = mode;
			
			// Planned minutes = distance * 2, rounded half up. A distance of 3.2 miles gives
			// (int)(6.4 + 0.5) = 6 minutes.
			indivPlannedTravelTimes[tripNum] = (int)(tazDistanceMatrix[otaz][dtaz] * MINUTES_PER_MILE + 0.5);
			
			//Add some random variation to the travel time
			indivSimulatedTravelTimes[tripNum] = getSimulatedTravelTime(indivPlannedTravelTimes[tripNum]);
			
			//Get purpose index
			String purposeValue = record.get(INDIV_TRIP_ORIG_PURP_FIELD_INDEX);
			int purposeIndex = purposeMap.get(purposeValue.toLowerCase());
			indivTripOrigPurps[tripNum] = purposeIndex;
			
			purposeValue = record.get(INDIV_TRIP_DEST_PURP_FIELD_INDEX);
			purposeIndex = purposeMap.get(purposeValue.toLowerCase());
			indivTripDestPurps[tripNum] = purposeIndex;

			//Get departure interval, and then its minute of the day. Intervals begin at 4:00.
			String departValue = record.get(INDIV_TRIP_DEPART_INTERVAL_FIELD_INDEX);
			int depart = Integer.parseInt(departValue);
			int departMinute = depart * NUM_MINUTES_PER_INTERVAL + NUM_MINUTES_FOR_4_AM;
			indivTripDeparts[tripNum] = departMinute;
			
			tripNum++;
		}
        
		// Callers read these by position: 0 orig purposes, 1 dest purposes, 2 departs, 3 planned
		// times, 4 simulated times, 5 person numbers, 6 modes. Do not reorder.
		List<Object> resultList = new ArrayList<Object>();
        resultList.add(indivTripOrigPurps);
        resultList.add(indivTripDestPurps);
        resultList.add(indivTripDeparts);
		resultList.add(indivPlannedTravelTimes);
		resultList.add(indivSimulatedTravelTimes);
		resultList.add(indivTripPnums);
		resultList.add(indivTripModes);
		
		return resultList;
	}

	/**
	 * Compute and store integer purpose indices, participants, departure minutes, planned
	 * and simulated travel times for joint trips.
	 */
	private List<Object> getJointTripInformation() {
        List<List<String>> jointTripRecords = dataStore.getJointTripRecords();
		int[] jointTripOrigPurps = new int[jointTripRecords.size() + 1];
		int[] jointTripDestPurps = new int[jointTripRecords.size() + 1];
		int[] jointTripDeparts = new int[jointTripRecords.size() + 1];
		int[] jointPlannedTravelTimes = new int[jointTripRecords.size() + 1];
		int[] jointSimulatedTravelTimes = new int[jointTripRecords.size() + 1];
		int[] jointTripModes = new int[jointTripRecords.size() + 1];
		// Each row comes from getParticipantsForJointTour and is null if the tour id has no joint
		// tour record. Every reader of the participants dereferences the row, so every joint trip
		// must have a matching tour.
		int[][] jointTripParticipants = new int[jointTripRecords.size() + 1][];
		
		int tripNum = 1;
		for(List<String> record : jointTripRecords) {
			
			//Get departure interval, and then its minute of the day. Intervals begin at 4:00.
			String departValue = record.get(JOINT_TRIP_DEPART_INTERVAL_FIELD_INDEX);
			int depart = Integer.parseInt(departValue);
			int departMinute = depart * NUM_MINUTES_PER_INTERVAL + NUM_MINUTES_FOR_4_AM;
			jointTripDeparts[tripNum] = departMinute;

			//Get origin and destination taz's, and look up travel time in matrix.
			String tazValue = record.get(JOINT_TRIP_ORIG_TAZ_FIELD_INDEX);
			int otaz = Integer.parseInt(tazValue);
			tazValue = record.get(JOINT_TRIP_DEST_TAZ_FIELD_INDEX);
			int dtaz = Integer.parseInt(tazValue);
			
			String modeValue = record.get(JOINT_TRIP_MODE_FIELD_INDEX);
			int mode = Integer.parseInt(modeValue);
			jointTripModes[tripNum] = mode;

			jointPlannedTravelTimes[tripNum] = (int)(tazDistanceMatrix[otaz][dtaz] * MINUTES_PER_MILE + 0.5);
			
			//Add some random variation to the travel time
			jointSimulatedTravelTimes[tripNum] = getSimulatedTravelTime(jointPlannedTravelTimes[tripNum]);
			
			//Get purpose index
			String purposeValue = record.get(JOINT_TRIP_ORIG_PURP_FIELD_INDEX);
			int purposeIndex = purposeMap.get(purposeValue.toLowerCase());
			jointTripOrigPurps[tripNum] = purposeIndex;
			
			purposeValue = record.get(JOINT_TRIP_DEST_PURP_FIELD_INDEX);
			purposeIndex = purposeMap.get(purposeValue.toLowerCase());
			jointTripDestPurps[tripNum] = purposeIndex;

			//Get trip participants.
			String jointTourIdValue = record.get(JOINT_TOUR_ID_FIELD_INDEX);
			int tourId = Integer.parseInt(jointTourIdValue);
			jointTripParticipants[tripNum] = this.getParticipantsForJointTour(tourId);
			
			tripNum++;
		}
        
		// Positions differ from the individual layout: 0 participants, 1 orig purposes, 2 dest
		// purposes, 3 departs, 4 planned times, 5 simulated times, 6 modes.
		List<Object> resultList = new ArrayList<Object>();
		resultList.add(jointTripParticipants);
		resultList.add(jointTripOrigPurps);
        resultList.add(jointTripDestPurps);
        resultList.add(jointTripDeparts);
		resultList.add(jointPlannedTravelTimes);
		resultList.add(jointSimulatedTravelTimes);
		resultList.add(jointTripModes);
		
		return resultList;
	}
	
	/**
	 * Returns every trip ordered by departure minute. Individual trips appear as their 1-based
	 * record number; joint trips appear as 100 plus their joint record number.
	 */
	private int[] getChronologicalTripIndices(int[]indivDeparts, int[]jointDeparts) {
		//The extra 2 is for index 0 offset in indiv and joint records.
		int numTotalTrips = indivDeparts.length + jointDeparts.length - 2;
		int[] chronologicalIndices = new int[numTotalTrips];
		int[] sortData = new int[numTotalTrips];
		int[] originalIndices = new int[numTotalTrips];

		//Add indiv trips to departure list
		if(indivDeparts != null) {		
			for(int j = 1; j < indivDeparts.length; j++) {
				//This will sort times, but ties go to the lowest original index
				sortData[j-1] = indivDeparts[j] * 10000 + j;
				//This will contain the original departure indices.
				originalIndices[j-1] = j;
			}
		}
		
		//Add joint trips to departure list.
		if(jointDeparts != null) {		
			for(int j = 1; j < jointDeparts.length; j++) {
				//Joint trips are placed after the indiv trips. Index 0 is unused
				//in both original arrays, so one is subtracted for each.
				int k = indivDeparts.length - 1 + j - 1;

				//This will sort times, but ties go to the lowest original index
				sortData[k] = jointDeparts[j] * 10000 + j;
				
				//This will contain the original departure indices. The JOINT_TRIP_INDEX_OFFSET
				//will not only hold an original index, but also tag that the trip is a joint trip.
				originalIndices[k] = JOINT_TRIP_INDEX_OFFSET + j;
			}
		}

		//Sort the list of departures.
		int[] sortedIndices = IndexSort.indexSort(sortData);
		
		//Populate the join and indiv indices for each sorted trip number.
		for(int j = 0; j < sortedIndices.length; j++) {
			int k = sortedIndices[j];
			chronologicalIndices[j] = originalIndices[k];
		}
		
		return chronologicalIndices;
	}

	/**
	 * Finds the unique and joint indices for each person trip, and then creates 
	 * lists of these indices in the same joint trip/unique trip person format
	 * as the other arrays.
	 */
	private List<List<Integer>> getTripIndicesLists() {
		
		List<Integer> uniqueIdList = new ArrayList<Integer>();
		List<Integer> jointIdList = new ArrayList<Integer>();

		int[] indivTripPnums = (int[]) indivTripInfo.get(5);
		int[][] jointParticipants = (int[][]) jointTripInfo.get(0);

		//Loop over every person and trip, in person-chronological order
		for(int pnum = 1; pnum < personTypes.length; pnum++) {
			
			//Loop through trips and create index lists only for the current person.
			for(int t = 0; t < chronologicalTripIndices.length; t++) {
				//i is index to indiv trip fields, and j is index to joint trip fields.
				//Either could be used, but not both in the same case.
				int i = 0;
				int j = 0;

				//If this is a joint trip
				if(chronologicalTripIndices[t] > JOINT_TRIP_INDEX_OFFSET) {
					// A joint trip is listed once for every participant, so it appears under
					// several persons.
					boolean notPnum = true;
					j = chronologicalTripIndices[t] - JOINT_TRIP_INDEX_OFFSET;
					
					//See if this person is a participant
					for(int k = 1; k < jointParticipants[j].length; k++) {
						if(pnum == jointParticipants[j][k]) {
							notPnum = false;
							break;
						}
					}
					
					//Not a participant, so next trip need not continue.
					if(notPnum) continue;
				}
				//It's an individual trip
				else {
					i = chronologicalTripIndices[t];
					
					//Do not include this record if it is not for the current person
					if(pnum != indivTripPnums[i]) continue;
				}
				
				//Add indices to lists
				uniqueIdList.add(t+1); // +1 to convert zero index to 1.
				jointIdList.add(j); // This is zero if an individual trip
			}
		}		

		List<List<Integer>> resultList = new ArrayList<List<Integer>>();
		resultList.add(uniqueIdList);
		resultList.add(jointIdList);

		return resultList;
	}
	
	/**
	 * Returns per-person arrays indexed [pnum][1..trip count], in the same order as the index
	 * lists: 0 orig activities, 1 dest activities, 2 departs, 3 planned times, 4 simulated times,
	 * 5 modes.
	 */
	private List<Object> getTripOdArrays() {
		int[] jointTripOrigPurps = (int[]) jointTripInfo.get(1);
		int[] jointTripDestPurps = (int[]) jointTripInfo.get(2);
		int[] jointTripDeparts = (int[]) jointTripInfo.get(3);
		int[] jointTripTravelTimes = (int[]) jointTripInfo.get(4);
		int[] jointSimTravelTimes = (int[]) jointTripInfo.get(5);
		int[] jointTripModes = (int[]) jointTripInfo.get(6);

		int[] indivTripOrigPurps = (int[]) indivTripInfo.get(0);
		int[] indivTripDestPurps = (int[]) indivTripInfo.get(1);
		int[] indivTripDeparts = (int[]) indivTripInfo.get(2);
		int[] indivTripTravelTimes = (int[]) indivTripInfo.get(3);
		int[] indivSimTravelTimes = (int[]) indivTripInfo.get(4);
		int[] indivTripModes = (int[]) indivTripInfo.get(6);

		List<Integer> uniqueTripList = indicesLists.get(0);
		
		int[][] personTripOrigActs = new int[personTrips.length][];
		int[][] personTripDestActs = new int[personTrips.length][];
		int[][] personTripDeparts = new int[personTrips.length][];
		int[][] personTripTravelTimes = new int[personTrips.length][];
		int[][] personSimTravelTimes = new int[personTrips.length][];
		int[][] personTripModes = new int[personTrips.length][];

		//Loop over every person and trip, in person-chronological order
		int i = 0;
		for(int pnum = 1; pnum < personTrips.length; pnum++) {

			//Create arrays holding all person-chrono trip attributes.
			personTripOrigActs[pnum] = new int[personTrips[pnum] + 1];
			personTripDestActs[pnum] = new int[personTrips[pnum] + 1];
			personTripDeparts[pnum] = new int[personTrips[pnum] + 1];
			personTripTravelTimes[pnum] = new int[personTrips[pnum] + 1];
			personSimTravelTimes[pnum] = new int[personTrips[pnum] + 1];
			personTripModes[pnum] = new int[personTrips[pnum] + 1];

			int k = 1;

			//Loop over all of the current person's trips, and get the origin and destination activities 
			for(int j = 0; j < personTrips[pnum]; j++) {
				int uniqueId = uniqueTripList.get(i++);
				
				//Get the person-chrono trip index and put it in the 
				//corresponding person-chrono data structure.
				int index = chronologicalTripIndices[uniqueId - 1];
				
				//If this is a joint trip
				if(index > JOINT_TRIP_INDEX_OFFSET) {
					index -= JOINT_TRIP_INDEX_OFFSET;
					personTripOrigActs[pnum][k] = jointTripOrigPurps[index];
					personTripDestActs[pnum][k] = jointTripDestPurps[index];
					personTripDeparts[pnum][k] = jointTripDeparts[index];
					personTripTravelTimes[pnum][k] = jointTripTravelTimes[index];
					personSimTravelTimes[pnum][k] = jointSimTravelTimes[index];
					personTripModes[pnum][k] = jointTripModes[index];
				}
				else {
					personTripOrigActs[pnum][k] = indivTripOrigPurps[index];
					personTripDestActs[pnum][k] = indivTripDestPurps[index];
					personTripDeparts[pnum][k] = indivTripDeparts[index];
					personTripTravelTimes[pnum][k] = indivTripTravelTimes[index];
					personSimTravelTimes[pnum][k] = indivSimTravelTimes[index];
					personTripModes[pnum][k] = indivTripModes[index];
				}
				k++;
				
			}
		}
		
		List<Object> resultList = new ArrayList<Object>();
		resultList.add(personTripOrigActs);
		resultList.add(personTripDestActs);
		resultList.add(personTripDeparts);
		resultList.add(personTripTravelTimes);
		resultList.add(personSimTravelTimes);
		resultList.add(personTripModes);
		
		return resultList;
	}
	
	/**
	 * Create some random variation in scheduled travel times.
	 */
	private int getSimulatedTravelTime(float schedTime) {
		float simTime = (float) (PERCENT_TIME_DEVIATION * .01 * randObject.nextDouble() * schedTime);

		//Round to nearest minute
		return (int) (simTime + 0.5);
	}

	/**
	 * Counts trips per person at index pnum, with index 0 unused. Each joint trip adds one to
	 * every participant. Person numbers in trip and tour records must be below the person record
	 * count plus one, or the increment goes out of bounds. Builds both kinds of trip information
	 * again, which consumes random draws.
	 */
	public int[] getPersonTripCount() {
		List<List<String>> personRecords = dataStore.getPersonRecords();
		int[] personTrips = new int[personRecords.size() + 1];
		
		List<Object> jointTripInfo = getJointTripInformation();
		int[][] jointParticipants = (int[][]) jointTripInfo.get(0);
		
		List<Object> indivTripInfo = getIndivTripInformation();
		int[] indivTripPnums = (int[]) indivTripInfo.get(5);
		
		//Walk through every trip, add +1 trips to each trip-taking person
		for(int i = 1; i < indivTripPnums.length; i++) {
			int pnum = indivTripPnums[i];
			personTrips[pnum]++;
		}
		
		//Walk through joint trips, add +1 trips to each participant
		for(int i = 1; i < jointParticipants.length; i++) {
			for(int j = 1; j < jointParticipants[i].length; j++) {
				int pnum = jointParticipants[i][j];
				personTrips[pnum]++;
			}
		}
		
		return personTrips;
	}	
	
	/**
	 * Index n holds the type of the nth person record; index 0 stays 0.
	 */
	public int[] getPersonTypeArray() {
		List<List<String>> personRecords = dataStore.getPersonRecords();
		int[] personTypes = new int[personRecords.size() + 1];
		int pnum = 1;
		for(List<String> record : personRecords) {
			String persTypeFieldValue = record.get(PERSON_TYPE_FIELD_INDEX);
			int personTypeIndex = persTypeMap.get(persTypeFieldValue);
			personTypes[pnum++] = personTypeIndex;
		}
		return personTypes;
	}

	/**
	 * Rebuilds joint trip information, so each call advances the shared random generator.
	 */
	public int[][] getJointTripParticipation() {
		return (int[][]) getJointTripInformation().get(0);
	}
	
	/**
	 * Returns [pnum][1..trip count] joint record numbers, with 0 marking individual trips. The
	 * flat list is consumed in the person-major order in which it was built.
	 */
	public int[][] getJointTripIndices() {
		List<Integer> jointTripList = indicesLists.get(1);
		int[][] personJointTripIndices = new int[personTrips.length][];
		
		int i = 0;
		for(int pnum = 1; pnum < personTrips.length; pnum++) {
			personJointTripIndices[pnum] = new int[personTrips[pnum] + 1];
			
			for(int j = 0; j < personTrips[pnum]; j++) {
				personJointTripIndices[pnum][j + 1] = jointTripList.get(i++);
			}
		}
		
		return personJointTripIndices;
		
	}
	
	/**
	 * Returns [pnum][1..trip count] unique trip ids, the 1-based positions in chronological order.
	 */
	public int[][] getUniqueTripIndices() {
		List<Integer> uniqueTripList = indicesLists.get(0);
		int[][] personUniqueTripIndices = new int[personTrips.length][];
		
		int i = 0;
		for(int pnum = 1; pnum < personTrips.length; pnum++) {
			personUniqueTripIndices[pnum] = new int[personTrips[pnum] + 1];
			
			for(int j = 0; j < personTrips[pnum]; j++) {
				personUniqueTripIndices[pnum][j + 1] = uniqueTripList.get(i++);
			}
		}
		
		return personUniqueTripIndices;
	}
	
	public int[][] getTripOrigActivities() {
		return (int[][]) odArrayObjects.get(0);
	}

	public int[][] getTripDestActivities() {
		return (int[][]) odArrayObjects.get(1);
	}
	
	public int[][] getTripDeparts() {
		return (int[][]) odArrayObjects.get(2);
	}
	
	public int[][] getTripTravelTimes() {
		return (int[][]) odArrayObjects.get(3);
	}
	
	public int[][] getSimTravelTimes() {
		return (int[][]) odArrayObjects.get(4);
	}
	
	public int[][] getTripModes() {
		return (int[][]) odArrayObjects.get(5);
	}
	
	public static void main(String[] args) {
		// Household id used for a standalone run that prints the translated arrays.
		int hhid = 1667604;
		AbmObjectTranslater abmData = new AbmObjectTranslater(hhid);
		abmData.logAbmDataArrays();
		abmData.logUniqueTripInformation();
		abmData.logPersonTripInformation();
		System.out.println();
	}
}
