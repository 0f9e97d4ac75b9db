/*
 * Acts as a two-index callback for tab changes on the bottom bar. A logged-out user picking tab 2
 * or 3 is sent to login; other changes reach the home activity and are posted on the event bus.
 */
package com.selrolix.dalsaren.ui.main.home

import com.selrolix.dalsaren.common.EventBus
import com.selrolix.dalsaren.model.user.UserManager
import com.selrolix.dalsaren.ui.infrastructure.bottombar.BottomBar
import com.selrolix.dalsaren.ui.infrastructure.bottombar.BottomTab
import com.selrolix.dalsaren.ui.user.login.LoginActivity

class TabSelectHandler(
    private val bar: BottomBar,
    private val activity: HomeActivity,
    private val tabFirst: BottomTab,
    private val tabSecond: BottomTab,
    private val tabThird: BottomTab,
    private val tabFourth: BottomTab
) : (Int, Int) -> Unit {

    override fun invoke(oldIndex: Int, newIndex: Int) {
        // Tabs 2 and 3 need a logged-in user; otherwise open login and restore the previous tab
        if ((newIndex == 2 || newIndex == 3) && !UserManager.isLogin()) {
            activity.startActivity(LoginActivity.createIntent(activity))
            bar.setSelectState(oldIndex)
        } else {
            activity.onTabSelected(oldIndex, newIndex)
            // Posted only after the activity has handled the switch.
            EventBus.get().post(CustomTagView(newIndex))
        }

    }
}
