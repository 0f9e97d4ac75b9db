/*
 * Defers building an ActivityModel for the phone binding activity until the function is invoked.
 * Each invoke calls ActivityModel.of with the stored activity.
 */
package app.settings.bindphone;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

import app.common.model.ActivityModel;

import com.selrolix.dalsaren.ui.settings.acountmanager.BindPhoneActivity;

public final class BooleanNoOpConsumer extends Lambda<ActivityModel> implements Function0<ActivityModel> {
   public final BindPhoneActivity activity;

   public BooleanNoOpConsumer(BindPhoneActivity activity) {
      super(0);
      this.activity = activity;
   }

   @Override
   public final ActivityModel invoke() {
      return ActivityModel.of(this.activity);
   }
}
