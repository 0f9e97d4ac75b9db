/*
 * Holds the views of the new feedback form layout so a fragment can reach them without repeated
 * lookups. bind casts the inflated root and finds nine child views by id, and the constructor
 * stores them in public final fields. getRoot returns the root LinearLayout, which is the same
 * object the container field holds.
 */
package com.selrolix.dalsaren.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selrolix.dalsaren.R;
import com.selrolix.dalsaren.common.infrastructure.gallery.PictureDisplayView;
import com.selrolix.dalsaren.util.view.ChunchunToolbar;

import unnamed.StateView;

/** Binding of fragment_fb_home: the new feedback form (categories, text, pictures, submit). */
public final class FragmentFbHomeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Not looked up by id: it is the root view itself, assigned in the constructor.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ChunchunToolbar top;

  @NonNull
  public final TextView categories;

  @NonNull
  public final RecyclerView tags;

  @NonNull
  public final TextView tv2;

  @NonNull
  public final EditText input;

  @NonNull
  public final PictureDisplayView img;

  @NonNull
  public final TextView history;

  /**
   * The layout id state_view is the one bound here.
   */
  @NonNull
  public final StateView stateView;

  @NonNull
  public final TextView submit;

  private FragmentFbHomeBinding(@NonNull LinearLayout rootView, @NonNull ChunchunToolbar top,
      @NonNull TextView categories, @NonNull RecyclerView tags, @NonNull TextView tv2,
      @NonNull EditText input, @NonNull PictureDisplayView img, @NonNull TextView history,
      @NonNull StateView stateView, @NonNull TextView submit) {
    this.rootView = rootView;
    // Both fields point to one view, so changes made through container also apply to what getRoot
    // returns.
    this.container = rootView;
    this.top = top;
    this.categories = categories;
    this.tags = tags;
    this.tv2 = tv2;
    this.input = input;
    this.img = img;
    this.history = history;
    this.stateView = stateView;
    this.submit = submit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFbHomeBinding bind(@NonNull View rootView) {
    // The arguments follow the constructor's order: top, categories, tags, tv2, input, img,
    // history, state_view, submit. Swapping two ids whose views share a type would still compile
    // but bind the wrong views.
    return new FragmentFbHomeBinding((LinearLayout) rootView,
        ViewBindings.findChildViewById(rootView, R.id.top),
        ViewBindings.findChildViewById(rootView, R.id.categories),
        ViewBindings.findChildViewById(rootView, R.id.tags),
        ViewBindings.findChildViewById(rootView, R.id.tv2),
        ViewBindings.findChildViewById(rootView, R.id.input),
        ViewBindings.findChildViewById(rootView, R.id.img),
        ViewBindings.findChildViewById(rootView, R.id.history),
        ViewBindings.findChildViewById(rootView, R.id.state_view),
        ViewBindings.findChildViewById(rootView, R.id.submit));
  }
}
