/*
 * Accepts a single string and discards it: the untyped invoke casts to String and calls the typed
 * overload, whose only effect is a null check, then returns Unit.
 */
package app.image;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ErrorToastConsumer extends Lambda implements Function1 {
    public static final ErrorToastConsumer INSTANCE = new ErrorToastConsumer();

    public ErrorToastConsumer() {
        super(1);
    }

    @Override // kotlin.jvm.functions.Function1
    public Object invoke(Object value) {
        // A non-String argument fails at this cast before any null check runs.
        invoke((String) value);
        return Unit.INSTANCE;
    }

    public final void invoke(String value) {
        Intrinsics.checkNotNullParameter(value, "it");
    }
}
