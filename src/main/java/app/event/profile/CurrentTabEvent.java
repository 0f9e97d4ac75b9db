/*
 * An immutable value that carries a tab index. Equality and hashing use only that index, so two
 * events with the same index are equal.
 */
package app.event.profile;

/**
 * Unlike the item classes here, it neither extends ProfileDishItem nor implements ProfileDishRow.
 */
public final class CurrentTabEvent {
    public final int index;

    public CurrentTabEvent(int index) {
        this.index = index;
    }

    public final int getIndex() {
        return this.index;
    }

    public String toString() {
        return "CurrentTabEvent(index=" + this.index + ')';
    }

    public int hashCode() {
        // The index serves directly as the hash, so index 2 hashes to 2.
        return this.index;
    }

    public boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof CurrentTabEvent) && this.index == ((CurrentTabEvent) obj).index;
        }
        return true;
    }
}
