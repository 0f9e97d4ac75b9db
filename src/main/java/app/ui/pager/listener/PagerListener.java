/*
 * Callbacks for a paging view. Subclasses must handle page attach, detach and scroll events, and
 * may override state changes.
 */
package app.ui.pager.listener;

import android.view.View;

public abstract class PagerListener {
    public void onStateChanged(int state) {
    }

    public abstract void onPageDetached(View view, boolean below, int position);

    public abstract void onPageAttached(View view);

    public abstract void onPageScrolled(View view, int position, int offset, boolean bottomVisible, boolean topVisible);
}
