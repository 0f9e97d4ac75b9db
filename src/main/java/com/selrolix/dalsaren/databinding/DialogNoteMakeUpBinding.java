/*
 * Binds a RelativeLayout root to a RecyclerView, a plain View and a nested empty-message binding,
 * all found by resource id. bind casts the root first, then resolves the children one by one and
 * stops at the first absent id with a NullPointerException naming it. The cast root is stored as
 * rootView and served by getRoot.
 */
package com.selrolix.dalsaren.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.selrolix.dalsaren.R;

public final class DialogNoteMakeUpBinding implements ViewBinding {
@NonNull
public final RelativeLayout rootView;

@NonNull
public final View contentView;

/**
 * Holds a binding built around the noteMakEmptyView view, not the raw view.
 */
@NonNull
public final ItemEmptyMessageBinding emptyMessage;

@NonNull
public final RecyclerView recyclerView;

public DialogNoteMakeUpBinding(@NonNull RelativeLayout rootView,
    @NonNull RelativeLayout dialogLayout, @NonNull View contentView,
    @NonNull ItemEmptyMessageBinding emptyMessage, @NonNull RecyclerView recyclerView) {
  this.rootView = rootView;
  this.contentView = contentView;
  this.emptyMessage = emptyMessage;
  this.recyclerView = recyclerView;
}

@Override
@NonNull
public RelativeLayout getRoot() {
  return rootView;
}

@NonNull
public static DialogNoteMakeUpBinding bind(@NonNull View rootView) {
  // The cast runs before any child lookup, so a root that is not a RelativeLayout fails with
  // ClassCastException even when every child exists.
  RelativeLayout dialogLayout = (RelativeLayout) rootView;
  // Leaves the block with the id of the first required view that is missing.
  int id;
  missingId: {
    id = R.id.fragment_notecommen_topIndicator;
    View contentView = ViewBindings.findChildViewById(rootView, id);
    if (contentView == null) {
      break missingId;
    }

    id = R.id.noteMakEmptyView;
    View emptyMessage = ViewBindings.findChildViewById(rootView, id);
    if (emptyMessage == null) {
      break missingId;
    }
    // Wrapped only after the null check above, so ItemEmptyMessageBinding.bind always receives a
    // found view.
    ItemEmptyMessageBinding binding_emptyMessage = ItemEmptyMessageBinding.bind(emptyMessage);

    id = R.id.rvRecipeCommentV3;
    RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
    if (recyclerView == null) {
      break missingId;
    }

    // dialogLayout is the cast root and fills both root arguments.
    return new DialogNoteMakeUpBinding(dialogLayout, dialogLayout, contentView, binding_emptyMessage,
        recyclerView);
  }
  String missingId = rootView.getResources().getResourceName(id);
  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
