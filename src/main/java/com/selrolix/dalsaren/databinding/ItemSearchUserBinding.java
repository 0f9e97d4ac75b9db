/*
 * Binds a FrameLayout-rooted user row whose only required child is the name_text label, exposed as
 * an LCTextView.
 */
package com.selrolix.dalsaren.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selrolix.dalsaren.R;
import com.selrolix.dalsaren.common.infrastructure.LCTextView;

public final class ItemSearchUserBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LCTextView nameText;

  public ItemSearchUserBinding(@NonNull FrameLayout rootView, @NonNull LCTextView nameText) {
    this.rootView = rootView;
    this.nameText = nameText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchUserBinding bind(@NonNull View rootView) {
    // If name_text is absent, id is R.id.name_text when the block is left, and its resource name
    // goes into the exception message.
    int id;
    missingId: {
      id = R.id.name_text;
      LCTextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      // The root must be a FrameLayout, otherwise this cast throws ClassCastException.
      return new ItemSearchUserBinding((FrameLayout) rootView, nameText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
