/*
 * Loads household 1265669 from the data files and checks that every household-keyed table holds
 * only that household's rows, with the expected row counts. It also checks that the TAZ distance
 * table's first row is kept as raw strings.
 */
package dataLayer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

class AbmDataStoreTest {

    @Test
    void populateDataStoreKeepsOnlyTheHouseholdsRows() {
        AbmDataStore store = new AbmDataStore();
        store.populateDataStore( 1265669 );

        List<List<List<String>>> perHousehold = List.of( store.getHouseholdRecords(), store.getPersonRecords(),
                store.getIndivTourRecords(), store.getIndivTripRecords(), store.getJointTourRecords(),
                store.getJointTripRecords() );
        for ( List<List<String>> records : perHousehold ) {
            // The household id sits in column 0 of each of these tables.
            assertTrue( records.stream().allMatch( record -> record.get( 0 ).equals( "1265669" ) ) );
        }
        assertEquals( 2, store.getPersonRecords().size() );
        assertEquals( 4, store.getIndivTripRecords().size() );
        assertEquals( 2, store.getJointTripRecords().size() );
        // The distance values stay text, so "5.3" is compared as a string.
        assertEquals( List.of( "10", "20", "5.3" ), store.getTazDistRecords().get( 0 ) );
    }
}
