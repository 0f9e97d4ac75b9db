/*
 * A shared no-op action: invoke calls the empty collect method and returns Unit, so it can stand
 * where a Kotlin Function0 returning nothing is expected.
 */
package app.image;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class CollectRequest extends Lambda<Unit> implements Function0<Unit> {
    public static final CollectRequest INSTANCE = new CollectRequest();

    public CollectRequest() {
        super(0);
    }

    /**
     * Has no body, so invoking this object has no side effects.
     */
    public final void collect() {
    }

    @Override // kotlin.jvm.functions.Function0
    public Unit invoke() {
        collect();
        return Unit.INSTANCE;
    }
}
