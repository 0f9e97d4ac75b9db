package com.selrolix.dalsaren.ui.settings.acountmanager

import com.draberia.dalsaren.common.ui.BaseViewModel

class AccountManagerViewModel : BaseViewModel() {
    /**
     * All fields start empty or false until assigned.
     */
    var phone = ""
    var nickname = ""
    var avatarUrl = ""
    var email = ""
    var isWechatBound = false
    var isPhoneBound = false
    var countryCode = ""

    /**
     * The account-deletion token that account/delete.json takes; DeactivateConfirmFragment sends
     * email as that token, so the token is kept there.
     */
    fun setDeleteToken(token: String) {
        email = token
    }

    /** The WeChat check's answer carries the deletion token. */
    fun updateUserInfo(token: String?) {
        email = token.orEmpty()
    }
}
