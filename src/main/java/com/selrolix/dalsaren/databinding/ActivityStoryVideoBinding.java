/*
 * Binds the story video layout: a FrameLayout root holding a fragment container and an included
 * layout that gets its own binding. bind finds the fragment container, takes the root itself as
 * the content layout, then finds the include and wraps it. A missing id raises a
 * NullPointerException that names it.
 */
package com.selrolix.dalsaren.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selrolix.dalsaren.R;

public final class ActivityStoryVideoBinding implements ViewBinding {
    public final FrameLayout rootView;

    public final FragmentContainerView fragmentContainer;

    /**
     * Same object as rootView, because bind assigns the root to both fields.
     */
    public final FrameLayout contentLayout;

    /**
     * Nested binding for the included layout, not a view.
     */
    public final ViewAlreadyAddToCollectalbumBinding collectAlbumBinding;

    public ActivityStoryVideoBinding(FrameLayout rootView,
            FragmentContainerView fragmentContainer, FrameLayout contentLayout,
            ViewAlreadyAddToCollectalbumBinding collectAlbumBinding) {
        this.rootView = rootView;
        this.fragmentContainer = fragmentContainer;
        this.contentLayout = contentLayout;
        this.collectAlbumBinding = collectAlbumBinding;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static ActivityStoryVideoBinding bind(View rootView) {
        // Stops at the first missing child view and reports its id.
        int id;
        missingId: {
            id = R.id.fragment_container;
            FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
            if (fragmentContainer == null) {
                break missingId;
            }

            // No lookup happens here. The content layout is the root itself, so it can never be
            // the missing view.
            FrameLayout contentLayout = (FrameLayout) rootView;

            id = R.id.collect_album_binding;
            // The include is fetched as a plain View, since only its presence is checked at this
            // point.
            View collectAlbumBinding = ViewBindings.findChildViewById(rootView, id);
            if (collectAlbumBinding == null) {
                break missingId;
            }
            // The nested binding is built from the include's root before the outer binding exists.
            ViewAlreadyAddToCollectalbumBinding binding_collectAlbumBinding = ViewAlreadyAddToCollectalbumBinding.bind(collectAlbumBinding);

            return new ActivityStoryVideoBinding((FrameLayout) rootView, fragmentContainer,
                    contentLayout, binding_collectAlbumBinding);
        }
        // Only fragment_container or collect_album_binding can reach this point.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
