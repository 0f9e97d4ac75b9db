/*
 * Adapts a one-argument function so it can be applied to a CountChangeHandler: invoke passes the
 * handler to dispatch, which hands the handler's component1 result to $function, and invoke then
 * returns Unit.
 */
package app.tuples.transform;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class CountChangeAction extends Lambda<Unit> implements Function1<CountChangeHandler, Unit> {
    public final Function1 $function;

    public CountChangeAction(Function1 function1) {
        // The 1 given to Lambda is the arity, matching Function1.
        super(1);
        this.$function = function1;
    }

    @Override
    public Unit invoke(CountChangeHandler countChangeHandler) {
        dispatch(countChangeHandler);
        return Unit.INSTANCE;
    }

    // Unpacks the single part and hands it to the wrapped function.
    public final void dispatch(CountChangeHandler it) {
        this.$function.invoke(it.component1());
    }
}
