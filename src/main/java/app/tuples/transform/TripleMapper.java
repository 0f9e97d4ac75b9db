/*
 * Maps a ChartUpdate to a RecipeCommentItem built from three property readings: apply rejects a
 * null update, reads $first, $second and $third from it, and passes the results to the constructor
 * in that order.
 */
package app.tuples.transform;

import java.util.function.Function;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KProperty1;

public final class TripleMapper<T, R> implements Function<ChartUpdate, RecipeCommentItem> {
    public final KProperty1 $first;
    public final KProperty1 $second;
    public final KProperty1 $third;

    public TripleMapper(KProperty1 first, KProperty1 second, KProperty1 third) {
        this.$first = first;
        this.$second = second;
        this.$third = third;
    }

    @Override
    public final RecipeCommentItem apply(ChartUpdate it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return new RecipeCommentItem<>(this.$first.get(it), this.$second.get(it), this.$third.get(it));
    }
}
