/*
 * Reacts to floating-window toggle events for one flow fragment. An event goes on only if its flow
 * id equals the id of the fragment's view model and the login check returns true. It is then
 * stored as a key and id on the event view model, and with a real index also on the banner model.
 */
package com.example.cook.app.flow.event;

import com.example.cook.base.function.EventConsumer;
import com.selrolix.dalsaren.ui.main.flow.FlowFragment;
import com.selrolix.dalsaren.ui.user.Login_checkKt;

import java.util.Objects;

public final class FloatingWindowToggleListener_FlowFragmentKt<T>
        implements EventConsumer<FloatingWindowToggleEvent_FlowFragmentKt> {
    public final @androidx.annotation.NonNull
    FlowFragment fragment;

    public FloatingWindowToggleListener_FlowFragmentKt(final @androidx.annotation.NonNull FlowFragment flowFragment) {
        super();
        this.fragment = flowFragment;
    }

    @Override
    public final void accept(final @androidx.annotation.NonNull FloatingWindowToggleEvent_FlowFragmentKt e) {
        // Only handle events that belong to this fragment's flow
        if (!Objects.equals(e.getFlowId(), FlowFragment.access$getViewModel$p(this.fragment).getId())) {
            return;
        }
        if (!Login_checkKt.checkLogin(this.fragment.requireContext())) {
            return;
        }
        // An index of -1 stores only the key and id; any other index also sets the banner model
        // and the event view model's index.
        if (e.getIndex() == -1) {
            FlowFragment.access$getEventViewModel$p(this.fragment).setFloatingWindowKey(e.getKey(), e.getId());
        }
        else {
            FlowFragment.access$getBannerModel$p(this.fragment).setFloatingWindow(e.getKey(), e.getId());
            FlowFragment.access$getEventViewModel$p(this.fragment).setFloatingWindowIndex(e.getIndex(), e.getKey());
        }
    }
}
