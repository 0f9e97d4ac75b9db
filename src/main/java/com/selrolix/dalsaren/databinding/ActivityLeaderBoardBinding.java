/*
 * Binds the leaderboard screen's inflated layout to typed view references. The static bind method
 * looks up seven required children by ID in a fixed order and stops at the first one that is
 * absent. It then throws with that view's resource name. If every lookup succeeds, it builds the
 * binding around the root, which it casts to FrameLayout. The root view is what getRoot returns to
 * the host screen.
 */
package com.selrolix.dalsaren.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelvetix.statex.view.StateView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.selrolix.dalsaren.R;
import com.selrolix.dalsaren.common.infrastructure.LCTextView;

public final class ActivityLeaderBoardBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final StateView stateView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final LCTextView primaryTextView;

  @NonNull
  public final LCTextView secondaryTextView;

  /**
   * Assigns the given views as they are, so non-null fields depend on callers such as bind having
   * checked every lookup first.
   */
  public ActivityLeaderBoardBinding(@NonNull FrameLayout rootView, @NonNull ImageView imageView,
      @NonNull RecyclerView recyclerView, @NonNull StateView stateView,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull ConstraintLayout panel,
      @NonNull LCTextView primaryTextView, @NonNull LCTextView secondaryTextView) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.recyclerView = recyclerView;
    this.stateView = stateView;
    this.refreshLayout = refreshLayout;
    this.primaryTextView = primaryTextView;
    this.secondaryTextView = secondaryTextView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLeaderBoardBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so that after a break it still names the view that
    // was not found.
    int id;
    // Any null lookup leaves this labeled block early and falls through to the throw below;
    // returning from inside the block is the only success path.
    missingId: {
      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.stateView;
      StateView stateView = ViewBindings.findChildViewById(rootView, id);
      if (stateView == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      // The panel is also required: if it is absent, binding fails just like for the stored views.
      id = R.id.mePanel;
      ConstraintLayout mePanel = ViewBindings.findChildViewById(rootView, id);
      if (mePanel == null) {
        break missingId;
      }

      id = R.id.primaryTextView;
      LCTextView primaryTextView = ViewBindings.findChildViewById(rootView, id);
      if (primaryTextView == null) {
        break missingId;
      }

      id = R.id.secondaryTextView;
      LCTextView secondaryTextView = ViewBindings.findChildViewById(rootView, id);
      if (secondaryTextView == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a FrameLayout; any other root type fails here with a
      // ClassCastException.
      return new ActivityLeaderBoardBinding((FrameLayout) rootView, imageView, recyclerView,
          stateView, refreshLayout, mePanel, primaryTextView, secondaryTextView);
    }
    // Turns the numeric ID into its full resource name, such as a package-qualified
    // "id/stateView", so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
