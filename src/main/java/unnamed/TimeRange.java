/*
 * Abstract base carrying two public long fields, startMillis and endMillis, with no checks.
 */
package unnamed;

public abstract class TimeRange {

    public long startMillis;

    public long endMillis;

}
