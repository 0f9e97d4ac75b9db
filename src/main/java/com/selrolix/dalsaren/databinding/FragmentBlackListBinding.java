/*
 * Binds a ConstraintLayout root and its ChunchunToolbar by resource id. bind checks three children
 * in order: an LCRecyclerView, a SwipeRefreshLayout and the toolbar. It throws a
 * NullPointerException naming the first one that is absent, and otherwise casts the root and
 * builds the instance.
 */
package com.selrolix.dalsaren.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.draberia.dalsaren.common.ui.LCRecyclerView;
import com.selrolix.dalsaren.R;
import com.selrolix.dalsaren.util.view.ChunchunToolbar;

public final class FragmentBlackListBinding implements ViewBinding {
@NonNull
public final ConstraintLayout rootView;

@NonNull
public final ChunchunToolbar toolbar;

public FragmentBlackListBinding(@NonNull ConstraintLayout rootView,
    @NonNull LCRecyclerView recyclerView, @NonNull SwipeRefreshLayout refreshLayout,
    @NonNull ChunchunToolbar toolbar) {
  this.rootView = rootView;
  this.toolbar = toolbar;
}

@Override
@NonNull
public ConstraintLayout getRoot() {
  return rootView;
}

@NonNull
public static FragmentBlackListBinding bind(@NonNull View rootView) {
  // Leaves the block with the id of the first required view that is missing.
  int id;
  missingId: {
    // Order decides the error message: with both the recycler and the toolbar absent, the
    // exception names fragment_base_lanfan_EpoxyRecyclerView, the first id checked.
    id = R.id.fragment_base_lanfan_EpoxyRecyclerView;
    LCRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
    if (recyclerView == null) {
      break missingId;
    }

    id = R.id.fragment_base_lanfan_SwipeRefreshLayout;
    SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
    if (refreshLayout == null) {
      break missingId;
    }

    id = R.id.toolbar;
    ChunchunToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
    if (toolbar == null) {
      break missingId;
    }

    // The ConstraintLayout cast comes after all three lookups pass, so a root of another type with
    // every child present fails with ClassCastException instead.
    return new FragmentBlackListBinding((ConstraintLayout) rootView, recyclerView, refreshLayout,
        toolbar);
  }
  String missingId = rootView.getResources().getResourceName(id);
  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
