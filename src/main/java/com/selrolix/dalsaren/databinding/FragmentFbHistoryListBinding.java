/*
 * Holds the views of the feedback history list layout, its root LinearLayout and the toolbar with
 * id title, found once by bind and then read through the fields.
 */
package com.selrolix.dalsaren.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selrolix.dalsaren.R;
import com.selrolix.dalsaren.util.view.ChunchunToolbar;

/** Binding of fragment_fb_history_list: the feedback history's title bar (the list is the base fragment's). */
public final class FragmentFbHistoryListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ChunchunToolbar title;

  private FragmentFbHistoryListBinding(@NonNull LinearLayout rootView, @NonNull ChunchunToolbar title) {
    this.rootView = rootView;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFbHistoryListBinding bind(@NonNull View rootView) {
    // The root must be a LinearLayout or the cast throws; the toolbar is looked up among the
    // root's descendants by R.id.title.
    return new FragmentFbHistoryListBinding((LinearLayout) rootView,
        ViewBindings.findChildViewById(rootView, R.id.title));
  }
}
