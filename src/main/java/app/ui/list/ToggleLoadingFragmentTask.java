/*
 * Fragment counterpart of the dialog toggle: running it shows the fragment's loading dialog when
 * show is true and dismisses it otherwise.
 */
package app.ui.list;

import com.selrolix.dalsaren.common.ui.BaseSimpleFragment;

public final class  ToggleLoadingFragmentTask implements Runnable{

    public ToggleLoadingFragmentTask(BaseSimpleFragment baseSimpleFragment, boolean show) {
        this.fragment = baseSimpleFragment;
        this.show = show;
    }
    @Override
    public final void run() {
        if (this.show) {
            // The dialog is fetched from the fragment on each run, so both branches act on
            // whichever instance the fragment currently provides.
            this.fragment.getLoadingDialog().show();
            return;
        }
        this.fragment.getLoadingDialog().dismiss();
    }
    public final BaseSimpleFragment fragment;
    public final boolean show;
}
