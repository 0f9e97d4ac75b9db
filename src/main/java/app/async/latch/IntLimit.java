/*
 * Holds one integer bound as a public final field.
 */
package app.async.latch;

public class IntLimit implements Limit {

    public final int limit;

    public IntLimit(final int limit) {
        this.limit = limit;
    }
}
