package app.base.ui.util;

import android.view.View;

import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.util.Timer;

public final class UiUtils {

    private static final Timer POST_VALUE_TIMER = new Timer(true);

    /**
     * Check target child view after the next layout and run the action on it
     * if the predicate accepts it.
     */
    public static final void doOnRecyclerViewChildAvailable(RecyclerView recyclerView,
            int position,
            Function1<? super View, Boolean> predicate,
            Function1<? super View, Unit> action) {
        // The listener removes itself on its first callback, so each call inspects exactly one
        // layout pass.
        recyclerView.getViewTreeObserver()
                .addOnGlobalLayoutListener(new ChildAvailableListener(recyclerView, position,
                predicate, action));
    }

    /**
     * Delay value dispatch via {@link MutableLiveData#postValue}
     */
    public static final <T> void postValueDelayed(MutableLiveData<T> liveData,
            T value, long delayInMillis) {
        // All calls share one daemon Timer and its single background thread.
        POST_VALUE_TIMER.schedule(new PostValueTask<>(liveData, value), delayInMillis);
    }
}
