package app.dalsaren.ui.recipe.detail.comment.item;

import app.recipe.comment.digg.RecipeCommentItem;

import android.view.View;

/**
 * Each setter returns a RecipeCommentModelBuilder, so calls can be chained while configuring one item.
 */
public interface RecipeCommentModelBuilder {
    RecipeCommentModelBuilder setClickListener(View.OnClickListener listener);
    RecipeCommentModelBuilder setShareClickListener(View.OnClickListener listener);
    RecipeCommentModelBuilder setCopyClickListener(View.OnClickListener listener);
    RecipeCommentModelBuilder setReportClickListener(View.OnClickListener listener);
    RecipeCommentModelBuilder setCommentItem(RecipeCommentItem.CommentItem item);
    RecipeCommentModelBuilder id(CharSequence id);
}
