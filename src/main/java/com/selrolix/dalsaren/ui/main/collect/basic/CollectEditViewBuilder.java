/*
 * Declares the chained setters for a collect-edit list item model, and each one returns the
 * builder. CollectEditView_ implements them and narrows the return type to itself.
 */
package com.selrolix.dalsaren.ui.main.collect.basic;

import android.view.View;
import android.widget.CompoundButton;

public interface CollectEditViewBuilder {
    CollectEditViewBuilder setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener onCheckListener);

    CollectEditViewBuilder setItem(CollectItem item);

    CollectEditViewBuilder onLongClickListener(View.OnLongClickListener onLongClickListener);

    CollectEditViewBuilder onClickListener(View.OnClickListener onClickListener);

    CollectEditViewBuilder setText(CharSequence text);
}
