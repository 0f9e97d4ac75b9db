/*
 * Observes a Boolean and shows the activity's upload view only when the value is true, then has
 * the activity resize its image views for the changed layout.
 */
package com.app.core.ui.recipe.note;

import androidx.lifecycle.Observer;

import com.selrolix.dalsaren.ui.recipe.drarodor.DraroDorActivity;

import kotlin.jvm.internal.Intrinsics;

public final class BooleanNoOpConsumer<T> implements Observer<Boolean> {
    public final DraroDorActivity this$0;

    public BooleanNoOpConsumer(DraroDorActivity draroDorActivity) {
        this.this$0 = draroDorActivity;
    }

    @Override
    public final void onChanged(Boolean bool) {
        // Null and false both give 8 (View.GONE); only true gives 0 (View.VISIBLE).
        DraroDorActivity.getUploadViewOf(this.this$0).setVisibility(Intrinsics.areEqual(bool, Boolean.valueOf(true)) ? 0 : 8);
        DraroDorActivity.resizeImageViews(this.this$0);
    }
}
