/*
 * Builds, solves and reads back a linear program that adjusts one household's departures. The
 * constructor loads a table of penalty weights per activity purpose from the first sheet of an
 * Excel workbook. setupLp makes one departure variable per trip, plus slack variables that price
 * early or late departure and shorter or longer activities. solveLp runs the solver, then
 * reportFinalLpSolution or getDepartArriveResults read the solution. The reading steps find
 * departure variables only by the names from getDepartName, so those names tie the steps together.
 */
package torlaLio;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.List;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;

import com.google.ortools.Loader;
import com.google.ortools.linearsolver.MPConstraint;
import com.google.ortools.linearsolver.MPObjective;
import com.google.ortools.linearsolver.MPSolver;
import com.google.ortools.linearsolver.MPVariable;

/**
 * Linear program that moves a household's departures as little as it can, weighted by activity
 * purpose, while every person's trips follow one another with their simulated travel times and
 * the members of a joint trip leave together.
 */
public class ScheduleAdjustment {

    static {
        // The OR-Tools Java classes need their native libraries loaded before any solver is made;
        // the static block does this once, when the class loads.
        Loader.loadNativeLibraries();
    }

    // Departures stay within the report's day, 3:00 to 25:00.
    private static final int START_OF_DAY_MINUTES = 3*60;
    public static final int END_OF_DAY_MINUTES = 25*60;

    // Weight columns of the parameter workbook, after the purpose label in column 0.
    private static final int EARLY_DEPART = 0;
    private static final int LATE_DEPART = 1;
    private static final int SHORTER_DURATION = 2;
    private static final int LONGER_DURATION = 3;
    /**
     * Number of weight columns read per purpose row, and the width of each weights row.
     */
    private static final int NUM_WEIGHTS = 4;

    /**
     * weights[purpose][column], from the workbook's rows below its header, one per purpose index.
     */
    private final double[][] weights;

    public ScheduleAdjustment( String parameterFileName ) {
        try ( InputStream in = new FileInputStream( parameterFileName );
              HSSFWorkbook workbook = new HSSFWorkbook( in ) ) {
            Sheet sheet = workbook.getSheetAt( 0 );
            // getLastRowNum is the 0-based index of the last row, so with the header in row 0 it
            // equals the number of purpose rows; a header plus 10 rows gives 10 weight rows.
            weights = new double[sheet.getLastRowNum()][NUM_WEIGHTS];
            for ( int p = 0; p < weights.length; p++ ) {
                Row row = sheet.getRow( p + 1 );
                for ( int k = 0; k < NUM_WEIGHTS; k++ ) {
                    // Column k + 1 skips the purpose label, and every weight cell must hold a
                    // number.
                    weights[p][k] = row.getCell( k + 1 ).getNumericCellValue();
                }
            }
        }
        catch ( IOException e ) {
            throw new UncheckedIOException( "could not read " + parameterFileName, e );
        }
    }

