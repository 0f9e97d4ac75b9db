/*
 * Click handler that starts the profile screen for the user of the owner's note, using the clicked
 * view's context.
 */
package app.base;

import android.content.Context;
import android.view.View;

import com.selrolix.dalsaren.ui.main.profile.ProfileActivity;

public final class ProfileClickListener implements View.OnClickListener {
   public final AutoPlayScrollListener owner;

   @Override
   public final void onClick(View it) {
      Context context = it.getContext();
      ProfileActivity.Companion companion = ProfileActivity.Companion;
      Context intentContext = it.getContext();
      // The user id is read from the owner when the click happens, not when the listener is
      // created.
      context.startActivity(companion.newIntent(intentContext, this.owner.getNote().getUserId()));
   }

   public ProfileClickListener(AutoPlayScrollListener owner) {
      this.owner = owner;
   }
}
