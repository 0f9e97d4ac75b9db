/*
 * Error callback that discards the throwable and returns Unit. It is shared as one stateless
 * instance for callers that need no error handling.
 */
package app.recipe.comment.digg;

public final class IgnoreErrorCallback extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public static final IgnoreErrorCallback INSTANCE = new IgnoreErrorCallback();

    public IgnoreErrorCallback() {
        super(1);
    }

    @Override
    public Object invoke(Object obj) {
        consume((Throwable) obj);
        return kotlin.Unit.INSTANCE;
    }

    public final void consume(Throwable th) {
        // The error is ignored.
    }
}
