/*
 * Binds the page video fragment layout, rooted at a DrawerFullEdgeLayout, to fourteen typed
 * fields. bind looks up twelve child ids in order and treats the root itself as the drawer layout.
 * It returns a binding only when every lookup succeeds. The first missing id ends the lookup with
 * a NullPointerException carrying that id's resource name, and getRoot returns the root passed in.
 */
package com.selrolix.dalsaren.databinding;

import android.view.View;
import android.widget.Space;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.draberia.dalsaren.common.ui.DrawerFullEdgeLayout;
import com.draberia.dalsaren.common.ui.LCRecyclerView;
import com.selrolix.dalsaren.R;
import com.selrolix.dalsaren.common.infrastructure.ElasticDragDismissFrameLayout;
import com.selrolix.dalsaren.common.infrastructure.LCTextView;
import com.selrolix.dalsaren.ui.recipe.pagemiddle.detail.DetailRecyclerView;
import com.selrolix.dalsaren.util.view.ChunchunToolbar;

public final class FragmentPageVideoBinding implements ViewBinding {
    /**
     * The view passed to bind. It is also stored as drawerLayout.
     */
    public final DrawerFullEdgeLayout rootView;

    public final CardView topCard;

    public final CardView middleCard;

    public final CardView bottomCard;

    /**
     * Same object as rootView, taken from the root by a cast rather than found by id.
     */
    public final DrawerFullEdgeLayout drawerLayout;

    public final ConstraintLayout constraintLayout;

    public final DetailRecyclerView detailRecyclerView;

    public final ChunchunToolbar toolbar;

    /**
     * A Space draws nothing, but bind still fails if it is absent.
     */
    public final Space spacer;

    public final ElasticDragDismissFrameLayout dismissLayout;

    public final LCRecyclerView recyclerView;

    public final SmartRefreshLayout refreshLayout;

    public final LCTextView titleText;

    public final LCTextView subtitleText;

    public FragmentPageVideoBinding(DrawerFullEdgeLayout rootView,
            CardView topCard, CardView middleCard, CardView bottomCard,
            DrawerFullEdgeLayout drawerLayout,
            ConstraintLayout constraintLayout,
            DetailRecyclerView detailRecyclerView, ChunchunToolbar toolbar,
            Space spacer, ElasticDragDismissFrameLayout dismissLayout,
            LCRecyclerView recyclerView, SmartRefreshLayout refreshLayout,
            LCTextView titleText, LCTextView subtitleText) {
        // The constructor performs no null checks. A binding built here directly, rather than
        // through bind, may hold null views.
        this.rootView = rootView;
        this.topCard = topCard;
        this.middleCard = middleCard;
        this.bottomCard = bottomCard;
        this.drawerLayout = drawerLayout;
        this.constraintLayout = constraintLayout;
        this.detailRecyclerView = detailRecyclerView;
        this.toolbar = toolbar;
        this.spacer = spacer;
        this.dismissLayout = dismissLayout;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @Override
    public DrawerFullEdgeLayout getRoot() {
        return rootView;
    }

    public static FragmentPageVideoBinding bind(View rootView) {
        // Stops at the first missing child view and reports its id.
        int id;
        // Each failed lookup leaves id on the view that was not found and jumps past the return to
        // the throw below.
        missingId: {
            // The ids mix camel-case names with page_video_ prefixed ones. Each must match the
            // layout exactly.
            id = R.id.topCard;
            CardView topCard = ViewBindings.findChildViewById(rootView, id);
            if (topCard == null) {
                break missingId;
            }

            id = R.id.middleCard;
            CardView middleCard = ViewBindings.findChildViewById(rootView, id);
            if (middleCard == null) {
                break missingId;
            }

            id = R.id.bottomCard;
            CardView bottomCard = ViewBindings.findChildViewById(rootView, id);
            if (bottomCard == null) {
                break missingId;
            }

            // The root is cast mid-sequence, after the three cards are found. A root of another
            // type therefore throws ClassCastException once those three exist, before the later
            // ids are even checked. If topCard is missing, the NullPointerException comes first.
            DrawerFullEdgeLayout drawerLayout = (DrawerFullEdgeLayout) rootView;

            id = R.id.constraintLayout;
            // findChildViewById searches below the root, so this id must belong to a descendant,
            // not to the root.
            ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
            if (constraintLayout == null) {
                break missingId;
            }

            id = R.id.detailRecyclerView;
            DetailRecyclerView detailRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (detailRecyclerView == null) {
                break missingId;
            }

            // The toolbar id carries the page_video_ prefix, so a toolbar with another id is not
            // found.
            id = R.id.page_video_toolbar;
            ChunchunToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.spacer;
            Space spacer = ViewBindings.findChildViewById(rootView, id);
            if (spacer == null) {
                break missingId;
            }

            id = R.id.dismissLayout;
            ElasticDragDismissFrameLayout dismissLayout = ViewBindings.findChildViewById(rootView, id);
            if (dismissLayout == null) {
                break missingId;
            }

            // Typed as LCRecyclerView, unlike detailRecyclerView above, which has its own id and
            // type.
            id = R.id.page_video_recycler_view;
            LCRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            // A SmartRefreshLayout, distinct from the SwipeRefreshLayout used in other layouts.
            id = R.id.page_video_refresh_layout;
            SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout == null) {
                break missingId;
            }

            id = R.id.titleText;
            LCTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.subtitleText;
            LCTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            // The root is passed twice, once as rootView and once as the drawerLayout cast made
            // earlier.
            return new FragmentPageVideoBinding((DrawerFullEdgeLayout) rootView, topCard, middleCard,
                    bottomCard, drawerLayout, constraintLayout, detailRecyclerView, toolbar, spacer,
                    dismissLayout, recyclerView, refreshLayout, titleText, subtitleText);
        }
        // For example, a missing subtitle view makes the message end in id/subtitleText.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
