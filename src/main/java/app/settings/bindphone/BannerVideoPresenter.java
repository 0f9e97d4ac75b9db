package app.settings.bindphone;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

import Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwww.Kkkkkkkkkkkkkkkkkkkkkkkkkk;

import com.selrolix.dalsaren.ui.settings.acountmanager.AccountManagerActivity;

/**
 * Looks up AccountManagerViewModel by class in the account manager activity's scope; nothing is resolved
 * until invoke runs.
 */
public final class BannerVideoPresenter extends Lambda<AccountManagerViewModel> implements Function0<AccountManagerViewModel> {
   public final AccountManagerActivity activity;

   public BannerVideoPresenter(AccountManagerActivity activity) {
      super(0);
      this.activity = activity;
   }

   @Override
   public final AccountManagerViewModel invoke() {
      return Kkkkkkkkkkkkkkkkkkkkkkkkkk.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(this.activity).get(AccountManagerViewModel.class);
   }
}
