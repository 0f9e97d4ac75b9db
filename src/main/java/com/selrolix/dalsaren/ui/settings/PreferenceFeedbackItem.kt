/*
 * Data for the feedback row: a title that defaults to the localized feedback label, and an unread
 * flag that defaults to false.
 */
package com.selrolix.dalsaren.ui.settings

import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.config.LCApp

class PreferenceFeedbackItem(val title:String = LCApp.app.getString(R.string.profile_menu_item_feedback)
,val hasUnread:Boolean = false) : BasePreference()
