/*
 * On click, calls DraroDorActivity.getStateSaverOf for the owning activity. The handler reads
 * nothing from the clicked view and touches no other state.
 */
package app.drarodor.share;

import android.view.View;

import com.selrolix.dalsaren.ui.recipe.drarodor.DraroDorActivity;

public final class ReloadClickListener implements View.OnClickListener {
    public final DraroDorActivity this$0;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        DraroDorActivity.getStateSaverOf(this.this$0);
    }

    public ReloadClickListener(DraroDorActivity draroDorActivity) {
        this.this$0 = draroDorActivity;
    }
}
