/*
 * Loads one household's records from six CSV files, filtered by the hh_id column, plus every
 * record of a distance CSV, and keeps each file's header and records in fields. populateDataStore
 * must run before the getters, which return null until then and afterwards return the lists from
 * the latest call. main loads a fixed household and prints each filtered file with its header.
 */
package dataLayer;

import java.util.List;

/**
 * class to retrieve ABM data from csv files and load into a data store.
 */
public class AbmDataStore {
    private static final String HH_ID_LABEL = "hh_id";
    /**
     * Household id that only main loads.
     */
    private static final int HH_ID = 1265669;
    /**
     * Folder of the seven files; the system property abm.dataFolder names another folder.
     */
    private static final String DATA_FOLDER = System.getProperty( "abm.dataFolder", "/users/analyst/documents/projects/region/sampleAbmData" );
    /**
     * File paths are built once when the class loads, so abm.dataFolder must be set before
     * AbmDataStore is first used; changing it later has no effect.
     */
    private static final String HH_FILE = DATA_FOLDER + "/hhData_1.csv";
	private static final String PERS_FILE = DATA_FOLDER + "/personData_1.csv";
	private static final String INDIV_TOUR_FILE = DATA_FOLDER + "/indivTourData_1.csv";
	private static final String INDIV_TRIP_FILE = DATA_FOLDER + "/indivTripData_1.csv";
	private static final String JOINT_TOUR_FILE = DATA_FOLDER + "/jointTourData_1.csv";
	private static final String JOINT_TRIP_FILE = DATA_FOLDER + "/jointTripData_1.csv";
	private static final String TAZ_DIST_FILE = DATA_FOLDER + "/mf1177.csv";
    /**
     * Header lists are read only when the records are logged.
     */
    private List<String> hhFieldNames;
    private List<List<String>> hhRecords;
    private List<String> persFieldNames;
    private List<List<String>> persRecords;
    private List<String> indivTourFieldNames;
    private List<List<String>> indivTourRecords;
    private List<String> indivTripFieldNames;
    private List<List<String>> indivTripRecords;
    private List<String> jointTourFieldNames;
    private List<List<String>> jointTourRecords;
    private List<String> jointTripFieldNames;
    private List<List<String>> jointTripRecords;
    /**
     * The distance file keeps no header and is not filtered by household.
     */
    private List<List<String>> tazDistRecords;

    /**
     * Each call replaces every field with data for hhid, so records from an earlier household are
     * not kept.
     */
    public void populateDataStore( int hhid ) {
        //  retrieve files and save headers and data records
    
        hhFieldNames = AbmDataReader.getFieldNamesFromCsvFile( HH_FILE );
        hhRecords =
            AbmDataReader.getValuesFromCsvFileForHhId( HH_FILE, HH_ID_LABEL, hhid );

        persFieldNames = AbmDataReader.getFieldNamesFromCsvFile( PERS_FILE );
        persRecords =
            AbmDataReader.getValuesFromCsvFileForHhId( PERS_FILE, HH_ID_LABEL, hhid );

        indivTourFieldNames = AbmDataReader.getFieldNamesFromCsvFile( INDIV_TOUR_FILE );
        indivTourRecords =
            AbmDataReader.getValuesFromCsvFileForHhId( INDIV_TOUR_FILE, HH_ID_LABEL, hhid );

        indivTripFieldNames = AbmDataReader.getFieldNamesFromCsvFile( INDIV_TRIP_FILE );
        indivTripRecords =
            AbmDataReader.getValuesFromCsvFileForHhId( INDIV_TRIP_FILE, HH_ID_LABEL, hhid );

        jointTourFieldNames = AbmDataReader.getFieldNamesFromCsvFile( JOINT_TOUR_FILE );
        jointTourRecords =
            AbmDataReader.getValuesFromCsvFileForHhId( JOINT_TOUR_FILE, HH_ID_LABEL, hhid );

        jointTripFieldNames = AbmDataReader.getFieldNamesFromCsvFile( JOINT_TRIP_FILE );
        jointTripRecords =
            AbmDataReader.getValuesFromCsvFileForHhId( JOINT_TRIP_FILE, HH_ID_LABEL, hhid );

        // Read whole, with no household filter.
        tazDistRecords = AbmDataReader.getValuesFromCsvFile( TAZ_DIST_FILE );
    }

    public List<List<String>> getHouseholdRecords() {
        return this.hhRecords;
    }
    public List<List<String>> getPersonRecords() {
        return this.persRecords;
    }
    public List<List<String>> getIndivTourRecords() {
        return this.indivTourRecords;
    }
    public List<List<String>> getIndivTripRecords() {
        return this.indivTripRecords;
    }
    public List<List<String>> getJointTourRecords() {
        return this.jointTourRecords;
    }
    public List<List<String>> getJointTripRecords() {
        return this.jointTripRecords;
    }
    public List<List<String>> getTazDistRecords() {
        return this.tazDistRecords;
    }

    /**
     * Prints the header, then one line per record, joining values with a comma and a space. An
     * empty record list prints only the header, and an empty record prints a blank line.
     */
    private void logResults( List<String> fieldNames, List<List<String>> fileStrings ) {
        String header = "";
        for ( String name : fieldNames ) {
            if ( header.length() > 0 )
                header += ", ";
            header += name;
        }
        System.out.println( header );
        for ( List<String> values : fileStrings ) {
            String record = "";
            for ( String value : values ) {
                if ( record.length() > 0 )
                    record += ", ";
                record += value;
            }
            System.out.println( record );
        }
    }

    /**
     * Prints each household-filtered file's path before its contents, in the order
     * populateDataStore reads them; the distance records are not printed.
     */
    private void logDatastoreRecords() {
        System.out.println ( "\n" + HH_FILE );
        logResults( hhFieldNames, hhRecords );

        System.out.println ( "\n" + PERS_FILE );
        logResults( persFieldNames, persRecords );

        System.out.println ( "\n" + INDIV_TOUR_FILE );
        logResults( indivTourFieldNames, indivTourRecords );

        System.out.println ( "\n" + INDIV_TRIP_FILE );
        logResults( indivTripFieldNames, indivTripRecords );

        System.out.println ( "\n" + JOINT_TOUR_FILE );
        logResults( jointTourFieldNames, jointTourRecords );

        System.out.println ( "\n" + JOINT_TRIP_FILE );
        logResults( jointTripFieldNames, jointTripRecords );
    }

    /**
     * Populates before logging because logResults walks the field-name and record lists, which are
     * null until populateDataStore runs.
     */
    public static void main( String[] args ) {

        AbmDataStore dataStore = new AbmDataStore();
        dataStore.populateDataStore( HH_ID );
        dataStore.logDatastoreRecords();
    }

}
