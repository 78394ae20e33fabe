/*
 * Tracks one variable of a row-based solver: its id, type, strength, computed value and the
 * AhCompHolder rows that currently reference it. Rows join through addRow and leave through
 * removeRow. setValue and updateRowsFor push a change to every registered row and then empty the
 * list, so a row must register again to hear about later changes. reset returns an instance to id
 * -1, the UNRESTRICTED type and cleared flags so it can be reused, and compareTo and toString both
 * work from id.
 */
package app.solver;

import java.util.Arrays;

public final class SolverVariable implements Comparable {

    /**
     * Length of both coefficients and scratch; unlike rows, these arrays never grow.
     */
    private static final int MAX_ROW_REFERENCES = 9;

    /**
     * Type written by reset, whatever type the constructor was given.
     */
    private static final int UNRESTRICTED = 5;

    /**
     * Starts at -1 and reset puts it back to -1; compareTo and toString read it.
     */
    public int id = -1;

    /**
     * setValue and reset both put this back to -1.
     */
    public int definitionId = -1;

    public int strength;

    public int type;

    public boolean computed = false;

    public float computedValue;

    public boolean inGoal;

    public final float[] coefficients = new float[MAX_ROW_REFERENCES];

    public final float[] scratch = new float[MAX_ROW_REFERENCES];

    /**
     * Initial capacity 16; addRow doubles it when full, and reset keeps the grown array.
     */
    public AhCompHolder[] rows = new AhCompHolder[16];

    /**
     * Number of live entries at the front of rows; slots at or past this index are not read.
     */
    public int rowCount = 0;

    public int usageCount = 0;

    public SolverVariable(int type) {
        this.type = type;
    }

    /**
     * The identity scan makes a repeat add a no-op, so each row appears once. Example: with 16
     * distinct rows stored, adding a 17th first grows the array to 32 and then stores it at index
     * 16.
     */
    public final void addRow(AhCompHolder row) {
        for (int i = 0; i < rowCount; i++) {
            if (rows[i] == row) {
                return;
            }
        }

        if (rowCount >= rows.length) {
            rows = Arrays.copyOf(rows, rows.length * 2);
        }
        rows[rowCount++] = row;
    }

    /**
     * Shifts the later entries left by one so the remaining rows keep their order; a row that is
     * not present leaves everything unchanged.
     */
    public final void removeRow(AhCompHolder row) {
        final int count = rowCount;
        for (int i = 0; i < count; i++) {
            if (rows[i] == row) {
                for (int j = i; j < count - 1; j++) {
                    rows[j] = rows[j + 1];
                }
                rowCount--;
                return;
            }
        }
    }

    /**
     * Nulls only the first rowCount slots and zeroes scratch; coefficients keeps its values.
     */
    public final void reset() {
        type = UNRESTRICTED;
        strength = 0;
        id = -1;
        definitionId = -1;
        computedValue = 0;
        computed = false;
        int count = rowCount;
        for (int i = 0; i < count; i++) {
            rows[i] = null;
        }
        rowCount = 0;
        usageCount = 0;
        inGoal = false;
        Arrays.fill(scratch, 0);
    }

    @Override
    public final int compareTo(Object other) {
        SolverVariable solverVariable = (SolverVariable) other;
        return this.id - solverVariable.id;
    }

    /**
     * Each registered row receives this variable through updateFromVariable. The loop bound is
     * read once, so rows added or removed during the callbacks don't change how many slots are
     * visited, and the list is emptied afterwards.
     */
    public final void setValue(AhCompHistoryHolder system, float value) {
        this.computedValue = value;
        this.computed = true;
        final int count = rowCount;
        this.definitionId = -1;
        for (int i = 0; i < count; i++) {
            rows[i].updateFromVariable(system, this, false);
        }
        rowCount = 0;
    }

    /**
     * Same fan-out as setValue, but it hands the given row to each registered row through
     * updateFromRow and leaves the value and computed flag untouched.
     */
    public final void updateRowsFor(AhCompHistoryHolder system, AhCompHolder solverVariable) {
        final int count = rowCount;
        for (int i = 0; i < count; i++) {
            rows[i].updateFromRow(system, solverVariable, false);
        }
        rowCount = 0;
    }

    @Override
    public final String toString() {
        // An unassigned variable prints as -1.
        return "" + this.id;
    }
}
