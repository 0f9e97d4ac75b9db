/*
 * Supplies the ViewModelDelegate for a DraroDorViewModel as a no-argument Kotlin function.
 */
package app.drarodor.share;

import core.viewmodel.ViewModelDelegate;

public final class DraroDorViewModelInitializer extends kotlin.jvm.internal.Lambda<ViewModelDelegate> implements kotlin.jvm.functions.Function0<ViewModelDelegate> {
    public final DraroDorViewModel viewModel;

    public DraroDorViewModelInitializer(DraroDorViewModel $receiver) {
        super(0);
        this.viewModel = $receiver;
    }

    @Override
    public final ViewModelDelegate invoke() {
        // A new delegate is built from the stored view model on every call, not cached.
        return ViewModelDelegate.create(this.viewModel);
    }
}
