/*
 * Binds an ElasticDragDismissFrameLayout root to CardViews, an ImageView, a nested collect
 * binding, two LCTextViews and a ViewPager2. bind checks each id in a fixed order and throws a
 * NullPointerException naming the first absent one. Otherwise it returns an instance built from
 * the found views. The root is held twice, as rootView and as elasticLayout, and both refer to the
 * same object.
 */
package com.selrolix.dalsaren.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.selrolix.dalsaren.R;
import com.selrolix.dalsaren.common.infrastructure.ElasticDragDismissFrameLayout;
import com.selrolix.dalsaren.common.infrastructure.LCTextView;

public final class FragmentVideoHorizontalNewBinding implements ViewBinding {
@NonNull
public final ElasticDragDismissFrameLayout rootView;

/**
 * cardView1 and cardView2 hold the views with ids cardCollectToNote and cardCreateNote, as set in
 * bind.
 */
@NonNull
public final CardView cardView1;

@NonNull
public final CardView cardView2;

/**
 * The same object as rootView, since bind fills both from one root view.
 */
@NonNull
public final ElasticDragDismissFrameLayout elasticLayout;

@NonNull
public final ImageView image;

/**
 * Wraps the view found under llCollectSnack in its own binding.
 */
@NonNull
public final ViewAlreadyAddToCollectalbumBinding viewAlreadyAddToCollectalbum;

/**
 * firstText is the view with id tvVideoCollect and secondText the one with id tvVideoCreateNote.
 */
@NonNull
public final LCTextView firstText;

@NonNull
public final LCTextView secondText;

@NonNull
public final ViewPager2 pager;

public FragmentVideoHorizontalNewBinding(@NonNull ElasticDragDismissFrameLayout rootView,
    @NonNull CardView cardView, @NonNull CardView cardView1, @NonNull CardView cardView2,
    @NonNull ElasticDragDismissFrameLayout elasticLayout, @NonNull ImageView image,
    @NonNull ViewAlreadyAddToCollectalbumBinding viewAlreadyAddToCollectalbum,
    @NonNull LCTextView firstText, @NonNull LCTextView secondText, @NonNull ViewPager2 pager) {
  this.rootView = rootView;
  this.cardView1 = cardView1;
  this.cardView2 = cardView2;
  this.elasticLayout = elasticLayout;
  this.image = image;
  this.viewAlreadyAddToCollectalbum = viewAlreadyAddToCollectalbum;
  this.firstText = firstText;
  this.secondText = secondText;
  this.pager = pager;
}

@Override
@NonNull
public ElasticDragDismissFrameLayout getRoot() {
  return rootView;
}

@NonNull
public static FragmentVideoHorizontalNewBinding bind(@NonNull View rootView) {
  // Leaves the block with the id of the first required view that is missing.
  int id;
  missingId: {
    id = R.id.cardCollect;
    CardView cardView = ViewBindings.findChildViewById(rootView, id);
    if (cardView == null) {
      break missingId;
    }

    id = R.id.cardCollectToNote;
    CardView cardView1 = ViewBindings.findChildViewById(rootView, id);
    if (cardView1 == null) {
      break missingId;
    }

    id = R.id.cardCreateNote;
    CardView cardView2 = ViewBindings.findChildViewById(rootView, id);
    if (cardView2 == null) {
      break missingId;
    }

    // This cast sits between lookups. It runs only once the three cards are found, and a root of
    // another type throws ClassCastException here, before ivClose or any later id is checked.
    ElasticDragDismissFrameLayout elasticLayout = (ElasticDragDismissFrameLayout) rootView;

    id = R.id.ivClose;
    ImageView image = ViewBindings.findChildViewById(rootView, id);
    if (image == null) {
      break missingId;
    }

    id = R.id.llCollectSnack;
    View viewAlreadyAddToCollectalbum = ViewBindings.findChildViewById(rootView, id);
    if (viewAlreadyAddToCollectalbum == null) {
      break missingId;
    }
    // Created as soon as llCollectSnack is found, before the text and pager checks. If a later
    // lookup fails, the method throws and this binding is dropped with it.
    ViewAlreadyAddToCollectalbumBinding binding_viewAlreadyAddToCollectalbum = ViewAlreadyAddToCollectalbumBinding.bind(viewAlreadyAddToCollectalbum);

    id = R.id.tvVideoCollect;
    LCTextView firstText = ViewBindings.findChildViewById(rootView, id);
    if (firstText == null) {
      break missingId;
    }

    id = R.id.tvVideoCreateNote;
    LCTextView secondText = ViewBindings.findChildViewById(rootView, id);
    if (secondText == null) {
      break missingId;
    }

    id = R.id.vp2ItemVideo;
    ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
    if (pager == null) {
      break missingId;
    }

    // The cast of rootView here cannot fail, because the same cast at the elasticLayout step
    // already succeeded on this object.
    return new FragmentVideoHorizontalNewBinding((ElasticDragDismissFrameLayout) rootView,
        cardView, cardView1, cardView2, elasticLayout, image, binding_viewAlreadyAddToCollectalbum,
        firstText, secondText, pager);
  }
  // For a layout with every view except vp2ItemVideo, id still holds R.id.vp2ItemVideo here, so
  // the message ends in that id's package:type/entry name.
  String missingId = rootView.getResources().getResourceName(id);
  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
