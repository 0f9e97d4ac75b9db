/*
 * Self-introduction field whose stream reads the current user's description once per subscription,
 * or empty when there is none. It exposes the edit as a key-value pair.
 */
package com.selrolix.dalsaren.ui.settings

import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.config.LCApp
import com.selrolix.dalsaren.persistence.sharedpref.UserRegistry
import io.reactivex.Observable

class PreferenceSelfIntroItem : PreferenceProfileFieldItem(LCApp.app.getString(R.string.settings_self_intro_title)) {

    override fun observeValue(): Observable<String> {
       return Observable.fromCallable {
            UserRegistry.getCurrentUser()?.desc.orEmpty()
        }
    }

    fun getDescPair(): Pair<String, String> {
        // Null and empty both give ("desc", ""), so the !! below only ever sees a non-empty value.
        return if (value.isNullOrEmpty()) {
            Pair("desc", "")
        } else {
            Pair("desc", value!!)
        }
    }
}
