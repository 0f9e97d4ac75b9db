/*
 * Stateless BiFunction for combining operators such as zip: it pairs an Integer with a Boolean in
 * a Kotlin Pair, so both values travel downstream together.
 */
package app.feed.provider.highlight.recipe.detail;

import io.reactivex.functions.BiFunction;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

public final class PairCombiner<T1, T2, R>
        implements BiFunction<Integer, Boolean, Pair<? extends Integer, ? extends Boolean>>
{
    public static final PairCombiner
            INSTANCE = new PairCombiner();

    @Override
    public final Pair<Integer, Boolean> apply(Integer t1, Boolean t2)
    {
        // A null in either slot throws here, before any Pair is built.
        Intrinsics.checkNotNullParameter(t1, "t1");
        Intrinsics.checkNotNullParameter(t2, "t2");
        return new Pair<>(t1, t2);
    }
}
