/*
 * Packages creation of the send-code countdown as a zero-argument Kotlin function. Each invoke
 * builds a new TagSelectionObserver and passes this object, so the timer can reach the activity.
 */
package app.settings.bindphone;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

import com.selrolix.dalsaren.ui.settings.acountmanager.BindPhoneActivity;

// Lazily creates the 60 second countdown shown after a code was requested.
public final class BannerModel extends Lambda<TagSelectionObserver> implements Function0<TagSelectionObserver> {
   public final BindPhoneActivity activity;

   public BannerModel(BindPhoneActivity activity) {
      super(0);
      this.activity = activity;
   }

   @Override
   public final TagSelectionObserver invoke() {
      // A 60000 ms total with 1000 ms ticks gives about one update per second for one minute.
      return new TagSelectionObserver(this, 60000L, 1000L);
   }
}
