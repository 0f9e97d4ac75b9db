/*
 * Binds a dialog layout whose root is a LinearLayoutCompat, exposing an action label and a message
 * label. bind requires action_text and then dialog_message_text, and throws naming the first one
 * that is missing.
 */
package com.selrolix.dalsaren.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selrolix.dalsaren.R;
import com.selrolix.dalsaren.common.infrastructure.LCTextView;

public final class ProfileMoreDialogBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final LCTextView actionText;

  @NonNull
  public final TextView messageText;

  public ProfileMoreDialogBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LCTextView actionText, @NonNull TextView messageText) {
    this.rootView = rootView;
    this.actionText = actionText;
    this.messageText = messageText;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileMoreDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.action_text;
      LCTextView actionText = ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      // messageText comes from dialog_message_text, not message_text, so a layout using the
      // shorter id fails this check.
      id = R.id.dialog_message_text;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the inflated root is not a LinearLayoutCompat.
      return new ProfileMoreDialogBinding((LinearLayoutCompat) rootView, actionText, messageText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
