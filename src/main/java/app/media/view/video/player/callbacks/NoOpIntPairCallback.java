/*
 * Shared two-argument function that unboxes both arguments as ints, ignores them and returns Unit.
 */
package app.media.view.video.player.callbacks;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class NoOpIntPairCallback extends Lambda implements Function2 {
    public static final NoOpIntPairCallback INSTANCE = new NoOpIntPairCallback();

    public NoOpIntPairCallback() {
        super(2);
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        // Both conversions run before the empty body, so a null or non-Number argument still
        // throws.
        invoke(((Number) obj).intValue(), ((Number) obj2).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(int i, int i2) {
    }
}
