/*
 * Pairs a user record with a styled copy of that user's name.
 */
package com.selrolix.dalsaren.ui.search.user.model

import android.text.SpannableString
import com.selrolix.dalsaren.model.use.UserData

data class SearchUserData(val userData: UserData, val nameSpan: SpannableString)
