/*
 * Holds the views of the feedback message form for direct access. bind() finds each child by id
 * under the given root and passes them to the private constructor, which is the only way to create
 * an instance. getRoot returns the LinearLayout that the hosting fragment displays.
 */
package com.selrolix.dalsaren.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selrolix.dalsaren.R;
import com.selrolix.dalsaren.common.infrastructure.gallery.PictureDisplayView;
import com.selrolix.dalsaren.util.view.ChunchunToolbar;

/** Binding of fragment_fb_create: the form that adds a message to a feedback ticket. */
public final class FragmentFbCreateBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which ViewBinding requires.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ChunchunToolbar toolbar;

  @NonNull
  public final ImageView headerImage;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final EditText contentInput;

  @NonNull
  public final PictureDisplayView pictureDisplay;

  private FragmentFbCreateBinding(@NonNull LinearLayout rootView, @NonNull ChunchunToolbar toolbar,
      @NonNull ImageView headerImage, @NonNull TextView headerText, @NonNull EditText contentInput,
      @NonNull PictureDisplayView pictureDisplay) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.headerImage = headerImage;
    this.headerText = headerText;
    this.contentInput = contentInput;
    this.pictureDisplay = pictureDisplay;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFbCreateBinding bind(@NonNull View rootView) {
    // The cast throws ClassCastException if the layout's root is not a LinearLayout. Each id is
    // searched for only within this root.
    return new FragmentFbCreateBinding((LinearLayout) rootView,
        ViewBindings.findChildViewById(rootView, R.id.toolbar),
        ViewBindings.findChildViewById(rootView, R.id.header_image),
        ViewBindings.findChildViewById(rootView, R.id.header_text),
        ViewBindings.findChildViewById(rootView, R.id.content_input),
        ViewBindings.findChildViewById(rootView, R.id.picture_display));
  }
}
