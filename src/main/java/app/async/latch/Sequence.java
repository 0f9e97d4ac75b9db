/*
 * Maps an integer index to a long term value.
 */
package app.async.latch;

public interface Sequence {

    public long valueAt(int index);
}
