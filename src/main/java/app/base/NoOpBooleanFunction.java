package app.base;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * A function that takes a boolean and does nothing with it.
 */
public final class NoOpBooleanFunction extends Lambda<Unit> implements Function1<Boolean, Unit> {
    /**
     * One shared instance is enough because the class keeps no state.
     */
    public static final NoOpBooleanFunction INSTANCE = new NoOpBooleanFunction();

    public NoOpBooleanFunction() {
        super(1);
    }

    public final void accept(final boolean component) {}

    @Override
    public Unit invoke(final Boolean object) {
        // Auto-unboxing throws NullPointerException on a null argument; otherwise the result is
        // always Unit.INSTANCE.
        this.accept(object);
        return Unit.INSTANCE;
    }
}
