/*
 * Packs an Integer and a Boolean, unchanged and in that order, into a Kotlin Pair for RxJava
 * operators that combine two sources.
 */
package app.checklist.tabs;

import io.reactivex.functions.BiFunction;
import kotlin.Pair;

public final class PairCombiner<T1, T2, R> implements BiFunction<Integer, Boolean, Pair<? extends Integer, ? extends Boolean>> {
    public static final PairCombiner INSTANCE = new PairCombiner();

    @Override
    public final Pair<Integer, Boolean> apply(Integer t1, Boolean t2) {
        return new Pair<>(t1, t2);
    }
}
