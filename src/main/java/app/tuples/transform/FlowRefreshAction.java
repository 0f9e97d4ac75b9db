/*
 * Applies a two-argument function to the parts of a FlowRefreshObserver: invoke passes the
 * observer to dispatch, which reads component1 then component2 and calls $function with them in
 * that order, and invoke then returns Unit.
 */
package app.tuples.transform;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class FlowRefreshAction extends Lambda<Unit> implements Function1<FlowRefreshObserver, Unit> {
    public final Function2 $function;

    public FlowRefreshAction(Function2 function2) {
        // Arity 1 counts the observer itself, not the two values handed on.
        super(1);
        this.$function = function2;
    }

    @Override
    public Unit invoke(FlowRefreshObserver flowRefreshObserver) {
        dispatch(flowRefreshObserver);
        return Unit.INSTANCE;
    }

    // Unpacks the two parts and hands them to the wrapped function.
    public final void dispatch(FlowRefreshObserver it) {
        Function2 function2 = this.$function;
        Object component1 = it.component1();
        Object component2 = it.component2();
        function2.invoke(component1, component2);
    }
}
