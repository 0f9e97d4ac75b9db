/*
 * Declares a chainable builder for one recipe comment: each method returns the builder, so a
 * caller can set the comment, its click and long-click listeners and an id in a single expression.
 */
package com.selrolix.dalsaren.ui.recipe.recipecomment.models;

import android.view.View;

import com.selrolix.dalsaren.ui.recipe.recipecomment.ReecipeCommentItem;

public interface RecipeCommentViewBuilder {

    RecipeCommentViewBuilder comment(ReecipeCommentItem.RecipeComment comment);

    RecipeCommentViewBuilder onItemClick(View.OnClickListener clickListener);

    RecipeCommentViewBuilder onItemLongClick(View.OnLongClickListener longClickListener);

    RecipeCommentViewBuilder onAvatarClick(View.OnClickListener clickListener);

    RecipeCommentViewBuilder onDiggClick(View.OnClickListener clickListener);

    RecipeCommentViewBuilder onReplyClick(View.OnClickListener clickListener);

    RecipeCommentViewBuilder onMoreClick(View.OnClickListener clickListener);

    RecipeCommentViewBuilder onUserClick(View.OnClickListener clickListener);

    /**
     * Takes a CharSequence, so a String or any other text type can serve as the id.
     */
    RecipeCommentViewBuilder id(CharSequence id);
}
