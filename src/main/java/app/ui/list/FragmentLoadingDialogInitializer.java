/*
 * Fragment counterpart of the dialog initializer: when invoked, it builds a fresh LoadingDialog
 * from the captured BaseSimpleFragment's context.
 */
package app.ui.list;


import com.selrolix.dalsaren.common.ui.BaseSimpleFragment;
import com.draberia.dalsaren.common.ui.LoadingDialog;

public final class FragmentLoadingDialogInitializer extends kotlin.jvm.internal.Lambda<LoadingDialog>
        implements kotlin.jvm.functions.Function0<LoadingDialog>  {

    public FragmentLoadingDialogInitializer(BaseSimpleFragment baseSimpleFragment) {
        super(0);
        this.fragment = baseSimpleFragment;
    }

    @Override
    public final LoadingDialog invoke() {
        // A new dialog comes back on every call, so a caller that shows and hides one spinner
        // should hold on to the first result.
        return new LoadingDialog(this.fragment.requireContext());
    }

    public final BaseSimpleFragment fragment;
}
