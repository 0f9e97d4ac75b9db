/*
 * Binds a LinearLayoutCompat root to a RecyclerView, a SmartRefreshLayout, a StateView and a
 * nested search-toolbar binding. bind resolves them by resource id in that order and throws a
 * NullPointerException naming the first absent one. Otherwise it casts the root and builds the
 * instance. The toolbar is exposed as an ItemSearchToolbarBinding rather than as a view, so its
 * own children are reached through that binding.
 */
package com.selrolix.dalsaren.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelvetix.statex.view.StateView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.selrolix.dalsaren.R;

public final class FragmentSearchRecommendUserBinding implements ViewBinding {
@NonNull
public final LinearLayoutCompat rootView;

@NonNull
public final RecyclerView recyclerView;

@NonNull
public final SmartRefreshLayout refreshLayout;

@NonNull
public final StateView stateView;

/**
 * Built in bind from the view found under R.id.toolbar.
 */
@NonNull
public final ItemSearchToolbarBinding searchToolbar;

public FragmentSearchRecommendUserBinding(@NonNull LinearLayoutCompat rootView,
    @NonNull RecyclerView recyclerView, @NonNull SmartRefreshLayout refreshLayout,
    @NonNull StateView stateView, @NonNull ItemSearchToolbarBinding searchToolbar) {
  this.rootView = rootView;
  this.recyclerView = recyclerView;
  this.refreshLayout = refreshLayout;
  this.stateView = stateView;
  this.searchToolbar = searchToolbar;
}

@Override
@NonNull
public LinearLayoutCompat getRoot() {
  return rootView;
}

@NonNull
public static FragmentSearchRecommendUserBinding bind(@NonNull View rootView) {
  // Leaves the block with the id of the first required view that is missing.
  int id;
  missingId: {
    id = R.id.rvSearchUserRecommend;
    RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
    if (recyclerView == null) {
      break missingId;
    }

    id = R.id.smartRefresh;
    SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
    if (refreshLayout == null) {
      break missingId;
    }

    id = R.id.state_id;
    StateView stateView = ViewBindings.findChildViewById(rootView, id);
    if (stateView == null) {
      break missingId;
    }

    id = R.id.toolbar;
    // Fetched as a plain View and passed to ItemSearchToolbarBinding.bind only once it is known to
    // be non-null.
    View searchToolbar = ViewBindings.findChildViewById(rootView, id);
    if (searchToolbar == null) {
      break missingId;
    }
    ItemSearchToolbarBinding binding_searchToolbar = ItemSearchToolbarBinding.bind(searchToolbar);

    // The root cast happens last, after every child check, so a wrong root type surfaces as
    // ClassCastException only when all four children exist.
    return new FragmentSearchRecommendUserBinding((LinearLayoutCompat) rootView, recyclerView,
        refreshLayout, stateView, binding_searchToolbar);
  }
  // Reached only through a break. id then holds the id whose lookup returned null, for example
  // R.id.state_id when the recycler and refresh layout exist but no StateView does.
  String missingId = rootView.getResources().getResourceName(id);
  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
