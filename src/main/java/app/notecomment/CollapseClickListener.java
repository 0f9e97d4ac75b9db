/*
 * Collapses the comment on click by calling expand(false) on the builder returned by the outer
 * ProfileVisibilityObserver.
 */
package app.notecomment;

import android.view.View;

public final class CollapseClickListener implements View.OnClickListener {

    /**
     * The observer whose builder is changed on each click.
     */
    public final ProfileVisibilityObserver outer;

    public CollapseClickListener(ProfileVisibilityObserver outer) {
        this.outer = outer;
    }

    @Override
    public final void onClick(View view) {
        outer.getBuilder().expand(false);
    }
}
