package app.flow.event;

import androidx.lifecycle.Observer;
import kotlin.jvm.functions.Function1;

public final class DeleteCommentHandler<T> implements Observer<Integer> {
    public final Function1 callback;

    public DeleteCommentHandler(Function1 d) {
        callback = d;
    }

    @Override
    public void onChanged(final Integer integer) {
        // A null or non-positive count invokes the callback with false, otherwise true.
        callback.invoke(integer != null && integer > 0);
    }
}
