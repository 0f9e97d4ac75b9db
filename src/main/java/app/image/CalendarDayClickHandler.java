/*
 * A no-op two-string callback: invoke passes both arguments to check, which only throws on a null
 * argument, then returns Unit as Kotlin's Function2 requires.
 */
package app.image;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class CalendarDayClickHandler extends Lambda<Unit> implements Function2<String, String, Unit> {
    public static final CalendarDayClickHandler INSTANCE = new CalendarDayClickHandler();

    public CalendarDayClickHandler() {
        // Arity 2 given to Lambda matches the two parameters of invoke.
        super(2);
    }

    @Override // kotlin.jvm.functions.Function2
    public Unit invoke(String first, String second) {
        check(first, second);
        return Unit.INSTANCE;
    }

    public final void check(String first, String second) {
        Intrinsics.checkNotNullParameter(first, "<anonymous parameter 0>");
        Intrinsics.checkNotNullParameter(second, "<anonymous parameter 1>");
    }
}
