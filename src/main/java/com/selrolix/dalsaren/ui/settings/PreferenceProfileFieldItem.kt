/*
 * Base for editable profile rows: subclasses stream the stored value, and value holds the edited
 * text.
 */
package com.selrolix.dalsaren.ui.settings

import io.reactivex.Observable

abstract class PreferenceProfileFieldItem(
    val title: String
) : BasePreference() {

    abstract fun observeValue(): Observable<String>

    var value: String? = null
}
