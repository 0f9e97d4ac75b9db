/*
 * Runs a one-shot check on a RecyclerView child once the child has been laid out. When registered
 * on the view tree observer, as doOnRecyclerViewChildAvailable does, it unregisters itself on the
 * first global layout. It then looks up the view at the adapter position and hands it to the
 * callback only if the predicate accepts it.
 */
package app.base.ui.util;

import android.view.View;
import android.view.ViewTreeObserver;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * On the first layout, passes the child view at the given position to the
 * callback if the predicate accepts it.
 */
public final class ChildAvailableListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final RecyclerView recyclerView;
    public final int position;
    public final Function1<? super View, Boolean> predicate;
    public final Function1<? super View, Unit> callback;

    public ChildAvailableListener(RecyclerView recyclerView, int position,
            Function1<? super View, Boolean> predicate,
            Function1<? super View, Unit> callback) {
        this.recyclerView = recyclerView;
        this.position = position;
        this.predicate = predicate;
        this.callback = callback;
    }

    @Override
    public void onGlobalLayout() {
        // Ignore any actions outside of first layout
        recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        // If there is no layout manager, or the position is not currently laid out, the target
        // stays null and no further step runs.
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        View target;
        if (layoutManager != null) {
            target = layoutManager.findViewByPosition(position);
        } else {
            target = null;
        }
        Function1<? super View, Boolean> predicate;
        boolean isTarget;
        // A null predicate counts as a rejection, so the callback is skipped; exceptions thrown by
        // the predicate are not caught here.
        if (target != null && (predicate = this.predicate) != null) {
            isTarget = predicate.invoke(target);
        } else {
            isTarget = false;
        }
        if (isTarget) {
            // Exceptions from the callback are printed and swallowed, so they do not propagate out
            // of the layout pass.
            try {
                Function1<? super View, Unit> callback = this.callback;
                if (callback != null) {
                    if (target == null) {
                        return;
                    }
                    callback.invoke(target);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
