/*
 * Maps a ChartUpdate to a CountChangeHandler holding one value: apply rejects a null update, reads
 * the $first property from it, and wraps the result.
 */
package app.tuples.transform;

import java.util.function.Function;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KProperty1;

public final class SingleMapper<T, R> implements Function<ChartUpdate, CountChangeHandler> {
    public final KProperty1 $first;

    public SingleMapper(KProperty1 first) {
        this.$first = first;
    }

    @Override
    public final CountChangeHandler apply(ChartUpdate it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return new CountChangeHandler<>(this.$first.get(it));
    }
}