    public MPSolver setupLp( Household hh ) {
        // GLOP solves continuous linear programs, so departures come back as real minutes, not
        // whole ones.
        MPSolver solver = MPSolver.createSolver( "GLOP" );
        MPObjective objective = solver.objective();
        objective.setMinimization();
        int[] numCompletedTrips = hh.getNumCompletedTrips();

        // prev and prevDepart carry the trip just handled in list order; the chaining below
        // applies only when it belongs to the same person, which relies on trips being grouped by
        // person and sorted by trip id.
        Trip prev = null;
        MPVariable prevDepart = null;
        for ( Trip trip : hh.getTrips() ) {
            String id = trip.getPnum() + "_" + trip.getIndivTripId();
            // The trip's destination activity code is used directly as a row index into weights,
            // so every code must be below the number of purpose rows.
            double[] tripWeights = weights[trip.getDestAct()];

            MPVariable depart = solver.makeNumVar( START_OF_DAY_MINUTES, END_OF_DAY_MINUTES, getDepartName( trip.getPnum(), trip.getIndivTripId() ) );
            // A completed trip is pinned to its planned departure: with numCompletedTrips[2] = 1,
            // person 2's trip 1 is fixed, while the trips after it stay free within the day.
            if ( trip.getIndivTripId() <= numCompletedTrips[trip.getPnum()] )
                depart.setBounds( trip.getSchedDepart(), trip.getSchedDepart() );

            // depart + early - late = planned departure
            MPVariable early = solver.makeNumVar( 0, MPSolver.infinity(), "early_" + id );
            MPVariable late = solver.makeNumVar( 0, MPSolver.infinity(), "late_" + id );
            // Worked case: planned 640, solved departure 660 gives late = 20 and early = 0. With
            // positive weights, minimizing keeps at most one of the pair above zero.
            MPConstraint deviation = solver.makeConstraint( trip.getSchedDepart(), trip.getSchedDepart(), "departDeviation_" + id );
            deviation.setCoefficient( depart, 1 );
            deviation.setCoefficient( early, 1 );
            deviation.setCoefficient( late, -1 );
            objective.setCoefficient( early, tripWeights[EARLY_DEPART] );
            objective.setCoefficient( late, tripWeights[LATE_DEPART] );

            if ( prev != null && prev.getPnum() == trip.getPnum() ) {
                // The activity at the previous trip's destination lasts from its arrival to this
                // departure, and can't be negative.
                String prevId = prev.getPnum() + "_" + prev.getIndivTripId();
                // Requires depart - prevDepart >= the previous trip's simulated time; a previous
                // departure at 600 taking 60 minutes forces this departure to 660 or later.
                MPConstraint order = solver.makeConstraint( prev.getSimulatedTime(), MPSolver.infinity(), "order_" + id );
                order.setCoefficient( depart, 1 );
                order.setCoefficient( prevDepart, -1 );

                // depart - (prevDepart + simulated time) + shorter - longer = planned duration
                double plannedDuration = trip.getSchedDepart() - prev.getSchedArrive();
                // The duration penalties use the previous trip's destination purpose, since that
                // is the activity held between the two trips.
                double[] actWeights = weights[prev.getDestAct()];
                MPVariable shorter = solver.makeNumVar( 0, MPSolver.infinity(), "shorter_" + prevId );
                MPVariable longer = solver.makeNumVar( 0, MPSolver.infinity(), "longer_" + prevId );
                // Continuing the example with a simulated time of 60, the right side is 80.
                // Departures at 600 and 660 give 60 + shorter - longer = 80, so shorter = 20.
                MPConstraint duration = solver.makeConstraint( plannedDuration + prev.getSimulatedTime(),
                        plannedDuration + prev.getSimulatedTime(), "durationDeviation_" + prevId );
                duration.setCoefficient( depart, 1 );
                duration.setCoefficient( prevDepart, -1 );
                duration.setCoefficient( shorter, 1 );
                duration.setCoefficient( longer, -1 );
                objective.setCoefficient( shorter, actWeights[SHORTER_DURATION] );
                objective.setCoefficient( longer, actWeights[LONGER_DURATION] );
            }
            prev = trip;
            prevDepart = depart;
        }

        List<int[][]> jointParties = hh.getJointParties();
        // Starts at 1 to skip the null pad. Each further participant's departure is tied to the
        // first participant's by an equality, first - other = 0.
        for ( int j = 1; j < jointParties.size(); j++ ) {
            int[][] party = jointParties.get( j );
            // The party rows hold {person number, trip id}, so the variable is found under the
            // same name setupLp gave it above.
            MPVariable first = solver.lookupVariableOrNull( getDepartName( party[0][0], party[0][1] ) );
            for ( int k = 1; k < party.length; k++ ) {
                MPConstraint together = solver.makeConstraint( 0, 0, "joint_" + j + "_" + party[k][0] );
                together.setCoefficient( first, 1 );
                together.setCoefficient( solver.lookupVariableOrNull( getDepartName( party[k][0], party[k][1] ) ), -1 );
            }
        }

        return solver;
    }

    /**
     * Name of the departure variable of person pnum's trip tripId, by which it is looked up.
     */
    private static String getDepartName( int pnum, int tripId ) {
        // Person 2's trip 3 gives "depart_2_3"; the underscores keep names such as "depart_1_12"
        // and "depart_11_2" apart.
        return "depart_" + pnum + "_" + tripId;
    }

    /**
     * Returns the solver's status code for an optimal or feasible solution, and its negative for
     * any other outcome, such as an infeasible model.
     */
    public int solveLp( MPSolver solver ) {
        // The status is printed to standard output before the sign convention is applied.
        MPSolver.ResultStatus status = solver.solve();
        System.out.println( "LP status = " + status );
        if ( status == MPSolver.ResultStatus.OPTIMAL || status == MPSolver.ResultStatus.FEASIBLE )
            return status.swigValue();
        // Callers tell success from failure by the sign of the returned code.
        return -status.swigValue();
    }

    public void reportFinalLpSolution( MPSolver solver ) {
        for ( MPVariable variable : solver.variables() ) {
            // Lists every variable, slack variables included, in the order setupLp made them.
            System.out.println( variable.name() + " = " + variable.solutionValue() );
        }
    }

    /**
     * Returns [0] the adjusted departures and [1] the arrivals, departure plus simulated time,
     * each [person][trip] with index 0 unused.
     */
    public double[][][] getDepartArriveResults( Household hh, MPSolver solver ) {
        Person[] persons = hh.getPersons();
        // Each row has the person's trip count plus one slots; slot 0 and row 0 stay empty because
        // persons[0] is not read.
        double[][][] results = new double[2][persons.length][];
        for ( int m = 1; m < persons.length; m++ ) {
            results[0][m] = new double[persons[m].getTripIds().size() + 1];
            results[1][m] = new double[persons[m].getTripIds().size() + 1];
        }
        for ( Trip trip : hh.getTrips() ) {
            // Values are taken from the last solve, so this must follow a successful solveLp. The
            // arrival adds the simulated time, not the planned one: 600 + 60 gives 660.
            double depart = solver.lookupVariableOrNull( getDepartName( trip.getPnum(), trip.getIndivTripId() ) ).solutionValue();
            results[0][trip.getPnum()][trip.getIndivTripId()] = depart;
            results[1][trip.getPnum()][trip.getIndivTripId()] = depart + trip.getSimulatedTime();
        }
        return results;
    }
}
