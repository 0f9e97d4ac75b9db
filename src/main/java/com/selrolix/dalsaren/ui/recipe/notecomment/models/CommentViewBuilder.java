/*
 * Chaining setter contract for a comment row model. Each setter supplies one piece of the model:
 * the comment data, its view model, or a click handler for a part of the row. Each returns the
 * builder so the calls can be strung together.
 */
package com.selrolix.dalsaren.ui.recipe.notecomment.models;

import android.view.View;

import com.selrolix.dalsaren.ui.recipe.notecomment.NoteCommentItem;
import com.selrolix.dalsaren.ui.recipe.notecomment.NoteCommentViewModel;

public interface CommentViewBuilder {
    CommentViewBuilder setNoteComment(NoteCommentItem.NoteComment noteComment);
    CommentViewBuilder setViewModel(NoteCommentViewModel viewModel);

    CommentViewBuilder setClickMotionListener(View.OnClickListener onClickListener);
    CommentViewBuilder setLongClickComment(View.OnLongClickListener onLongClickListener);
    CommentViewBuilder setOnClickReport(View.OnClickListener onClickListener);
    CommentViewBuilder setClickDeleteListener(View.OnClickListener onClickListener);
    CommentViewBuilder setClickAvatarListener(View.OnClickListener onClickListener);
    CommentViewBuilder setDiggListener(View.OnClickListener clickListener);
    CommentViewBuilder setClickListener(View.OnClickListener onClickListener);

    /**
     * Takes a single string key as the model's identity.
     */
    CommentViewBuilder id(CharSequence charSequence);
}
