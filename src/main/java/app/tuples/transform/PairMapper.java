/*
 * Maps a ChartUpdate to a FlowRefreshObserver built from two property readings: apply rejects a
 * null update, reads $first and then $second from it, and passes the two results, in that order,
 * to the constructor.
 */
package app.tuples.transform;

import java.util.function.Function;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KProperty1;

public final class PairMapper<T, R> implements Function<ChartUpdate, FlowRefreshObserver> {
    public final KProperty1 $first;
    public final KProperty1 $second;

    public PairMapper(KProperty1 first, KProperty1 second) {
        this.$first = first;
        this.$second = second;
    }

    @Override
    public final FlowRefreshObserver apply(ChartUpdate it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return new FlowRefreshObserver<>(this.$first.get(it), this.$second.get(it));
    }
}
