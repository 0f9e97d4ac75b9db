/*
 * Handles menu item click events for a flow fragment. Events whose key differs from the view
 * model's id are dropped, and logged-out users are sent to the login check. All other events set
 * the floating window on the banner model and update the index on the event view model, with no -1
 * case.
 */
package com.example.cook.app.flow.event;

import com.example.cook.base.function.EventConsumer;
import com.example.cook.user.account.UserSession;
import com.selrolix.dalsaren.ui.main.flow.FlowFragment;
import com.selrolix.dalsaren.ui.user.Login_checkKt;

import java.util.Objects;

public final class RecommendListAdapter_FlowFragmentKt<T>
        implements EventConsumer<MenuItemClickEvent_FlowFragmentKt> {
    public final @androidx.annotation.NonNull
    FlowFragment fragment;

    public RecommendListAdapter_FlowFragmentKt(final @androidx.annotation.NonNull FlowFragment flowFragment) {
        super();
        this.fragment = flowFragment;
    }

    @Override
    public final void accept(final @androidx.annotation.NonNull MenuItemClickEvent_FlowFragmentKt e) {
        if (!Objects.equals(FlowFragment.access$getViewModel$p(this.fragment).getId(), e.getKey())) {
            return;
        }
        // Not logged in: offer the login flow and stop here
        if (!UserSession.isLoggedIn()) {
            // The boolean result is ignored, so the event is dropped even if this check passes.
            Login_checkKt.checkLogin(fragment.requireContext());
            return;
        }

        FlowFragment.access$getBannerModel$p(fragment).setFloatingWindow(e.getItemKey(), e.getId());
        FlowFragment.access$getEventViewModel$p(fragment).updateFloatingWindowIndex(e.getIndex(), e.getItemKey());
    }
}
