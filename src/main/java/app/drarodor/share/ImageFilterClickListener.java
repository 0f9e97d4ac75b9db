/*
 * Forwards each click to the given ImageFilterAction by calling invoke_2, the same path
 * DelegatingClickListener takes.
 */
package app.drarodor.share;

import android.view.View;

public final class ImageFilterClickListener implements View.OnClickListener {
    public final ImageFilterAction action;

    public ImageFilterClickListener(ImageFilterAction imageFilterAction) {
        this.action = imageFilterAction;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.action.invoke_2();
    }
}
