/*
 * Shared one-argument function that casts its argument to Boolean, passes it to apply, whose body
 * is empty, and returns Unit.
 */
package app.media.view.video.player.view.callbacks;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class SetFlagAction extends Lambda implements Function1 {
    public static final SetFlagAction INSTANCE = new SetFlagAction();

    public SetFlagAction() {
        super(1);
    }

    public final void apply(boolean value) {
    }

    @Override
    public Object invoke(Object obj) {
        // A null argument throws NullPointerException on unboxing, and a non-Boolean argument
        // throws ClassCastException.
        apply(((Boolean) obj).booleanValue());
        return Unit.INSTANCE;
    }
}
