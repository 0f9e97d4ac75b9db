/*
 * Binds a LinearLayoutCompat root to a ChunchunToolbar and three LCTextView children found by
 * resource id. bind looks up the toolbar and then the texts in a fixed order, breaking out at the
 * first absent id and throwing a NullPointerException that names it. If all four are present, it
 * casts the root and returns the instance, whose final fields keep those references for its
 * lifetime.
 */
package com.selrolix.dalsaren.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selrolix.dalsaren.R;
import com.selrolix.dalsaren.common.infrastructure.LCTextView;
import com.selrolix.dalsaren.util.view.ChunchunToolbar;

public final class FragmentPrimeServiceStateMentBinding implements ViewBinding {
@NonNull
public final LinearLayoutCompat rootView;

@NonNull
public final ChunchunToolbar toolbar;

/**
 * As set in bind, firstText, secondText and thirdText hold the views with ids tvCancelReservation,
 * tvPay and tvRenewal respectively.
 */
@NonNull
public final LCTextView firstText;

@NonNull
public final LCTextView secondText;

@NonNull
public final LCTextView thirdText;

public FragmentPrimeServiceStateMentBinding(@NonNull LinearLayoutCompat rootView,
    @NonNull ChunchunToolbar toolbar, @NonNull LCTextView firstText,
    @NonNull LCTextView secondText, @NonNull LCTextView thirdText) {
  this.rootView = rootView;
  this.toolbar = toolbar;
  this.firstText = firstText;
  this.secondText = secondText;
  this.thirdText = thirdText;
}

@Override
@NonNull
public LinearLayoutCompat getRoot() {
  return rootView;
}

@NonNull
public static FragmentPrimeServiceStateMentBinding bind(@NonNull View rootView) {
  // Leaves the block with the id of the first required view that is missing.
  int id;
  missingId: {
    // The toolbar is looked up under the serviceStateMent id, so a layout bound here must give its
    // ChunchunToolbar that id.
    id = R.id.serviceStateMent;
    ChunchunToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
    if (toolbar == null) {
      break missingId;
    }

    id = R.id.tvCancelReservation;
    LCTextView firstText = ViewBindings.findChildViewById(rootView, id);
    if (firstText == null) {
      break missingId;
    }

    id = R.id.tvPay;
    LCTextView secondText = ViewBindings.findChildViewById(rootView, id);
    if (secondText == null) {
      break missingId;
    }

    id = R.id.tvRenewal;
    LCTextView thirdText = ViewBindings.findChildViewById(rootView, id);
    if (thirdText == null) {
      break missingId;
    }

    // The cast runs only after all four lookups pass, so a root that is not a LinearLayoutCompat
    // fails with ClassCastException rather than the missing-view exception.
    return new FragmentPrimeServiceStateMentBinding((LinearLayoutCompat) rootView, toolbar,
        firstText, secondText, thirdText);
  }
  // For a layout holding the toolbar and tvCancelReservation but no tvPay, id is R.id.tvPay here,
  // so the message names tvPay and tvRenewal is never checked.
  String missingId = rootView.getResources().getResourceName(id);
  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
