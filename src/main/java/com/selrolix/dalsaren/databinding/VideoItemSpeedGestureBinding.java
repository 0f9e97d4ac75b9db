/*
 * Binds a card layout to its Lottie animation child, giving typed access to both, where the root
 * card also serves as the speed card. bind is the one method that looks views up by ID; the
 * constructor only stores what it is given.
 */
package com.selrolix.dalsaren.databinding;

import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.selrolix.dalsaren.R;

public final class VideoItemSpeedGestureBinding implements ViewBinding {
  public final CardView rootView;

  public final CardView speedCard;

  public final LottieAnimationView animationView;

  public VideoItemSpeedGestureBinding(CardView rootView, CardView speedCard,
      LottieAnimationView animationView) {
    this.rootView = rootView;
    this.speedCard = speedCard;
    this.animationView = animationView;
  }

  @Override
  public CardView getRoot() {
    return rootView;
  }

  public static VideoItemSpeedGestureBinding bind(View rootView) {
    CardView speedCard = (CardView) rootView;
    int id;
    // The labeled block lets a failed lookup break out while id still holds the ID that was
    // searched for, so the code after the block can name that resource.
    missingId: {
      id = R.id.laVideoSpeedGesture;
      LottieAnimationView animationView = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      // The root is passed twice because the root view is itself the speed card.
      return new VideoItemSpeedGestureBinding(speedCard, speedCard, animationView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
