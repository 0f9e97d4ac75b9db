/*
 * Supplies a LoadingDialog for a BaseSimpleDialog on demand, building it from that dialog's
 * context each time invoke runs.
 */
package app.ui.list;


import com.draberia.dalsaren.common.ui.BaseSimpleDialog;
import com.draberia.dalsaren.common.ui.LoadingDialog;

public final class DialogLoadingDialogInitializer   extends kotlin.jvm.internal.Lambda<LoadingDialog>
        implements kotlin.jvm.functions.Function0<LoadingDialog>  {

    public DialogLoadingDialogInitializer(BaseSimpleDialog baseSimpleDialog) {
        super(0);
        this.dialog = baseSimpleDialog;
    }

    @Override
    public final LoadingDialog invoke() {
        // Each call makes a new LoadingDialog, so a caller that wants one shared spinner must keep
        // the first result.
        return new LoadingDialog(this.dialog.requireContext());
    }

    public final BaseSimpleDialog dialog;
}
