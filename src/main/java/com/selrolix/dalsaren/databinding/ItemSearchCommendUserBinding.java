/*
 * Gives typed access to a user entry layout whose root is a ConstraintLayout, with a card, an
 * avatar, an info column, a name and a follow label. bind checks six child ids in order:
 * card_view, follow_bg_layout, avatar, info_layout, name_text and follow_text. It builds the
 * binding only when every one of them is found, and the constructor just stores the references it
 * is given.
 */
package com.selrolix.dalsaren.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selrolix.dalsaren.R;
import com.selrolix.dalsaren.common.infrastructure.LCPrettyImageView;
import com.selrolix.dalsaren.common.infrastructure.LCTextView;

public final class ItemSearchCommendUserBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final LCPrettyImageView avatar;

  @NonNull
  public final LinearLayoutCompat infoLayout;

  /**
   * nameText is a plain TextView while followText is an LCTextView, and the lookup type must match
   * the view class declared in the layout.
   */
  @NonNull
  public final TextView nameText;

  @NonNull
  public final LCTextView followText;

  public ItemSearchCommendUserBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardView, @NonNull FrameLayout followBgLayout,
      @NonNull LCPrettyImageView avatar,
      @NonNull LinearLayoutCompat infoLayout, @NonNull TextView nameText,
      @NonNull LCTextView followText) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.avatar = avatar;
    this.infoLayout = infoLayout;
    this.nameText = nameText;
    this.followText = followText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchCommendUserBinding bind(@NonNull View rootView) {
    // id tracks the current lookup, so the exception names the first missing view in the order
    // above; if both avatar and name_text are absent, only avatar is reported.
    int id;
    missingId: {
      id = R.id.card_view;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      // follow_bg_layout must exist and be a FrameLayout for bind to succeed.
      id = R.id.follow_bg_layout;
      FrameLayout followBgLayout = ViewBindings.findChildViewById(rootView, id);
      if (followBgLayout == null) {
        break missingId;
      }

      id = R.id.avatar;
      LCPrettyImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.info_layout;
      LinearLayoutCompat infoLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      id = R.id.name_text;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.follow_text;
      LCTextView followText = ViewBindings.findChildViewById(rootView, id);
      if (followText == null) {
        break missingId;
      }

      // The root cast comes after all lookups, so a root of the wrong type shows up as
      // ClassCastException only once every child has been found.
      return new ItemSearchCommendUserBinding((ConstraintLayout) rootView, cardView, followBgLayout,
          avatar, infoLayout, nameText, followText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
