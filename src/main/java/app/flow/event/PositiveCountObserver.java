/*
 * Maps each LiveData integer to a boolean for the callback, true only when the value is non-null
 * and above zero.
 */
package app.flow.event;

import androidx.lifecycle.Observer;
import kotlin.jvm.functions.Function1;

public final class PositiveCountObserver<T> implements Observer<Integer> {
    public final Function1 callback;

    public PositiveCountObserver(Function1 callback) {
        this.callback = callback;
    }

    @Override
    public void onChanged(final Integer integer) {
        // For example, null or -1 gives false and 5 gives true.
        callback.invoke(integer != null && integer > 0);
    }
}
