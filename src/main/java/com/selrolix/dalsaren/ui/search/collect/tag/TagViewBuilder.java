/*
 * Chainable setters for the tag group Epoxy model: a click callback taking a String, the category
 * group, and one or more tags that TagView_ turns into the model id.
 */
package com.selrolix.dalsaren.ui.search.collect.tag;

import com.selrolix.dalsaren.ui.search.collect.CollectCategoryGroup;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Builder interface for setting attributes on a {@link com.selrolix.dalsaren.ui.search.collect.tag.TagView_}.
 */
public interface TagViewBuilder {
    TagViewBuilder setOnTagClick(Function1<? super String, Unit> onClickFlowKey);

    TagViewBuilder setGroup(CollectCategoryGroup model);

    TagViewBuilder setTags(CharSequence str, CharSequence... strOthers);

}
