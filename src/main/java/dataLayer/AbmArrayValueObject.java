/*
 * Turns per-person trip data, given as flat int vectors, into a Household. The constructor runs
 * createHouseholdObject once. That method splits each flat vector into per-member rows with
 * getIntArrayFromVectors, keeps the individual trips in one positional list and gathers joint
 * trips by joint id into another, passes both lists to AbmObjectTranslater for trip indices, and
 * then hands everything to HouseholdFactory. The static helpers convert between a flat vector and
 * a member-by-trip array. Arrays are 1-based: flat vectors start their values at index 1, and
 * two-dimensional arrays start at row 1, column 1.
 */
package dataLayer;

import appLayer.HouseholdFactory;

import torlaLio.Household;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.IntStream;

/**
 * class to create a Household object from ABM data stored in java arrays.
 *
 */
public class AbmArrayValueObject {
    
    /**
     * Built once in the constructor and returned unchanged by getHouseholdObject.
     */
    private Household hh;
    
    /**
     * Flat trip vectors list member 1's trips first, then member 2's and so on, starting at index
     * 1. A nonzero entry in indivJointTripIds marks that trip as joint and gives its joint trip
     * id.
     */
    public AbmArrayValueObject( int      numHhMembers,
                                int[]    personTypes,
                                int[]    numTrips,
                                int[]    indivTripOrigPurps,
                                int[]    indivTripDestPurps,
                                int      numHHJointTrips,
                                int[]    numParticipants,
                                int[]    indivParticipants,
                                int[]    numJointTrips,
                                int[]    indivJointTripIds,
                                int[]    numCompletedTrips,
                                int[]    indivTripPlannedDeparture,
                                int[]    indivTripPlannedTime,
                                int[]    indivTripSimulatedTime
                              ) {
        hh = createHouseholdObject( numHhMembers,
                                    personTypes,
                                    numTrips,
                                    indivTripOrigPurps,
                                    indivTripDestPurps,
                                    numHHJointTrips,
                                    numParticipants,
                                    indivParticipants,
                                    numJointTrips,
                                    indivJointTripIds,
                                    numCompletedTrips,
                                    indivTripPlannedDeparture,
                                    indivTripPlannedTime,
                                    indivTripSimulatedTime
                                  );
    }

    public Household getHouseholdObject() {
        return hh;
    }

    /**
     * Flattens a member-by-trip array into one vector, member 1's trips first;
     * getVectorFromIntArray describes the layout.
     */
    public static int[] getPersonTripValuesAsVector( int[] numPersonTrips,
                                                     int[][] values ) {
        return getVectorFromIntArray( numPersonTrips,
                                      values );
    }

    /**
     * Rounds each value by adding 0.5 and truncating toward zero, so 2.5 gives 3 and 2.4 gives 2,
     * then flattens the result. Row 0 and column 0 are skipped, so every row from 1 up must exist
     * in values.
     */
    public static int[] getPersonTripValuesAsIntVector( int[] numPersonTrips,
                                                        double[][] values ) {
        int[][] intValues = new int[values.length][];
        for ( int m = 1; m < values.length; m++ ) {
            intValues[m] = new int[values[m].length];
            for ( int i = 1; i < values[m].length; i++ ) {
                intValues[m][i] = (int)( values[m][i] + 0.5 );
            }
        }
        return getVectorFromIntArray( numPersonTrips,
                                      intValues );
    }

    /**
     * Reverses getPersonTripValuesAsVector by splitting a flat vector into rows sized by
     * numPersonTrips.
     */
    public static int[][] getArrayValuesFromPersonTripVector( int[] numPersonTrips,
                                                              int[] values ) {
        return getIntArrayFromVectors( numPersonTrips,
                                       values );
    }

    /**
     * Splits the vector the same way as getArrayValuesFromPersonTripVector, then widens each int
     * to a double; row 0 stays null and column 0 stays 0.0.
     */
    public static double[][] getDoubleArrayValuesFromPersonTripVector( int[] numPersonTrips,
                                                                       int[] values ) {
        int[][] intValues = getIntArrayFromVectors( numPersonTrips,
                                                    values );
        double[][] doubleValues = new double[intValues.length][];
        for ( int m = 1; m < intValues.length; m++ ) {
            doubleValues[m] = new double[intValues[m].length];
            for ( int i = 1; i < intValues[m].length; i++ ) {
                doubleValues[m][i] =  intValues[m][i];
            }
        }
        return doubleValues;
    }

