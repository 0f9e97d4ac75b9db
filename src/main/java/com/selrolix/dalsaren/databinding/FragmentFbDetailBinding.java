/*
 * Holds the views of the feedback ticket detail screen: its title bar, plus the bottom bar whose
 * button opens the message form. bind() looks each view up by id under the root and builds the
 * object through the private constructor. getRoot returns that root for the fragment to show.
 */
package com.selrolix.dalsaren.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selrolix.dalsaren.R;
import com.selrolix.dalsaren.util.view.ChunchunToolbar;

/** Binding of fragment_fb_detail: the ticket's title bar and the bottom bar's button to add a message. */
public final class FragmentFbDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ChunchunToolbar titleBar;

  @NonNull
  public final FrameLayout bottomBar;

  @NonNull
  public final FrameLayout createButton;

  @NonNull
  public final TextView createText;

  /**
   * Private, so instances come only from bind().
   */
  private FragmentFbDetailBinding(@NonNull LinearLayout rootView, @NonNull ChunchunToolbar titleBar,
      @NonNull FrameLayout bottomBar, @NonNull FrameLayout createButton, @NonNull TextView createText) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.bottomBar = bottomBar;
    this.createButton = createButton;
    this.createText = createText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFbDetailBinding bind(@NonNull View rootView) {
    // The root must be a LinearLayout, or the cast throws. createText is looked up directly under
    // the root, separately from createButton.
    return new FragmentFbDetailBinding((LinearLayout) rootView,
        ViewBindings.findChildViewById(rootView, R.id.title_bar),
        ViewBindings.findChildViewById(rootView, R.id.bottom_bar),
        ViewBindings.findChildViewById(rootView, R.id.create_button),
        ViewBindings.findChildViewById(rootView, R.id.create_text));
  }
}
