/*
 * Binds a LinearLayout root to its image and text children, with the root also exposed as
 * rootLayout. bind looks the children up in order, image first and then text, and stops at the
 * first one that is missing.
 */
package com.selrolix.dalsaren.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selrolix.dalsaren.R;
import com.selrolix.dalsaren.common.infrastructure.LCPrettyImageView;
import com.selrolix.dalsaren.common.infrastructure.LCTextView;

public final class ViewAlreadyAddToCollectalbumBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final LinearLayout rootLayout;

  public final LCPrettyImageView imageView;

  public final LCTextView textView;

  public ViewAlreadyAddToCollectalbumBinding(LinearLayout rootView, LinearLayout rootLayout,
      LCPrettyImageView imageView, LCTextView textView) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.imageView = imageView;
    this.textView = textView;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ViewAlreadyAddToCollectalbumBinding bind(View rootView) {
    // The cast assumes the view passed to bind is a LinearLayout; any other view type throws
    // ClassCastException here, before any lookup.
    LinearLayout rootLayout = (LinearLayout) rootView;
    int id;
    missingId: {
      id = R.id.fragment_video_horizontal_Snack_ImageView;
      LCPrettyImageView imageView = (LCPrettyImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // id is reassigned before each lookup so that, if this one fails, the message after the
      // block reports the text view's ID rather than the image view's.
      id = R.id.fragment_video_horizontal_Snack_TextView;
      LCTextView textView = (LCTextView) ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      return new ViewAlreadyAddToCollectalbumBinding(rootLayout, rootLayout, imageView, textView);
    }
    // Reached only through a break; getResourceName turns the numeric ID into its resource name
    // for the message, and the method throws instead of returning a partly filled binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
