/*
 * Binds a FrameLayout-rooted empty message layout, and returns a binding exposing the root only if
 * a message_text TextView is present.
 */
package com.selrolix.dalsaren.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selrolix.dalsaren.R;

public final class ItemEmptyMessageBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  public ItemEmptyMessageBinding(@NonNull FrameLayout rootView, @NonNull TextView messageText) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEmptyMessageBinding bind(@NonNull View rootView) {
    // If message_text is missing, id still holds R.id.message_text when the block is left, so the
    // thrown message names that view.
    int id;
    missingId: {
      id = R.id.message_text;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the root is not a FrameLayout, and it runs only
      // after the child lookup succeeds.
      return new ItemEmptyMessageBinding((FrameLayout) rootView, messageText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
