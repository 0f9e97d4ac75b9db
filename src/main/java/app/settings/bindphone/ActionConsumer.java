/*
 * Wraps a lookup of BindPhoneViewModel as a zero-argument Kotlin function, so the caller decides
 * when it runs. Each invoke asks the provider built from the held activity for the instance
 * registered under that class.
 */
package app.settings.bindphone;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

import Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwww.Kkkkkkkkkkkkkkkkkkkkkkkkkk;

import com.selrolix.dalsaren.ui.settings.acountmanager.BindPhoneActivity;

// Lazily obtains the phone binding view model scoped to the activity.
public final class ActionConsumer extends Lambda<BindPhoneViewModel> implements Function0<BindPhoneViewModel> {
   public final BindPhoneActivity activity;

   public ActionConsumer(BindPhoneActivity activity) {
      super(0);
      this.activity = activity;
   }

   @Override
   public final BindPhoneViewModel invoke() {
      return Kkkkkkkkkkkkkkkkkkkkkkkkkk.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(this.activity).get(BindPhoneViewModel.class);
   }
}
