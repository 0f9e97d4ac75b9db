/*
 * Immutable holder for six values of independent types, compared by value. Equals checks each pair
 * of components null-safely, and hashCode folds the components in order with multiplier 31, so
 * equal sextuples hash alike.
 */
package app.base.ui.util;

import kotlin.jvm.internal.Intrinsics;

/**
 * General sextuple data representation of variable
 */
public final class Sextuple<A, B, C, D, E, F> {
    public final A first;
    public final B second;
    public final C third;
    public final D fourth;
    public final E fifth;
    public final F sixth;

    public Sextuple(A first, B second, C third, D fourth, E fifth, F sixth) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.sixth = sixth;
    }

    /**
     * @return String of field values
     */
    @Override
    public String toString() {
        return "(" + first + ", " + second + ", " + third + ", " + fourth + ", " + fifth + ", " + sixth + ")";
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            // The instanceof check ignores type parameters, so sextuples holding equal components
            // are equal whatever generic types they were declared with.
            if (o instanceof Sextuple) {
                Sextuple sextuple = (Sextuple) o;
                // Intrinsics.areEqual treats two nulls as equal and otherwise uses the first
                // value's equals.
                if (Intrinsics.areEqual(first, sextuple.first)
                        && Intrinsics.areEqual(second, sextuple.second)
                        && Intrinsics.areEqual(third, sextuple.third)
                        && Intrinsics.areEqual(fourth, sextuple.fourth)
                        && Intrinsics.areEqual(fifth, sextuple.fifth)
                        && Intrinsics.areEqual(sixth, sextuple.sixth)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        A first = this.first;
        // Each component adds its hash (0 for null) and the running sum is multiplied by 31 before
        // the next one. For example, first with hashCode 1 and all others null gives 31^5 =
        // 28629151; larger values wrap silently on int overflow.
        int hash = (first != null ? first.hashCode() : 0) * 31;
        B second = this.second;
        hash = (hash + (second != null ? second.hashCode() : 0)) * 31;
        C third = this.third;
        hash = (hash + (third != null ? third.hashCode() : 0)) * 31;
        D fourth = this.fourth;
        hash = (hash + (fourth != null ? fourth.hashCode() : 0)) * 31;
        E fifth = this.fifth;
        hash = (hash + (fifth != null ? fifth.hashCode() : 0)) * 31;
        F sixth = this.sixth;
        return hash + (sixth != null ? sixth.hashCode() : 0);
    }
}
