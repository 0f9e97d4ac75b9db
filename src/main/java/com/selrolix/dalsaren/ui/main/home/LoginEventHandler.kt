/*
 * Handles a login event on the home screen: it always refreshes user info, and when re-login is
 * needed it clears UserRegistry2 and runs checkLogin inside toMain.
 */
package com.selrolix.dalsaren.ui.main.home

import com.draberia.dalsaren.common.ktx.toMain
import com.selrolix.dalsaren.persistence.sharedpref.UserRegistry2
import com.selrolix.dalsaren.ui.settings.LcLoginEvent
import com.selrolix.dalsaren.ui.user.checkLogin

suspend fun handleLoginEvent(activity: HomeActivity, event: LcLoginEvent) {
    activity.run {
        viewModel.fetchUserInfo()
        if (event.needReLogin) {
            UserRegistry2.clear()
            toMain {
                checkLogin()
            }
        }
    }
}
