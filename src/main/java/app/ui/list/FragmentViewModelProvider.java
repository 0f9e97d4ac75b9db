/*
 * Returns the FragmentViewModel for the captured fragment through FragmentViewModel.of when
 * invoked.
 */
package app.ui.list;

import app.data.common.base.viewmodel.FragmentViewModel;

import com.selrolix.dalsaren.common.ui.BaseSimpleFragment;

public final class FragmentViewModelProvider  extends kotlin.jvm.internal.Lambda<FragmentViewModel>
        implements kotlin.jvm.functions.Function0<FragmentViewModel>  {

    public FragmentViewModelProvider(BaseSimpleFragment baseSimpleFragment) {
        super(0);
        this.this$0 = baseSimpleFragment;
    }
    @Override
    public final FragmentViewModel invoke() {
        // The lookup waits until invoke, so the fragment is consulted only when the model is first
        // asked for, not when this provider is built.
        return FragmentViewModel.of(this.this$0);
    }

    public final BaseSimpleFragment this$0;
}
