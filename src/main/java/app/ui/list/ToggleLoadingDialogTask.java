/*
 * A Runnable that shows or dismisses the captured BaseSimpleDialog's loading dialog, with the
 * choice fixed at construction so it can be posted to a Handler.
 */
package app.ui.list;

import com.selrolix.dalsaren.common.ui.BaseSimpleDialog;

public final class ToggleLoadingDialogTask  implements Runnable{

    public ToggleLoadingDialogTask(BaseSimpleDialog baseSimpleDialog, boolean show) {
        this.this$0 = baseSimpleDialog;
        this.show = show;
    }
    @Override
    public final void run() {
        // The early return keeps the show and dismiss branches exclusive.
        if (this.show) {
            BaseSimpleDialog.getLoadingDialog(this.this$0)
                    .show();
            return;
        }
        BaseSimpleDialog.getLoadingDialog(this.this$0)
                .dismiss();
    }
    public final BaseSimpleDialog this$0;

    public final boolean show;

}
