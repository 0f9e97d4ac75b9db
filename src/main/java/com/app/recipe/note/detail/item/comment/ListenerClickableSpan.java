/*
 * Clickable text span that passes each click on its text to a supplied listener and draws that
 * text in one fixed dark colour.
 */
package com.app.recipe.note.detail.item.comment;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public final class ListenerClickableSpan extends ClickableSpan {
    public final View.OnClickListener clickListener;

    public ListenerClickableSpan(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(View v) {
        this.clickListener.onClick(v);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(Color.parseColor("#171717"));
        ds.setUnderlineText(false);
    }
}
