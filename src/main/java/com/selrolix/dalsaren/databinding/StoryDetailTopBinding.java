/*
 * Holds typed references to the views of a story detail header layout: a ConstraintLayout root
 * with a cover image and three text views. The static bind method looks each child up by id under
 * a given root and, once all four are found, passes them to the constructor; getRoot then returns
 * that root.
 */
package com.selrolix.dalsaren.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selrolix.dalsaren.R;
import com.selrolix.dalsaren.common.infrastructure.LCPrettyImageView;
import com.selrolix.dalsaren.common.infrastructure.LCTextView;

public final class StoryDetailTopBinding implements ViewBinding {
  public final ConstraintLayout rootLayout;

  public final LCPrettyImageView coverImage;

  public final LCTextView infoText;

  public final LCTextView subtitleText;

  public final LCTextView titleText;

  public StoryDetailTopBinding(ConstraintLayout rootView, LCPrettyImageView coverImage,
      LCTextView infoText, LCTextView subtitleText, LCTextView titleText) {
    this.rootLayout = rootView;
    this.coverImage = coverImage;
    this.infoText = infoText;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  public static StoryDetailTopBinding bind(View rootView) {
    int id;
    // Each lookup stores its id before searching, so breaking out of this labelled block leaves id
    // naming the first child not found. For example, if the info text view is absent, id holds
    // R.id.info_text when the block exits, and the exception message carries that resource name.
    missingId: {
      id = R.id.cover_image;
      LCPrettyImageView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.info_text;
      LCTextView infoText = ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      LCTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.title_text;
      LCTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The cast requires rootView itself to be a ConstraintLayout; a root of another type throws
      // ClassCastException here.
      return new StoryDetailTopBinding((ConstraintLayout) rootView, coverImage, infoText,
          subtitleText, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
