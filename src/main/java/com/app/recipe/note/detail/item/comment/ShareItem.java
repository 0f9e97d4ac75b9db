/*
 * Builder-style contract for a comment list item: every setter returns the item, so the id,
 * comment view and the avatar, image, name and text click listeners can be chained.
 */
package com.app.recipe.note.detail.item.comment;

import com.app.recipe.note.detail.item.CheckListItem;

import android.view.View;

public interface ShareItem {
    ShareItem id(CharSequence charSequence);

    ShareItem setAvatarClickListener(View.OnClickListener onClickListener);

    ShareItem setCommentView(CheckListItem.CommentView commentView);

    ShareItem setImageClickListener(View.OnClickListener onClickListener);

    ShareItem setNameClickListener(View.OnClickListener onClickListener);

    ShareItem setTextClickListener(View.OnClickListener onClickListener);
}
