/*
 * Gives typed access to the views of a video play item layout whose root is a ConstraintLayout.
 * The static bind method takes an already inflated root and looks up each required child by
 * resource id in a fixed order. It binds the speed gesture subtree through
 * VideoItemSpeedGestureBinding, then hands everything to the constructor, which only stores the
 * references. Callers reach the views through the public final fields and the layout through
 * getRoot. If any child is absent, bind throws instead of returning a partial binding.
 */
package com.selrolix.dalsaren.databinding;

import android.view.View;
import android.view.ViewStub;
import android.widget.ProgressBar;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selrolix.dalsaren.R;
import com.selrolix.dalsaren.common.infrastructure.LCTextView;
import com.selrolix.dalsaren.util.view.HorizontalScrollTagView;

public final class FragmentVideoItemPlayBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayoutCompat contentLayout;

  @NonNull
  public final HorizontalScrollTagView tagScrollView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final LCTextView titleText;

  @NonNull
  public final VideoItemSpeedGestureBinding speedGesture;

  /**
   * The stub fields are placeholders: once a ViewStub is inflated it is replaced in its parent, so
   * these fields keep pointing at the stub rather than at the inflated content.
   */
  @NonNull
  public final ViewStub emptyStub;

  @NonNull
  public final ViewStub loadingStub;

  @NonNull
  public final ViewStub errorStub;

  @NonNull
  public final ViewSwitcher switcher;

  @NonNull
  public final ViewStub extraStub;

  public FragmentVideoItemPlayBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout rootLayout,
      @NonNull LinearLayoutCompat contentLayout, @NonNull HorizontalScrollTagView tagScrollView,
      @NonNull ProgressBar progressBar, @NonNull LCTextView titleText,
      @NonNull VideoItemSpeedGestureBinding speedGesture, @NonNull ViewStub emptyStub,
      @NonNull ViewStub loadingStub, @NonNull ViewStub errorStub, @NonNull ViewSwitcher switcher,
      @NonNull ViewStub extraStub) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.tagScrollView = tagScrollView;
    this.progressBar = progressBar;
    this.titleText = titleText;
    this.speedGesture = speedGesture;
    this.emptyStub = emptyStub;
    this.loadingStub = loadingStub;
    this.errorStub = errorStub;
    this.switcher = switcher;
    this.extraStub = extraStub;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVideoItemPlayBinding bind(@NonNull View rootView) {
    // id always holds the id of the lookup in progress, so when a lookup fails and control breaks
    // out of the labelled block, the message below names exactly that view.
    int id;
    missingId: {
      // The cast happens before any lookup, so a root that is not a ConstraintLayout fails with
      // ClassCastException even when every child exists.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.content_layout;
      // findChildViewById is generic, so this assignment casts the found view to the declared
      // type; a view of another class under this id throws ClassCastException here.
      LinearLayoutCompat contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.tag_scroll_view;
      HorizontalScrollTagView tagScrollView = ViewBindings.findChildViewById(rootView, id);
      if (tagScrollView == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.title_text;
      LCTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.speed_gesture;
      View speedGesture = ViewBindings.findChildViewById(rootView, id);
      if (speedGesture == null) {
        break missingId;
      }
      // The nested gesture layout is bound as its own binding at this point, so its checks run
      // before any of the stubs are looked up.
      VideoItemSpeedGestureBinding binding__speedGesture = VideoItemSpeedGestureBinding.bind(speedGesture);

      id = R.id.empty_stub;
      ViewStub emptyStub = ViewBindings.findChildViewById(rootView, id);
      if (emptyStub == null) {
        break missingId;
      }

      id = R.id.loading_stub;
      ViewStub loadingStub = ViewBindings.findChildViewById(rootView, id);
      if (loadingStub == null) {
        break missingId;
      }

      id = R.id.error_stub;
      ViewStub errorStub = ViewBindings.findChildViewById(rootView, id);
      if (errorStub == null) {
        break missingId;
      }

      id = R.id.switcher;
      ViewSwitcher switcher = ViewBindings.findChildViewById(rootView, id);
      if (switcher == null) {
        break missingId;
      }

      id = R.id.extra_stub;
      ViewStub extraStub = ViewBindings.findChildViewById(rootView, id);
      if (extraStub == null) {
        break missingId;
      }

      // Reached only when all ten lookups found a view.
      return new FragmentVideoItemPlayBinding(root, root, contentLayout,
          tagScrollView, progressBar, titleText, binding__speedGesture, emptyStub, loadingStub,
          errorStub, switcher, extraStub);
    }
    // Example: if title_text is missing, id equals R.id.title_text here and the message ends with
    // its resource name, of the form package:id/title_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
