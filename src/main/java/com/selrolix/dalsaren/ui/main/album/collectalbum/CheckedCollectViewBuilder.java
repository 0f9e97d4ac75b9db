/*
 * Chainable setters for a checkable collect-list model: its id, the CollectItem it shows and a
 * check-change listener, each returning the builder for further calls.
 */
package com.selrolix.dalsaren.ui.main.album.collectalbum;

import android.widget.CompoundButton;

import androidx.annotation.Nullable;

import com.selrolix.dalsaren.ui.main.collect.CollectItem;

public interface CheckedCollectViewBuilder {
    CheckedCollectViewBuilder id(@Nullable CharSequence id);

    CheckedCollectViewBuilder setItem(CollectItem model);

    CheckedCollectViewBuilder setOnCheckedChangeListener2(CompoundButton.OnCheckedChangeListener model2);
}
