/*
 * Back button click handler that finishes the host activity of the factory's fragment.
 */
package app.base.ui.gallery.pager;

import android.app.Activity;
import android.view.View;

public final class BackClickListener implements View.OnClickListener {
    public final BackButtonFactory this$0;

    public BackClickListener(BackButtonFactory this$0) {
        this.this$0 = this$0;
    }

    @Override
    public final void onClick(View view) {
        Activity activity = this.this$0.this$0.getActivity();
        // getActivity returns null once the fragment is detached, so a late click does nothing.
        if (activity != null) {
            activity.finish();
        }
    }
}
