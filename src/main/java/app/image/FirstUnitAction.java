/*
 * Stateless no-op callback of no arguments; the single INSTANCE is enough because nothing is
 * stored.
 */
package app.image;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FirstUnitAction extends Lambda implements Function0 {
    public static final FirstUnitAction INSTANCE = new FirstUnitAction();

    public FirstUnitAction() {
        super(0);
    }

    @Override
    public Object invoke() {
        // Runs the empty body, then returns Unit.INSTANCE as the Function0 result.
        invokeUnit();
        return Unit.INSTANCE;
    }

    public final void invokeUnit() {
    }
}
