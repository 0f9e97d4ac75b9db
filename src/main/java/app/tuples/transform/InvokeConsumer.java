/*
 * Bridges a Kotlin one-argument function to java.util.function.Consumer, so accept passes each
 * value to the function and discards its result.
 */
package app.tuples.transform;

import java.util.function.Consumer;
import kotlin.jvm.functions.Function1;

public final class InvokeConsumer implements Consumer {
    public final Function1 function;

    public InvokeConsumer(Function1 function) {
        this.function = function;
    }

    @Override
    public final void accept(Object t) {
        this.function.invoke(t);
    }
}
