/*
 * Holds a fixed joint id, origin and destination activity labels and a party array; only the party
 * can be read, and it is returned as the same array it was given.
 */
package torlaLio;

public class JointSequence {

    private final int jointId;
    private final String origAct;
    private final String destAct;
    private final int[][] party;

    public JointSequence( int jointId, String origAct, String destAct, int[][] party ) {
        this.jointId = jointId;
        this.origAct = origAct;
        this.destAct = destAct;
        this.party = party;
    }

    public int[][] getParty() {
        return party;
    }
}
