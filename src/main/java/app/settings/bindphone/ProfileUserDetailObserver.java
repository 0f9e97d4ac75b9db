package app.settings.bindphone;

import kotlin.Unit;

import com.selrolix.dalsaren.ui.settings.acountmanager.AccountManagerActivity;
import com.selrolix.dalsaren.ui.settings.acountmanager.BindPhoneActivity;

// Opens the phone binding screen when the click event arrives.
public final class ProfileUserDetailObserver<T> implements Wwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwww_2<Unit> {
   public final AccountManagerActivity activity;

   public ProfileUserDetailObserver(AccountManagerActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void accept(Unit unit) {
      // Reads the view model's nU flag when the event arrives and passes it in
      // BindPhoneActivityArgs, so the new screen gets the value current at click time and not one
      // captured when the observer was built.
      this.activity.startActivity(BindPhoneActivity.Companion.newIntent(this.activity, new BindPhoneActivity.BindPhoneActivityArgs(AccountManagerActivity.getViewModel(this.activity).getNu())));
   }
}
