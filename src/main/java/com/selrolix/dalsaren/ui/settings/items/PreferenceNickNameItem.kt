/*
 * Nickname field that loads the stored user name and builds a name update pair.
 */
package com.selrolix.dalsaren.ui.settings.items

import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.config.LCApp
import com.selrolix.dalsaren.persistence.sharedpref.UserRegistry
import io.reactivex.Observable

class PreferenceNickNameItem : PreferenceProfileFieldItem(
    LCApp.getContext().getString(R.string.input_nickname)
) {
  /**
   * Runs when subscribed; gives an empty string when getUser returns null.
   */
  override fun provideInitialValue(): Observable<String> = Observable.fromCallable {
    UserRegistry.getUser()?.name ?: ""
  }

  /**
   * Null for a null or empty value; "Ann" gives ("name", "Ann").
   */
  override fun buildPair(): Pair<String, String>? =
      if (value.isNullOrEmpty()) null else Pair("name", value!!)
}
