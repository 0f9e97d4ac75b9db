/*
 * Click handler that, on any click of the view it is set on, sends the value 1 to the back event
 * of the fragment's view model.
 */
package app.main.core.recipe.video.child.listeners;

import android.view.View;

import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.ChildVideoFragment;

public final class ActivityProvider implements View.OnClickListener {
    public final AuthorProfileClickListener outer;

    public ActivityProvider(AuthorProfileClickListener authorProfileClickListener) {
        this.outer = authorProfileClickListener;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Reaches the fragment through the inflate listener that created this handler.
        ChildVideoFragment.getViewModel(this.outer.this$0).getBackEvent().send(1);
    }
}
