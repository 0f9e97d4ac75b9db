/*
 * Item-decoration callback for the notes list: given an adapter position, an Epoxy model and an
 * output rectangle, it sets spacing only for NoteModel_ cards, and the shared INSTANCE keeps no
 * state.
 */
package com.lannolix.app.ui.notes.feed.list;

import android.graphics.Rect;

import com.airbnb.epoxy.EpoxyModel;
import app.base2.UiUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class NoteItemSpacing extends Lambda implements Function3 {
    public static final NoteItemSpacing INSTANCE = new NoteItemSpacing();

    public NoteItemSpacing() {
        super(3);
    }

    @Override
    public Object invoke(Object position, Object model, Object outRect) {
        applyOffsets(((Number) position).intValue(), (EpoxyModel<?>) (EpoxyModel) model, (Rect) outRect);
        return Unit.INSTANCE;
    }

    public final void applyOffsets(int i, EpoxyModel<?> epoxyModel, Rect rect) {
        Intrinsics.checkNotNullParameter(epoxyModel, "model");
        Intrinsics.checkNotNullParameter(rect, "outRect");
        // A quarter of 24dp on each side, the full 24dp below each note card
        int dp = UiUtils.dp(24) / 4;
        // Any other model leaves outRect as the caller passed it; if UiUtils.dp(24) returns 48,
        // the sides and top get 12 and the bottom 48, and the integer division drops any
        // remainder.
        if (epoxyModel instanceof NoteModel_) {
            rect.left = dp;
            rect.right = dp;
            rect.top = dp;
            rect.bottom = dp * 4;
        }
    }
}