    private Household createHouseholdObject( int numHhMembers,
                                             int[] personTypes,
                                             int[] numTrips,
                                             int[] indivTripOrigPurps,
                                             int[] indivTripDestPurps,
                                             int   numHHJointTrips,
                                             int[] numParticipants,
                                             int[] indivParticipants,
                                             int[] numJointTrips,
                                             int[] indivJointTripIds,
                                             int[] numCompletedTrips,
                                             int[] indivTripPlannedDeparture,
                                             int[] indivTripPlannedTime,
                                             int[] indivTripSimulatedTime
                                           ) {       

        // Sums trip counts from index 1, so numTrips[0] is ignored. numTrips also needs at least
        // numHhMembers + 1 entries for the loops that follow.
        int totalTrips = 0;
        for ( int m = 1; m < numTrips.length; m++ ) {
            totalTrips += numTrips[m];
        }
        // Has one row per member and one column per trip in the household, each with an unused
        // index 0.
        int[][] tripModes = new int[numHhMembers + 1][totalTrips + 1];
        
        // set up person numbers and modes of individual trips as vectors
        int[] indivTripPnums = new int[totalTrips + 1];
        int[] indivTripModes = new int[totalTrips + 1];
        // Running position in the flat trip vectors. Because members are walked in order, trip i
        // of member m lands at the sum of the earlier members' trip counts plus i. For example,
        // numTrips {_,2,1} puts member 2's first trip at position 3.
        int tripNum = 1;
        for ( int m = 1; m <= numHhMembers; m++ ) {
            for ( int i = 1; i <= numTrips[m]; i++ ) {
                indivTripPnums[tripNum] = m;
                indivTripModes[tripNum] = tripModes[m][i];
                ++tripNum;
            }
        }
        // Every entry is an int[], so the entries can be told apart only by their position; keep
        // this order. Joint trips are left out here and handed on once, as joint trips, below.
        List<Object> indivTripInformation = new ArrayList<Object>();
        // Each filtered vector keeps index 0, so it stays 1-based. With three trips where only
        // trip 2 is joint, each vector holds the entries at flat positions 0, 1 and 3.
        indivTripInformation.add( getIndivTripValues( indivTripOrigPurps, indivJointTripIds, totalTrips ) );
        indivTripInformation.add( getIndivTripValues( indivTripDestPurps, indivJointTripIds, totalTrips ) );
        indivTripInformation.add( getIndivTripValues( indivTripPlannedDeparture, indivJointTripIds, totalTrips ) );
        indivTripInformation.add( getIndivTripValues( indivTripPlannedTime, indivJointTripIds, totalTrips ) );
        indivTripInformation.add( getIndivTripValues( indivTripSimulatedTime, indivJointTripIds, totalTrips ) );
        indivTripInformation.add( getIndivTripValues( indivTripPnums, indivJointTripIds, totalTrips ) );
        indivTripInformation.add( getIndivTripValues( indivTripModes, indivJointTripIds, totalTrips ) );

        // transfer individual trip data to array data for translation
        int[][] orgActivityType     = getIntArrayFromVectors( numTrips,
                                                              indivTripOrigPurps );
        int[][] dstActivityType     = getIntArrayFromVectors( numTrips,
                                                              indivTripDestPurps );
        int[][] tripPlannedDeparture   = getIntArrayFromVectors( numTrips,
                                                                 indivTripPlannedDeparture );
        int[][] tripPlannedTime     = getIntArrayFromVectors( numTrips,
                                                              indivTripPlannedTime );
        int[][] tripSimulatedTime   = getIntArrayFromVectors( numTrips,
                                                              indivTripSimulatedTime );
        // A zero entry marks an individual trip; a nonzero entry is the joint trip id that indexes
        // the joint arrays below.
        int[][] jointTripIds        = getIntArrayFromVectors( numTrips,
                                                              indivJointTripIds );
        // Row j lists the participants of joint trip j, and its length comes from
        // numParticipants[j].
        int[][] jointParticipants   = getIntArrayFromVectors( numParticipants,
                                                              indivParticipants );

        // These arrays are indexed by joint trip id, so ids must lie between 1 and
        // numHHJointTrips, or the stores below throw ArrayIndexOutOfBoundsException.
        int[] jointTripOrigPurps           = new int[numHHJointTrips + 1];
        int[] jointTripDestPurps           = new int[numHHJointTrips + 1];
        int[] jointTripDeparts             = new int[numHHJointTrips + 1];
        int[] jointPlannedTravelTimes      = new int[numHHJointTrips + 1];
        int[] jointSimulatedTravelTimes    = new int[numHHJointTrips + 1];
        int[] jointTripModes               = new int[numHHJointTrips + 1];
        // A row stays null until a member trip carrying that joint id is met, so a joint id that
        // no member uses leaves its row null.
        int[][] jointTripParticipants      = new int[numHHJointTrips + 1][];

        // Every member who carries a joint id writes the trip fields again, so where members'
        // values differ, the last member in order decides. The participant row is set only once.
        for ( int m = 1; m <= numHhMembers; m++ ) {
            for ( int i = 1; i <= numTrips[m]; i++ ) {
                if ( jointTripIds[m][i] != 0 ) {
                    // tripNum is reused here to hold the joint trip id, not a flat position.
                    tripNum = jointTripIds[m][i];
                    if ( jointTripParticipants[tripNum] == null )
                        jointTripParticipants[tripNum] = jointParticipants[jointTripIds[m][i]];
                    jointTripOrigPurps[tripNum]        = orgActivityType[m][i];
                    jointTripDestPurps[tripNum]        = dstActivityType[m][i];
                    jointTripDeparts[tripNum]          = tripPlannedDeparture[m][i];
                    jointPlannedTravelTimes[tripNum]   = tripPlannedTime[m][i];
                    jointSimulatedTravelTimes[tripNum] = tripSimulatedTime[m][i];
                    jointTripModes[tripNum]            = tripModes[m][i];
                }
            }
        }

        // Entries are found by position, as in the individual list, but participants come first
        // and there is no person-number entry.
        List<Object> jointTripInformation = new ArrayList<Object>();
        jointTripInformation.add( jointTripParticipants );
        jointTripInformation.add( jointTripOrigPurps );
        jointTripInformation.add( jointTripDestPurps );
        jointTripInformation.add( jointTripDeparts );
        jointTripInformation.add( jointPlannedTravelTimes );
        jointTripInformation.add( jointSimulatedTravelTimes );
        jointTripInformation.add( jointTripModes );

        // The translator gets the filtered individual vectors and the joint arrays; its unique
        // trip indices become the factory's first argument.
        AbmObjectTranslater abmData =
            new AbmObjectTranslater( indivTripInformation,
                jointTripInformation,
                personTypes,
                numTrips );
        int[][] uniqueChronologicalIds = abmData.getUniqueTripIndices();

        // Unlike the translator, the factory gets per-member two-dimensional arrays in which joint
        // trips are still inside each member's rows.
        return HouseholdFactory.getInstance().createHousehold( uniqueChronologicalIds,
                            numHhMembers,
                            personTypes,
                            numTrips,
                            numHHJointTrips,
                            numParticipants,
                            jointParticipants,
                            numJointTrips,
                            jointTripIds,
                            orgActivityType,
                            dstActivityType,
                            tripModes,
                            numCompletedTrips,
                            tripPlannedDeparture,
                            tripPlannedTime,
                            tripSimulatedTime );
    }

