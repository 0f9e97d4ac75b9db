/*
 * Reacts to an error by printing its stack trace and asking the owner's list controller to show
 * the localized load-error message. The context for that message comes from the lifecycle owner
 * itself if it is an Activity, from its host activity if it is a Fragment, and otherwise from the
 * app-wide context.
 */
package app.ui.common.list.paged.binding;

import core.lifecycle.ArrayProviderFactory;
import core.lifecycle.ProfileVisibilityObserver;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

import com.selrolix.dalsaren.config.LCApp;

/**
 * Shows the load error message, using a context taken from the lifecycle owner.
 */
public final class ActivityProvider<T> implements ArrayProviderFactory<Throwable> {
   public final BitmapForwarder this$0;
   public final ProfileVisibilityObserver lifecycleOwner;

   public ActivityProvider(BitmapForwarder owner, ProfileVisibilityObserver lifecycleOwner) {
      this.this$0 = owner;
      this.lifecycleOwner = lifecycleOwner;
   }

   @Override
   public final void onChanged(Throwable error) {
      // A null error skips only the stack trace; the message is still shown.
      if (error != null) {
         error.printStackTrace();
      }

      Context context;
      if (this.lifecycleOwner instanceof Activity) {
         context = (Context)this.lifecycleOwner;
      } else if (this.lifecycleOwner instanceof Fragment) {
         Fragment fragment = (Fragment)this.lifecycleOwner;
         // requireActivity throws IllegalStateException if the fragment is not attached to an
         // activity when the error arrives.
         context = fragment.requireActivity();
      } else {
         context = LCApp.Companion.getAppContext();
      }

      this.this$0.getListController().showLoadError(context.getString(com.selrolix.dalsaren.R.string.list_load_error), context);
   }
}
