/*
 * Opens a customer-service conversation screen built on a library base activity. The companion
 * builds the launch intent and attaches the signed-in user's id and contact fields as client info.
 * onCreate then restyles the window and resets two badge counters away from the UI thread.
 */
package com.selrolix.dalsaren.ui.main.profile

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import com.meiqia.meiqiasdk.activity.MQConversationActivity
import com.meiqia.meiqiasdk.util.MQIntentBuilder
import com.selrolix.dalsaren.common.badgenumber.BadgeNumber
import com.selrolix.dalsaren.common.badgenumber.BadgeNumberTreeManager
import com.draberia.dalsaren.common.core.ThreadPoolManager
import com.draberia.dalsaren.common.util.setLightStatusBar
import com.draberia.dalsaren.common.util.setStatusBarTransparent
import com.selrolix.dalsaren.persistence.sharedpref.UserRegistry2
import com.selrolix.dalsaren.util.AppUtils
import com.selrolix.dalsaren.util.LCLogger

class LanfanFeedbackActivity : MQConversationActivity() {
    companion object {
        /**
         * The blank defaults let callers pass only the fields they know. The user id and channel
         * are read fresh on each call.
         */
        fun createFeedbackIntent(
            context: Context,
            name: String = "",
            avatar: String = "",
            tel: String = "") : Intent {
            // For example, for user 42 the map holds id=42 and comment=id:42, next to name,
            // avatar, tel and the channel as source.
            val map = hashMapOf(
                Pair("name", name),
                Pair("avatar", avatar),
                Pair("tel", tel),
                Pair("id", UserRegistry2.instance.userId),
                Pair("source", AppUtils.getChannelName()),
                Pair("comment", "id:" + UserRegistry2.instance.userId)
            )
            LCLogger.d("LanfanFeedbackActivity", "map = $map")
            val builder = MQIntentBuilder(context, LanfanFeedbackActivity::class.java)
            val intent = builder
                .setCustomizedId(UserRegistry2.instance.userId)
                .setClientInfo(map)
                .updateClientInfo(map)
                .build()
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // These steps run after super.onCreate, so they override the window setup done by the base
        // class.
        setStatusBarTransparent(window, false)
        setLightStatusBar(window, true)
        window.statusBarColor = Color.WHITE
        window.setBackgroundDrawable(ColorDrawable(Color.BLACK))

        // 进入美洽界面后，把消息数目变为0
        ThreadPoolManager.serialExecutor.execute {
            // Both counters are saved as 0 on the executor rather than inline, so onCreate does
            // not wait for the writes.
            BadgeNumberTreeManager.instance.saveBadgeNumber(BadgeNumber(262149, 0))
            BadgeNumberTreeManager.instance.saveBadgeNumber(BadgeNumber(262148, 0))
        }
    }
}
