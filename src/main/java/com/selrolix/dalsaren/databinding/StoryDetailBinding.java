/*
 * Binds the story detail layout: a LinearLayout root with an included top section, a list, a
 * swipe-refresh container, a toolbar and a footer view. bind resolves the include first and wraps
 * it in its own binding, then finds the other four ids. Any missing id raises a
 * NullPointerException naming its resource.
 */
package com.selrolix.dalsaren.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.draberia.dalsaren.common.ui.LCRecyclerView;
import com.selrolix.dalsaren.R;
import com.selrolix.dalsaren.util.view.ChunchunToolbar;

public final class StoryDetailBinding implements ViewBinding {
    public final LinearLayout rootView;

    /**
     * Binding of the layout included under topLayout. It is not a view itself.
     */
    public final StoryDetailTopBinding topBinding;

    public final LCRecyclerView recyclerView;

    public final SwipeRefreshLayout refreshLayout;

    public final ChunchunToolbar toolbar;

    /**
     * Typed as plain View, so only the footer's presence is required, not its class.
     */
    public final View footerView;

    public StoryDetailBinding(LinearLayout rootView,
            StoryDetailTopBinding topBinding, LCRecyclerView recyclerView,
            SwipeRefreshLayout refreshLayout, ChunchunToolbar toolbar,
            View footerView) {
        this.rootView = rootView;
        this.topBinding = topBinding;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.toolbar = toolbar;
        this.footerView = footerView;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static StoryDetailBinding bind(View rootView) {
        // Stops at the first missing child view and reports its id.
        int id;
        missingId: {
            id = R.id.topLayout;
            // topLayout is checked before the other ids. A missing include is therefore reported
            // even when later views are also absent.
            View topLayout = ViewBindings.findChildViewById(rootView, id);
            if (topLayout == null) {
                break missingId;
            }
            // Only the nested binding is kept. The include's own view is not stored as a field.
            StoryDetailTopBinding binding_topLayout = StoryDetailTopBinding.bind(topLayout);

            id = R.id.story_detail_recycler_view;
            LCRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.story_detail_refresh_layout;
            SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout == null) {
                break missingId;
            }

            id = R.id.story_detail_toolbar;
            ChunchunToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.footerView;
            View footerView = ViewBindings.findChildViewById(rootView, id);
            if (footerView == null) {
                break missingId;
            }

            // The root is cast to LinearLayout only after all five lookups succeed.
            return new StoryDetailBinding((LinearLayout) rootView, binding_topLayout, recyclerView,
                    refreshLayout, toolbar, footerView);
        }
        // Only topLayout, story_detail_recycler_view, story_detail_refresh_layout,
        // story_detail_toolbar or footerView can be named here.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
