/*
 * Wraps an inflated CoordinatorLayout tree and hands out typed references to the ImageView,
 * LCPrettyImageView and ViewPager2 found beneath it by resource id. The static bind looks each
 * child up in a fixed order and builds the nested collect binding along the way. It then either
 * returns a new instance or throws a NullPointerException naming the first absent id. getRoot
 * gives back the same root object that bind received.
 */
package com.selrolix.dalsaren.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.selrolix.dalsaren.R;
import com.selrolix.dalsaren.common.infrastructure.LCPrettyImageView;

public final class ActivityVideoBinding implements ViewBinding {
@NonNull
public final CoordinatorLayout rootView;

@NonNull
public final ImageView image;

@NonNull
public final LCPrettyImageView prettyImage;

@NonNull
public final ViewPager2 pager;

public ActivityVideoBinding(@NonNull CoordinatorLayout rootView,
    @NonNull ImageView image, @NonNull LCPrettyImageView prettyImage,
    @NonNull ViewAlreadyAddToCollectalbumBinding viewAlreadyAddToCollectalbum,
    @NonNull ViewPager2 pager) {
  this.rootView = rootView;
  this.image = image;
  this.prettyImage = prettyImage;
  this.pager = pager;
}

@Override
@NonNull
public CoordinatorLayout getRoot() {
  return rootView;
}

/**
 * Each lookup runs only if every earlier one succeeded, so when ivVideo and vp2Video are both
 * absent the message names ivVideo. The cast of rootView to CoordinatorLayout happens only after
 * all lookups pass, so a root of another type that has every child ends in a ClassCastException
 * instead.
 */
@NonNull
public static ActivityVideoBinding bind(@NonNull View rootView) {
  // Leaves the block with the id of the first required view that is missing.
  int id;
  missingId: {
    id = R.id.activity_video_close;
    ImageView image = ViewBindings.findChildViewById(rootView, id);
    if (image == null) {
      break missingId;
    }

    id = R.id.ivVideo;
    LCPrettyImageView prettyImage = ViewBindings.findChildViewById(rootView, id);
    if (prettyImage == null) {
      break missingId;
    }

    id = R.id.viewCollect;
    View viewAlreadyAddToCollectalbum = ViewBindings.findChildViewById(rootView, id);
    if (viewAlreadyAddToCollectalbum == null) {
      break missingId;
    }
    // Built only once the viewCollect view is known to be non-null; the views inside it are
    // resolved by that binding's own bind.
    ViewAlreadyAddToCollectalbumBinding binding_viewAlreadyAddToCollectalbum = ViewAlreadyAddToCollectalbumBinding.bind(viewAlreadyAddToCollectalbum);

    id = R.id.vp2Video;
    ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
    if (pager == null) {
      break missingId;
    }

    return new ActivityVideoBinding((CoordinatorLayout) rootView, image, prettyImage,
        binding_viewAlreadyAddToCollectalbum, pager);
  }
  // Reached only through a break, so id holds the id whose lookup returned null; getResourceName
  // turns it into its package:type/entry name for the message.
  String missingId = rootView.getResources().getResourceName(id);
  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
