/*
 * Binds a search toolbar whose root is a LinearLayout, holding a back icon, a SearchView and a
 * cancel label. bind finds back_icon, search_view and cancel_text in that order and hands them to
 * the constructor. The first id that is not found is reported in a NullPointerException.
 */
package com.selrolix.dalsaren.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selrolix.dalsaren.R;
import com.selrolix.dalsaren.common.infrastructure.LCTextView;
import com.selrolix.dalsaren.ui.search.SearchView;

public final class ItemSearchToolbarBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView backIcon;

  @NonNull
  public final SearchView searchView;

  @NonNull
  public final LCTextView cancelText;

  public ItemSearchToolbarBinding(@NonNull LinearLayout rootView, @NonNull ImageView backIcon,
      @NonNull SearchView searchView, @NonNull LCTextView cancelText) {
    this.rootView = rootView;
    this.backIcon = backIcon;
    this.searchView = searchView;
    this.cancelText = cancelText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchToolbarBinding bind(@NonNull View rootView) {
    // Example: with back_icon present but search_view missing, the second check breaks out while
    // id is R.id.search_view, and cancel_text is never looked up.
    int id;
    missingId: {
      id = R.id.back_icon;
      ImageView backIcon = ViewBindings.findChildViewById(rootView, id);
      if (backIcon == null) {
        break missingId;
      }

      id = R.id.search_view;
      SearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.cancel_text;
      LCTextView cancelText = ViewBindings.findChildViewById(rootView, id);
      if (cancelText == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, after all three children
      // have been found.
      return new ItemSearchToolbarBinding((LinearLayout) rootView, backIcon, searchView, cancelText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
