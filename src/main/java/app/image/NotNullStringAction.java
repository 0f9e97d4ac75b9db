/*
 * One-argument string callback that only rejects a null argument and otherwise does nothing,
 * returning Unit.
 */
package app.image;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class NotNullStringAction extends Lambda implements Function1 {
    public static final NotNullStringAction INSTANCE = new NotNullStringAction();

    public NotNullStringAction() {
        super(1);
    }

    @Override
    public Object invoke(Object obj) {
        // A non-String argument fails this cast; null passes it and reaches the check.
        invoke((String) obj);
        return Unit.INSTANCE;
    }

    public final void invoke(String it) {
        // Throws if it is null; any string, even empty, is accepted.
        Intrinsics.checkNotNullParameter(it, "it");
    }
}
