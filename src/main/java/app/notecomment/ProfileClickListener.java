/*
 * Opens the profile screen for a comment's target user when the bound view is tapped, building the
 * intent from the fragment's context.
 */
package app.notecomment;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.ui.list.ItemHolder;

import com.selrolix.dalsaren.ui.main.profile.ProfileActivity;
import com.selrolix.dalsaren.ui.recipe.notecomment.NoteCommentState;

public final class ProfileClickListener implements View.OnClickListener {
  public final CheckListItem group;
  public final BannerItemCollectClickListener listener;
  public final ItemHolder container;
  public final NoteCommentState state;

  @Override
  public final void onClick(final View view) {
    ProfileActivity.Companion companion = ProfileActivity.Companion;
    final Fragment fragment = this.listener.fragment;
    // requireContext throws IllegalStateException if the fragment is detached when the click
    // arrives.
    Context context = fragment.requireContext();
    // group must be a CommentView or the cast throws; getTargetUserId, not getUserId, decides
    // whose profile opens.
    this.listener.fragment.startActivity(companion.newIntent(context, ((CheckListItem.CommentView) this.group).getTargetUserId()));
  }

  public ProfileClickListener(CheckListItem group, BannerItemCollectClickListener listener, ItemHolder container, NoteCommentState state) {
    this.group = group;
    this.listener = listener;
    this.container = container;
    this.state = state;
  }
}
