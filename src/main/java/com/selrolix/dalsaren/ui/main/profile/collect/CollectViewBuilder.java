/*
 * Chainable setters for a CollectItem row: a no-argument click callback, the item it shows, and a
 * nullable string id key.
 */
package com.selrolix.dalsaren.ui.main.profile.collect;

import androidx.annotation.Nullable;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public interface CollectViewBuilder {
    @SuppressWarnings({"unchecked", "MismatchedReadAndWriteOfArray"})
    CollectViewBuilder setOnClickListener(Function0<Unit> onClickListener);

    CollectViewBuilder setItem(CollectItem item);

    CollectViewBuilder id(@Nullable CharSequence key);
}
