/*
 * Click listener that expands the enclosing ProfileVisibilityObserver's binding when the view it
 * is attached to is clicked.
 */
package com.app.recipe.note.detail.item.comment;

import android.view.View;

public final class BitmapForwarder implements View.OnClickListener {
    public final ProfileVisibilityObserver this$0;

    public BitmapForwarder(ProfileVisibilityObserver profileVisibilityObserver) {
        this.this$0 = profileVisibilityObserver;
    }

    @Override
    public final void onClick(View view) {
        this.this$0.getBinding().setExpanded(true);
    }
}
