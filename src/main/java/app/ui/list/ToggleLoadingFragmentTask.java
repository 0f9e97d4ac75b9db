package app.ui.list;

import com.selrolix.dalsaren.common.ui.BaseSimpleFragment;

/**
 * Shows the fragment's loading dialog when show is true, otherwise dismisses it; show is fixed at
 * construction.
 */
public final class  ToggleLoadingFragmentTask implements Runnable{

    public ToggleLoadingFragmentTask(BaseSimpleFragment baseSimpleFragment, boolean show) {
        this.this$0 = baseSimpleFragment;
        this.show = show;
    }
    @Override
    public final void run() {
        if (this.show) {
            this.this$0.getLoadingDialog().show();
            return;
        }
        this.this$0.getLoadingDialog().dismiss();
    }
    public final BaseSimpleFragment this$0;
    public final boolean show;
}
