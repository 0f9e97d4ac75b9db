/*
 * Declares the chained setters for a collect list item model, and each returns the builder.
 * onClickMultiCheck and setOnClickMultiCheckListener set two separate click listeners.
 */
package com.selrolix.dalsaren.ui.main.collect.basic;

import android.view.View;

public interface CollectViewBuilder {
    CollectViewBuilder onClickMultiCheck(View.OnClickListener onClickMultiCheck);

    CollectViewBuilder setItem(CollectItem item);

    CollectViewBuilder onLongClickListener(View.OnLongClickListener onLongClickListener);

    CollectViewBuilder setOnClickMultiCheckListener(View.OnClickListener onClick);

    CollectViewBuilder setText(CharSequence text);
}
