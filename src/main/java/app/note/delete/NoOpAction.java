/*
 * A Kotlin zero-argument function that does nothing and returns Unit; its one shared INSTANCE is
 * created in the static initializer.
 */
package app.note.delete;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class NoOpAction extends Lambda implements Function0 {
    public static final NoOpAction INSTANCE;

    @Override
    public Object invoke() {
        this.doNothing();
        return Unit.INSTANCE;
    }

    public final void doNothing() {
    }

    public NoOpAction() {
        super(0);
    }

    static {
        INSTANCE = new NoOpAction();
    }
}
