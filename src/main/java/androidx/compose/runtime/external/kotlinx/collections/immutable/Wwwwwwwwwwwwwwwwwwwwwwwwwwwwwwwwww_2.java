/*
 * Provides a static helper that returns a sublist view of an ImmutableList between two indices.
 */
package androidx.compose.runtime.external.kotlinx.collections.immutable;

public final class Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww_2<E> {
    public static ImmutableList Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(ImmutableList $this, int fromIndex, int toIndex) {
        // The source list and both indices go unchanged to the SubList constructor.
        return new ImmutableList.SubList($this, fromIndex, toIndex);
    }
}
