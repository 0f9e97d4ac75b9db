/*
 * Shows the chat screen from the library conversation activity it extends, then recolours the
 * system bars and window. It also clears two badge counters on the IO executor, off the main
 * thread.
 */
package com.selrolix.dalsaren.ui.main.profile.activity

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle

import com.meiqia.meiqiasdk.activity.MQConversationActivity
import com.draberia.dalsaren.common.core.ThreadPoolManager
import com.draberia.dalsaren.common.util.setNavigationBarLight
import com.draberia.dalsaren.common.util.setStatusBarLight
import com.selrolix.dalsaren.common.badgenumber.BadgeNumber
import com.selrolix.dalsaren.common.badgenumber.BadgeNumberTreeManager

class LanfanFeedbackActivity : MQConversationActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusBarLight(window, false)
        setNavigationBarLight(window, true);

        window.statusBarColor = Color.WHITE
        window.setBackgroundDrawable(ColorDrawable(Color.BLACK))
        // Runs only after the window setup above, so a failure while clearing cannot block the
        // screen from showing.
        ThreadPoolManager.ioExecutor().execute {
            clearBadgeNumbers()
        }
    }

    companion object {
        /**
         * Each call clears one badge node, given by its fixed id with a count of zero.
         */
        private fun clearBadgeNumbers() {
            BadgeNumberTreeManager.treeManager.clearBadgeNumber(BadgeNumber(262149, 0))
            BadgeNumberTreeManager.treeManager.clearBadgeNumber(BadgeNumber(262148, 0))
        }
    }
}
