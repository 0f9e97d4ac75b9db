/*
 * Immutable cursor that pairs an index with a sequence and a limit; stepping returns a new
 * instance, and value reads the sequence term at the current index.
 */
package app.async.latch;

public class Position {

    public final int index;
    public final Sequence sequence;
    public final Limit limit;

    public Position(final Sequence sequence, final Limit limit) {
        this(0, sequence, limit);
    }

    public Position copy() {
        return new Position(this.sequence, this.limit);
    }

    /**
     * Builds a new position, so this one and any earlier positions keep their index.
     */
    public Position next() {
        return new Position(this.index + 1, this.sequence, this.limit);
    }

    public long value() {
        return this.sequence.valueAt(this.index);
    }

    public Position(final int index, final Sequence sequence, final Limit limit) {
        this.index = index;
        this.sequence = sequence;
        this.limit = limit;

    }
}
