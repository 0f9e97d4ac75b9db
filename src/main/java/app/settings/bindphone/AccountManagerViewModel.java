/*
 * Holds two boolean flags, nU and mU, for the account manager screen; each starts false and
 * changes only through its setter or a direct field write.
 */
package app.settings.bindphone;

import com.selrolix.dalsaren.ui.base.BaseViewModel;

public final class AccountManagerViewModel extends BaseViewModel {
   public boolean nU;
   public boolean mU;

   public final void setNu(boolean nU) {
      this.nU = nU;
   }

   public final void setMu(boolean mU) {
      this.mU = mU;
   }

   public final boolean getNu() {
      return this.nU;
   }

   public final boolean getMu() {
      return this.mU;
   }
}
