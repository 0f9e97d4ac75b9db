/*
 * Declares the chainable setters for a checkable collect-item list model. Each setter returns the
 * builder, so the item, the click action, the long-click and check-change handlers and a string id
 * can be set in one chain.
 */
package com.selrolix.dalsaren.ui.collectalbum;

import android.view.View;
import android.widget.CompoundButton;

import androidx.annotation.Nullable;

import com.selrolix.dalsaren.ui.main.profile.collect.CollectItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public interface CheckedCollectViewBuilder {
    CheckedCollectViewBuilder setLongClickListener(View.OnLongClickListener longClickListener);

    CheckedCollectViewBuilder updateModel(CollectItem model);

    CheckedCollectViewBuilder setClickAction(Function0<Unit> clickCallback);

    CheckedCollectViewBuilder setCheckedChangeListener(CompoundButton.OnCheckedChangeListener checkChangeListener);

    CheckedCollectViewBuilder id(@Nullable CharSequence key);

    CheckedCollectViewBuilder id(@Nullable CharSequence key, @Nullable CharSequence... otherKeys);
}
