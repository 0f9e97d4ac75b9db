/*
 * Base for editable profile fields: a source for the initial value, a mutable value that starts
 * null, and an update key-value pair.
 */
package com.selrolix.dalsaren.ui.settings.items

import io.reactivex.Observable

abstract class PreferenceProfileFieldItem(
    val title: String
) : BasePreference() {
  var value : String? = null

  abstract fun provideInitialValue(): Observable<String>

  abstract fun buildPair(): Pair<String, String>?
}
