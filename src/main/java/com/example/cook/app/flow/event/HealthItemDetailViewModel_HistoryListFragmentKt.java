/*
 * Supplies the shared flow view model as a no-argument function. Each invoke looks it up through
 * ViewModelProviders scoped to the fragment's activity, so fragments in one activity get the same
 * instance.
 */
package com.example.cook.app.flow.event;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import com.example.cook.app.flow.viewmodel.SharedFlowViewModel;
import com.selrolix.dalsaren.ui.main.flow.FlowFragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class HealthItemDetailViewModel_HistoryListFragmentKt extends Lambda<SharedFlowViewModel> implements Function0<SharedFlowViewModel> {
    public final @androidx.annotation.NonNull
    FlowFragment fragment;

    public HealthItemDetailViewModel_HistoryListFragmentKt(final @androidx.annotation.NonNull FlowFragment flowFragment) {
        super(0);
        fragment = flowFragment;
    }

    @Override
    public final @androidx.annotation.NonNull
    SharedFlowViewModel invoke() {
        // requireActivity throws IllegalStateException when the fragment is not attached, so
        // invoke only after attachment.
        final FragmentActivity requireActivity = fragment.requireActivity();
        return ViewModelProviders.of(requireActivity).get(SharedFlowViewModel.class);
    }
}
