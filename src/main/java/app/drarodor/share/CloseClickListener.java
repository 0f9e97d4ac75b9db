/*
 * Finishes the owning activity when the bound view is clicked; the activity reference given to the
 * constructor is its only state.
 */
package app.drarodor.share;

import android.view.View;

import com.selrolix.dalsaren.ui.recipe.drarodor.DraroDorActivity;

public final class CloseClickListener implements View.OnClickListener {
    public final DraroDorActivity this$0;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.this$0.finish();
    }

    public CloseClickListener(DraroDorActivity draroDorActivity) {
        this.this$0 = draroDorActivity;
    }
}
