package app.ui.pager.listener;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.base.Logger;
import com.selrolix.dalsaren.ui.infrastructure.recyclerview.ViewPagerLayoutManager;
import org.jetbrains.annotations.NotNull;

/**
 * Forwards child attach and detach events from the RecyclerView to the layout manager's
 * PagerListener, when one is set.
 */
public final class PagerChildAttachListener implements RecyclerView.OnChildAttachStateChangeListener {
    public final ViewPagerLayoutManager layoutManager;

    public PagerChildAttachListener(@NotNull ViewPagerLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onChildViewAttachedToWindow(@NotNull View v) {
        Logger.Companion.log("ViewPagerLayoutManager", "childCount = " + this.layoutManager.getChildCount() + " mOnViewPagerListener = " + ViewPagerLayoutManager.getOnViewPagerListener(this.layoutManager));
        // The first attached child is the initial page
        if (this.layoutManager.getChildCount() == 1) {
            PagerListener listener = ViewPagerLayoutManager.getOnViewPagerListener(this.layoutManager);
            if (listener != null) {
                listener.onPageAttached(v);
            }

            // Only the first attach resets the current position to 0. Later attaches leave it
            // unchanged.
            ViewPagerLayoutManager.setCurrentPosition(this.layoutManager, 0);
        }

    }

    @Override
    public void onChildViewDetachedFromWindow(@NotNull View v) {
        int position = this.layoutManager.getPosition(v);
        Logger.Companion.log("ViewPagerLayoutManager", "onChildViewDetachedFromWindow position = " + position);
        PagerListener listener = ViewPagerLayoutManager.getOnViewPagerListener(this.layoutManager);
        if (listener != null && ViewPagerLayoutManager.getScrollOffset(this.layoutManager) >= 0) {
            // With a non-negative scroll offset, the detach is reported with below set to true, using
            // the position read before the callbacks.
            listener.onPageDetached(v, true, position);
        }

        // With a negative scroll offset, the detach is reported once with below false.
        if (ViewPagerLayoutManager.getScrollOffset(this.layoutManager) < 0) {
            listener = ViewPagerLayoutManager.getOnViewPagerListener(this.layoutManager);
            if (listener != null) {
                listener.onPageDetached(v, false, position);
            }
        }

    }
}
