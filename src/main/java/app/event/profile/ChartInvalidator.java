/*
 * Redraws a chart view whenever a chart update arrives, acting as a one-argument Kotlin callback
 * whose result is Unit.
 */
package app.event.profile;

import app.tuples.transform.ChartUpdate;
import app.tuples.transform.ChartView;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ChartInvalidator extends Lambda implements Function1 {
    public final AnonymousParamCheckAction outer;

    /**
     * postInvalidate queues a redraw on the UI thread, so this can run from any thread; the
     * update's contents are not read.
     */
    public final void invoke(ChartUpdate it) {
        Intrinsics.checkNotNullParameter(it, "it");
        ((ChartView) outer.chartView).postInvalidate();
    }

    public ChartInvalidator(AnonymousParamCheckAction infoWrapper) {
        super(1);
        this.outer = infoWrapper;
    }

    @Override
    public Object invoke(Object o) {
        // Generic bridge: a non-ChartUpdate argument fails the cast with ClassCastException.
        invoke((ChartUpdate) o);
        return Unit.INSTANCE;
    }
}
