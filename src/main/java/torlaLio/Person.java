/*
 * Holds a person's fixed id and type plus a growing list of trip ids. addTrip appends in call
 * order and allows duplicates, and getTripIds returns the list itself, so changes to it reach the
 * person.
 */
package torlaLio;

import java.util.ArrayList;
import java.util.List;

public class Person {

    private final int id;
    private final int personType;
    private List<Integer> tripIds;

    public Person( int id, int personType ) {
        this.id = id;
        this.personType = personType;
        this.tripIds = new ArrayList<Integer>();
    }

    public void addTrip( int id ) {
        this.tripIds.add( id );
    }

    public int getId() {
        return this.id;
    }

    public int getPersonType() {
        return this.personType;
    }

    public List<Integer> getTripIds() {
        return this.tripIds;
    }
}
