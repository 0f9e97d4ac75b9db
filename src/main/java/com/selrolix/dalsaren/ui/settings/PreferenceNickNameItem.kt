/*
 * A profile field row for the user's name. It reads the current value from UserRegistry and turns
 * a non-empty value into a name update pair.
 */
package com.selrolix.dalsaren.ui.settings

import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.config.LCApp
import com.selrolix.dalsaren.persistence.sharedpref.UserRegistry
import io.reactivex.Observable
import java.util.concurrent.Callable

class PreferenceNickNameItem : PreferenceProfileFieldItem(
    LCApp.app.getString(R.string.preference_labels_name)
) {
    /**
     * fromCallable reads the user when the Observable is subscribed, not when it is created. With
     * no current user it emits an empty string.
     */
    override fun observeValue(): Observable<String> {
        return Observable.fromCallable(
            Callable { UserRegistry.getCurrentUser()?.name ?: "" }
        )
    }

    /**
     * Returns ("name", value) only when value is neither null nor empty. For example, a value of
     * "" or null gives null, so nothing is sent.
     */
    fun getUpdateParam(): Pair<String, String>? {
        return value?.takeIf {
            it.isNotEmpty()
        }?.let {
            Pair("name", it)
        }
    }
}
