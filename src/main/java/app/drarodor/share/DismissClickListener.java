/*
 * Click listener that closes the DraroDorShareDialog it was built with, whichever view was
 * clicked.
 */
package app.drarodor.share;

import android.view.View;

import com.selrolix.dalsaren.ui.recipe.drarodor.DraroDorShareDialog;

public final class DismissClickListener implements View.OnClickListener {
    public final DraroDorShareDialog owner;

    @Override
    public final void onClick(View view) {
        this.owner.dismiss();
    }

    public DismissClickListener(DraroDorShareDialog dialog) {
        this.owner = dialog;
    }
}
