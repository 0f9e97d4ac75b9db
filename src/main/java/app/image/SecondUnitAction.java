/*
 * No-op zero-argument callback whose invoke returns Unit.INSTANCE.
 */
package app.image;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SecondUnitAction extends Lambda implements Function0 {
    public static final SecondUnitAction INSTANCE = new SecondUnitAction();

    public SecondUnitAction() {
        super(0);
    }

    @Override
    public Object invoke() {
        // Function0 needs an object back, so after the empty body Unit.INSTANCE is returned.
        invokeUnit();
        return Unit.INSTANCE;
    }

    public final void invokeUnit() {
    }
}
