/*
 * Geometric progression in which each term is the first term times the ratio raised to the index.
 */
package app.async.latch;

public class GeometricSequence implements Sequence {

    public final long first;
    public final int ratio;

    public GeometricSequence(final long first, final int ratio) {
        this.first = first;
        this.ratio = ratio;
    }

    @Override
    public long valueAt(final int index) {
        // The power is computed as a double and the product is truncated to a long; for example,
        // first 3, ratio 2 and index 4 give 3 * 16 = 48.
        return (long) (this.first * Math.pow(this.ratio, index));
    }

}
