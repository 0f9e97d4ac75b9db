/*
 * Two-argument string callback that only checks both arguments are non-null, then does nothing and
 * returns Unit.
 */
package app.image;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class NotNullPairAction extends Lambda implements Function2 {
    public static final NotNullPairAction INSTANCE = new NotNullPairAction();

    public NotNullPairAction() {
        super(2);
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        // A non-String argument fails the cast with ClassCastException; a null passes the cast and
        // is caught by the checks below.
        invoke((String) obj, (String) obj2);
        return Unit.INSTANCE;
    }

    public final void invoke(String first, String second) {
        // Each check throws at once on null, naming the parameter.
        Intrinsics.checkNotNullParameter(first, "<anonymous parameter 0>");
        Intrinsics.checkNotNullParameter(second, "<anonymous parameter 1>");
    }
}
