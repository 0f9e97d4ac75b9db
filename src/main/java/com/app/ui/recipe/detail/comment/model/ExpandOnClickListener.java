/*
 * Click handler that reports an expand change of false to the expand listener of the
 * ProfileVisibilityObserver it was built with.
 */
package com.app.ui.recipe.detail.comment.model;

import android.view.View;

public final class ExpandOnClickListener
implements View.OnClickListener {
    public final ProfileVisibilityObserver owner;

    public ExpandOnClickListener(ProfileVisibilityObserver controllerProfileVisibilityObserver) {
        this.owner = controllerProfileVisibilityObserver;
    }
    @Override
    public final void onClick(View view) {
        // Always false, whatever the owner's current expanded state.
        this.owner.getExpandListener().onExpandChanged(false);
    }
}
