package app.settings.bindphone;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

import Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwww.Kkkkkkkkkkkkkkkkkkkkkkkkkk;

import com.selrolix.dalsaren.ui.settings.acountmanager.AccountManagerActivity;

/**
 * Looks up FragmentUtils by class in the account manager activity's scope; nothing is resolved
 * until invoke runs.
 */
public final class BannerVideoPresenter extends Lambda<FragmentUtils> implements Function0<FragmentUtils> {
   public final AccountManagerActivity activity;

   public BannerVideoPresenter(AccountManagerActivity activity) {
      super(0);
      this.activity = activity;
   }

   @Override
   public final FragmentUtils invoke() {
      return Kkkkkkkkkkkkkkkkkkkkkkkkkk.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(this.activity).get(FragmentUtils.class);
   }
}
