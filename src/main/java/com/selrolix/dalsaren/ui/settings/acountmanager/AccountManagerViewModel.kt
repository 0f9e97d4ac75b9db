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
}
