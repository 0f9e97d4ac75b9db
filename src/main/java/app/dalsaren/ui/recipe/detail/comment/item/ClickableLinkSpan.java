/*
 * Clickable text span that passes taps to a supplied listener and draws its text in a fixed color
 * with no underline.
 */
package app.dalsaren.ui.recipe.detail.comment.item;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class ClickableLinkSpan extends ClickableSpan {
    public final int color;
    public final int length;
    public final View.OnClickListener onClickListener;


    public ClickableLinkSpan(
            int color,
            int length,
            View.OnClickListener onClickListener
    ) {
        super();
        this.color = color;
        this.length = length;
        this.onClickListener = onClickListener;

    }

    @Override
    public void onClick(View widget) {
        // Throws on a null widget before the listener is reached.
        Intrinsics.checkNotNullParameter(widget, "widget");
        onClickListener.onClick(widget);
    }


    @Override
    public void updateDrawState(TextPaint ds) {
        Intrinsics.checkNotNullParameter(ds, "ds");
        // The color is parsed from a fixed hex string, so every span of this type draws in the
        // same color.
        ds.setColor(Color.parseColor("#2BBBEE"));
        ds.setUnderlineText(false);
    }
}
