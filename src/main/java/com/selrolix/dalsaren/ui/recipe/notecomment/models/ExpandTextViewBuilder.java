/*
 * Chaining setter contract for an expandable text model: expand listener, expanded flag and string
 * id.
 */
package com.selrolix.dalsaren.ui.recipe.notecomment.models;

public interface ExpandTextViewBuilder {
    ExpandTextViewBuilder setOnExpandListener(ExpandTextView.OnExpandListener onExpandListener);

    ExpandTextViewBuilder setExpanded(boolean shouldExpand);

    ExpandTextViewBuilder id(CharSequence charSequence);
}
