/*
 * Client version row; title is a constructor parameter only and is not kept as a property.
 */
package com.selrolix.dalsaren.ui.settings.items

import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.util.AppUtils

class PreferenceVersionCodeItem(
        title: String = AppUtils.getString(R.string.string_user_info_item_client_version)
):BasePreference() {

}
