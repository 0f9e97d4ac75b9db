/*
 * Provides a shared, stateless Kotlin one-argument function that accepts a boolean, discards it
 * and returns Unit.
 */
package app.base;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * A function that takes a boolean and does nothing with it.
 */
public final class IgnoreBooleanFunction extends Lambda<Unit> implements Function1<Boolean, Unit> {
    public static final IgnoreBooleanFunction INSTANCE = new IgnoreBooleanFunction();

    public IgnoreBooleanFunction() {
        super(1);
    }

    public final void accept(final boolean event) {
    }

    @Override
    public Unit invoke(final Boolean event) {
        // Unboxing means a null argument throws NullPointerException before the no-op runs.
        this.accept(event.booleanValue());
        return Unit.INSTANCE;
    }
}
