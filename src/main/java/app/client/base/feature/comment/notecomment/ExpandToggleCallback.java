/*
 * Forwards a header row's expand or collapse toggle to NoteCommentFragment.onHeaderExpandToggle.
 * Along with the new expanded flag, it passes the header item and the list position that
 * CommentModelBuilder captured when it created the model.
 */
package app.client.base.feature.comment.notecomment;

import app.client.base.feature.comment.notecomment.views.CommentHeaderView;

import com.selrolix.dalsaren.ui.recipe.notecomment.NoteCommentFragment;
import com.selrolix.dalsaren.ui.recipe.notecomment.NoteCommentState;

/** 评论分组展开/收起回调 **/
public final class ExpandToggleCallback implements CommentHeaderView.OnExpandToggleListener {
    public final CheckListItem $group;
    /**
     * This is copied at construction, so it reflects the item's position as of the build that
     * created this callback.
     */
    public final int $index;
    public final NoteCommentState state;
    public final CommentModelBuilder builder;
    public final Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwww $container;

    public ExpandToggleCallback(CheckListItem checkListItem, int index, CommentModelBuilder builder, Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwww controller, NoteCommentState noteCommentState) {
        this.$group = checkListItem;
        this.$index = index;
        this.builder = builder;
        this.$container = controller;
        this.state = noteCommentState;
    }

    @Override
    public void onExpandToggle(boolean expanded) {
        // The cast to HeaderView holds because the builder creates this callback only for
        // HeaderView items.
        NoteCommentFragment.onHeaderExpandToggle(this.builder.fragment, expanded, (CheckListItem.HeaderView) this.$group, this.$index);
    }
}
