/*
 * Implements the country code picker's text callback with fixed Chinese strings for the dialog's
 * search hint, empty-result message and title.
 */
package app.settings.bindphone;

import com.hbb20.CountryCodePicker;

// Supplies the texts shown in the country picker dialog.
public final class BannerItemCollectClickListener implements CountryCodePicker.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww_2 {
   /**
    * The language and defaultText arguments are ignored, so these texts stay the same whatever
    * language the picker uses.
    */
   @Override
   public String getCCPDialogSearchHintText(CountryCodePicker.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwww_2 language, String defaultText) {
      return "搜索...";
   }

   @Override
   public String getCCPDialogNoResultACK(CountryCodePicker.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwww_2 language, String defaultText) {
      return "没有找到";
   }

   @Override
   public String getCCPDialogTitle(CountryCodePicker.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwww_2 language, String defaultText) {
      return "选择国家/地区";
   }
}
