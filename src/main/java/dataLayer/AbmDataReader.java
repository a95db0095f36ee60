/*
 * Reads a CSV file fully into memory as lists of fields, header row first. Callers can get the
 * header, all data rows, or the data rows whose chosen column holds one household id. Every public
 * call reads the file again, and a read failure surfaces as an UncheckedIOException naming the
 * file.
 */
package dataLayer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Reads comma-separated ABM data files whose first line holds the field names.
 */
public class AbmDataReader {

    public static List<String> getFieldNamesFromCsvFile( String fileName ) {
        return readRecords( fileName ).get( 0 );
    }

    /**
     * Returns the records below the header whose fieldName column holds hhid.
     */
    public static List<List<String>> getValuesFromCsvFileForHhId( String fileName, String fieldName, int hhid ) {
        List<List<String>> records = readRecords( fileName );
        // If fieldName is not in the header, indexOf gives -1 and the first record.get throws
        // IndexOutOfBoundsException.
        int fieldIndex = records.get( 0 ).indexOf( fieldName );
        List<List<String>> hhRecords = new ArrayList<List<String>>();
        for ( List<String> record : records.subList( 1, records.size() ) ) {
            // Matching is by exact text, so hhid 1265669 matches only the field "1265669"; a
            // padded or zero-prefixed field does not match.
            if ( record.get( fieldIndex ).equals( String.valueOf( hhid ) ) )
                hhRecords.add( record );
        }
        return hhRecords;
    }

    public static List<List<String>> getValuesFromCsvFile( String fileName ) {
        List<List<String>> records = readRecords( fileName );
        // The returned list is a view over the freshly read list, which no one else holds.
        return records.subList( 1, records.size() );
    }

    private static List<List<String>> readRecords( String fileName ) {
        List<List<String>> records = new ArrayList<List<String>>();
        try {
            // Files.readAllLines decodes the file as UTF-8.
            for ( String line : Files.readAllLines( Paths.get( fileName ) ) ) {
                // Blank lines are dropped, and each line is trimmed as a whole, but the fields are
                // not trimmed one by one.
                if ( line.trim().length() > 0 )
                    records.add( Arrays.asList( line.trim().split( ",", -1 ) ) );
            }
        }
        catch ( IOException e ) {
            throw new UncheckedIOException( "could not read " + fileName, e );
        }
        return records;
    }

}
