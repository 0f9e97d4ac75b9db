/*
 * Handles a tap on a comment's delete control. It reports the tapped comment to the fragment,
 * shows the fragment's delete dialog through the child fragment manager, then tells that dialog
 * which comment index to act on.
 */
package app.notecomment;

import android.view.View;

import androidx.fragment.app.FragmentManager;

import app.base.dialog.DialogUtils;
import app.ui.list.ItemHolder;

import com.selrolix.dalsaren.ui.recipe.notecomment.DeleteCommentDialog;
import com.selrolix.dalsaren.ui.recipe.notecomment.NoteCommentFragment;
import com.selrolix.dalsaren.ui.recipe.notecomment.NoteCommentState;

public final class DeleteCommentClickListener implements View.OnClickListener {
  public final CheckListItem group;
  public final BannerItemCollectClickListener listener;
  public final ItemHolder container;
  public final NoteCommentState state;

  @Override
  public final void onClick(final View view) {
    // The cast throws ClassCastException if group is not a CommentView, so this listener must only
    // be bound to comment rows.
    NoteCommentFragment.onCommentItemClick(this.listener.fragment, (CheckListItem.CommentView) this.group);
    final DeleteCommentDialog dialog = NoteCommentFragment.deleteDialogOf(this.listener.fragment);
    final FragmentManager childFragmentManager = this.listener.fragment.getChildFragmentManager();
    DialogUtils.show(dialog, childFragmentManager);
    // Selection comes after show and uses the group's index, so the dialog learns its target once
    // it has been handed to the fragment manager.
    NoteCommentFragment.deleteDialogOf(this.listener.fragment).selectComment(this.group.getIndex());
  }

  public DeleteCommentClickListener(CheckListItem group, BannerItemCollectClickListener listener, ItemHolder container, NoteCommentState state) {
    this.group = group;
    this.listener = listener;
    this.container = container;
    this.state = state;
  }
}
