/*
 * Self-introduction field that loads the stored user description and builds a desc update pair.
 */
package com.selrolix.dalsaren.ui.settings.items

import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.config.LCApp
import com.selrolix.dalsaren.persistence.sharedpref.UserRegistry
import io.reactivex.Observable

class PreferenceSelfIntroItem : PreferenceProfileFieldItem(
    LCApp.getContext().getString(R.string.string_lfsdk_self_introduction)
) {
  /**
   * Runs on subscription; gives an empty string when getUser returns null.
   */
  override fun provideInitialValue(): Observable<String> = Observable.fromCallable {
    UserRegistry.getUser()?.desc ?: ""
  }

  /**
   * Always returns a pair, so a null or empty value gives ("desc", "").
   */
  override fun buildPair(): Pair<String, String> =
      Pair("desc", value.takeIf { !it.isNullOrEmpty() } ?: "")
}
