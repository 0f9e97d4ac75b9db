/*
 * Shared one-argument function that takes a Boolean, hands it to the empty apply and returns Unit,
 * so the value has no effect.
 */
package app.media.view.video.player.view.callbacks;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class SetVisibleAction extends Lambda implements Function1 {
    public static final SetVisibleAction INSTANCE = new SetVisibleAction();

    public SetVisibleAction() {
        super(1);
    }

    public final void apply(boolean value) {
    }

    @Override
    public Object invoke(Object obj) {
        // A non-Boolean argument fails the cast with ClassCastException.
        apply(((Boolean) obj).booleanValue());
        return Unit.INSTANCE;
    }
}
