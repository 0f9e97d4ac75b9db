/*
 * Handles a tap on a comment row by telling the fragment which comment was tapped, making that
 * row's position the reply target, showing the reply input and scrolling the list to that row. It
 * reaches the fragment through the builder, and it reads the position that CommentModelBuilder
 * stored on the item just before creating this listener.
 */
package app.client.base.feature.comment.notecomment;

import android.view.View;

import com.selrolix.dalsaren.ui.recipe.notecomment.NoteCommentFragment;
import com.selrolix.dalsaren.ui.recipe.notecomment.NoteCommentState;

/** 评论项点击事件 **/
public final class CommentItemClickListener implements View.OnClickListener {
    public final CheckListItem $group;
    public final NoteCommentState state;
    public final CommentModelBuilder builder;
    public final Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwww $container;

    public CommentItemClickListener(CheckListItem checkListItem, CommentModelBuilder builder, Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwww controller, NoteCommentState noteCommentState) {
        this.$group = checkListItem;
        this.builder = builder;
        this.$container = controller;
        this.state = noteCommentState;
    }

    @Override
    public final void onClick(View view) {
        // The cast to CommentView holds because the builder attaches this listener only to
        // CommentView items.
        NoteCommentFragment.onCommentClick(this.builder.fragment, (CheckListItem.CommentView)this.$group);
        // getIndex returns the position set during the last model build, so the reply index and
        // the scroll target at the end of this method point at the same row.
        NoteCommentFragment.viewModelOf(this.builder.fragment).setReplyIndex(this.$group.getIndex());
        NoteCommentFragment.viewModelOf(this.builder.fragment).getReplyInput().setVisible(true);
        NoteCommentFragment.recyclerViewOf(this.builder.fragment).smoothScrollToPosition(this.$group.getIndex());
    }
}
