/*
 * Feedback row with a title from resources and an unread flag that defaults to false.
 */
package com.selrolix.dalsaren.ui.settings.items

import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.config.LCApp

class PreferenceFeedbackItem (
        val title:String = LCApp.getContext().getString(R.string.string_user_info_item_feed_back),
        val hasUnread:Boolean = false
):BasePreference(){
}