    /**
     * Keeps index 0 and the entries of a flat trip vector whose trip has no joint trip id.
     */
    private static int[] getIndivTripValues( int[] values,
                                             int[] jointTripIds,
                                             int totalTrips ) {
        // Index k is a flat trip position, so values and jointTripIds need at least totalTrips + 1
        // entries. The result has one entry plus one per individual trip.
        return IntStream.rangeClosed( 0, totalTrips )
                        .filter( k -> k == 0 || jointTripIds[k] == 0 )
                        .map( k -> values[k] )
                        .toArray();
    }

    /**
     * Fills row m with the next dimensions[m] values, starting from values[1]. For example,
     * dimensions {_,2,1} and values {_,a,b,c} give row 1 {0,a,b} and row 2 {0,c}. Row 0 stays
     * null, and a zero count gives a row holding only index 0.
     */
    private static int[][] getIntArrayFromVectors( int[] dimensions,
                                                   int[] values ) {
        int[][] returnValues = new int[dimensions.length][];
        for ( int m = 1; m < returnValues.length; m++ ) {
            returnValues[m] = new int[dimensions[m] + 1];
        }
        int k = 1;
        for ( int m = 1; m < dimensions.length; m++ ) {
            for ( int i = 1; i <= dimensions[m]; i++ ) {
                returnValues[m][i] = values[k];
                k++;
            }
        }
        return returnValues;
    }

    /**
     * Reverses getIntArrayFromVectors. The vector holds index 0 plus the sum of dimensions[1..]
     * values, copied row by row, so values[m] needs at least dimensions[m] + 1 entries.
     */
    private static int[] getVectorFromIntArray( int[] dimensions,
                                                int[][] values ) {
        int numValues = 0;
        for ( int m = 1; m < dimensions.length; m++ ) {
            numValues += dimensions[m];
        }
        int[] returnValues = new int[numValues + 1];
        int k = 1;
        for ( int m = 1; m < dimensions.length; m++ ) {
            for ( int i = 1; i <= dimensions[m]; i++ ) {
                returnValues[k] = values[m][i];
                k++;
            }
        }
        return returnValues;
    }

}
