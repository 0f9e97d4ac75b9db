/*
 * Account and security row; its default title is looked up from resources when the item is
 * constructed.
 */
package com.selrolix.dalsaren.ui.settings.items

import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.util.AppUtils

class PreferenceAccountInfoItem(
        val title: String = AppUtils.getString(R.string.string_account_and_security)
) : BasePreference() {
}
