/*
 * Recolors a row's label to match its item's checked state. invoke only runs applyTextColor and
 * returns Unit, so this object can be handed around as a no-argument callback.
 */
package app.core.shared.ui.image.filter;

import android.graphics.Color;

import app.core.shared.model.FilterOptions;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class TextColorUpdater extends Lambda implements Function0 {
    public final OptionAdapter.ViewHolder this$0;
    public final FilterOptions.Item item;

    public TextColorUpdater(OptionAdapter.ViewHolder holder, FilterOptions.Item item) {
        super(0);
        this.this$0 = holder;
        this.item = item;
    }

    @Override
    public Object invoke() {
        applyTextColor();
        return Unit.INSTANCE;
    }

    /** Highlights the label of a checked item, otherwise shows it in the default color. */
    public final void applyTextColor() {
        // The checked state is read on every call and both colors are parsed from their hex
        // strings each time, so the label always follows the item's current state.
        if (item.isChecked()) {
            OptionAdapter.ViewHolder.getLabelView(this.this$0).setTextColor(Color.parseColor("#2BBBEE"));
        } else {
            OptionAdapter.ViewHolder.getLabelView(this.this$0).setTextColor(Color.parseColor("#171717"));
        }
    }
}
