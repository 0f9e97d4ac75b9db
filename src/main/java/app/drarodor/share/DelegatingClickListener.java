/*
 * Forwards each click to the given ImageFilterAction by calling invoke_2 directly, so the Unit
 * result of invoke is never produced.
 */
package app.drarodor.share;

import android.view.View;

public final class DelegatingClickListener implements View.OnClickListener {
    public final ImageFilterAction action;

    public DelegatingClickListener(ImageFilterAction imageFilterAction) {
        this.action = imageFilterAction;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.action.invoke_2();
    }
}
