/*
 * Holds the country code, phone number and verification code for the phone binding screen as
 * mutable strings behind getters and setters.
 */
package app.settings.bindphone;

import com.selrolix.dalsaren.ui.base.BaseViewModel;

public final class BindPhoneViewModel extends BaseViewModel {
   /**
    * Each field starts as an empty string rather than null, so a read before any input returns
    * empty text.
    */
   public String countryCode = "";
   public String phone = "";
   public String code = "";

   public final void setCode(String code) {
      this.code = code;
   }

   public final String getCode() {
      return this.code;
   }

   public final String getCountryCode() {
      return this.countryCode;
   }

   public final String getPhone() {
      return this.phone;
   }

   public final void setCountryCode(String countryCode) {
      this.countryCode = countryCode;
   }

   public final void setPhone(String phone) {
      this.phone = phone;
   }
}
