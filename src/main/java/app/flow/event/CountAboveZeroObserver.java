/*
 * Turns each LiveData integer into a boolean for the callback, true only for a non-null value
 * above zero.
 */
package app.flow.event;

import androidx.lifecycle.Observer;
import kotlin.jvm.functions.Function1;

public final class CountAboveZeroObserver<T> implements Observer<Integer> {
    public final Function1 callback;

    public CountAboveZeroObserver(Function1 callback) {
        this.callback = callback;
    }

    @Override
    public void onChanged(final Integer integer) {
        // For example, null or 0 gives false and 3 gives true.
        callback.invoke(integer != null && integer > 0);
    }
}
