/*
 * Gives typed access to a video card layout whose root is a ConstraintLayout. It holds an
 * ExoWrapperView player, play, pause, more, share and close icons, an avatar, and title and
 * description labels. bind looks up nine required children in a fixed order and, once all exist,
 * casts the root and calls the constructor, which stores each reference. Field names do not always
 * match the ids: avatar comes from video_avatar and titleText from video_title_text, so renaming
 * either id in the layout means changing bind here.
 */
package com.selrolix.dalsaren.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selrolix.dalsaren.R;
import com.selrolix.dalsaren.common.infrastructure.LCPrettyImageView;
import com.selrolix.dalsaren.common.infrastructure.LCTextView;
import com.selrolix.dalsaren.ui.infrastructure.av.impl.ExoWrapperView;

public final class ItemVideoToContainerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ExoWrapperView playerView;

  @NonNull
  public final ImageView moreIcon;

  @NonNull
  public final ImageView shareIcon;

  @NonNull
  public final ImageView playIcon;

  @NonNull
  public final ImageView pauseIcon;

  @NonNull
  public final LCPrettyImageView avatar;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final LCTextView titleText;

  @NonNull
  public final LCTextView descText;

  public ItemVideoToContainerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ExoWrapperView playerView, @NonNull ImageView moreIcon, @NonNull ImageView shareIcon,
      @NonNull ImageView playIcon, @NonNull ImageView pauseIcon,
      @NonNull LCPrettyImageView avatar, @NonNull ImageView closeIcon,
      @NonNull LCTextView titleText, @NonNull LCTextView descText,
      @NonNull ConstraintLayout rootLayout) {
    this.rootView = rootView;
    this.playerView = playerView;
    this.moreIcon = moreIcon;
    this.shareIcon = shareIcon;
    this.playIcon = playIcon;
    this.pauseIcon = pauseIcon;
    this.avatar = avatar;
    this.closeIcon = closeIcon;
    this.titleText = titleText;
    this.descText = descText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVideoToContainerBinding bind(@NonNull View rootView) {
    // id is updated before each lookup and a break carries the failing id to the message; with
    // player_view missing, the exception names player_view and no other child is searched.
    int id;
    missingId: {
      id = R.id.player_view;
      ExoWrapperView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.more_icon;
      ImageView moreIcon = ViewBindings.findChildViewById(rootView, id);
      if (moreIcon == null) {
        break missingId;
      }

      id = R.id.share_icon;
      ImageView shareIcon = ViewBindings.findChildViewById(rootView, id);
      if (shareIcon == null) {
        break missingId;
      }

      id = R.id.play_icon;
      ImageView playIcon = ViewBindings.findChildViewById(rootView, id);
      if (playIcon == null) {
        break missingId;
      }

      id = R.id.pause_icon;
      ImageView pauseIcon = ViewBindings.findChildViewById(rootView, id);
      if (pauseIcon == null) {
        break missingId;
      }

      // The avatar is looked up by video_avatar, so a view whose id is avatar does not satisfy
      // this check.
      id = R.id.video_avatar;
      LCPrettyImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.close_icon;
      ImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      // titleText is read from video_title_text, so a plain title_text id in this layout would not
      // satisfy the check.
      id = R.id.video_title_text;
      LCTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.desc_text;
      LCTextView descText = ViewBindings.findChildViewById(rootView, id);
      if (descText == null) {
        break missingId;
      }

      // The cast is done only after all nine children are found, and the same root object fills
      // both layout arguments of the constructor.
      ConstraintLayout root = (ConstraintLayout) rootView;
      return new ItemVideoToContainerBinding(root, playerView, moreIcon,
          shareIcon, playIcon, pauseIcon, avatar, closeIcon, titleText, descText, root);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
