package app.dalsaren.ui.recipe.detail.comment.item;

import app.recipe.comment.digg.RecipeCommentItem;

import android.view.View;

/**
 * Each setter returns a ShareItem, so calls can be chained while configuring one item.
 */
public interface ShareItem {
    ShareItem setClickListener(View.OnClickListener listener);
    ShareItem setShareClickListener(View.OnClickListener listener);
    ShareItem setCopyClickListener(View.OnClickListener listener);
    ShareItem setReportClickListener(View.OnClickListener listener);
    ShareItem setCommentItem(RecipeCommentItem.CommentItem item);
    ShareItem id(CharSequence id);
}
