/*
 * Hosts the notification fragment in the base container activity. It finishes for logged-out users
 * and records a show event on each resume.
 */
package com.selrolix.dalsaren.ui.main.profile

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.selrolix.dalsaren.ui.base.BaseContainerActivity
import com.selrolix.dalsaren.ui.main.notification.NotificationFragment
import com.selrolix.dalsaren.ui.user.isLoggedIn
import com.selrolix.dalsaren.util.TrackUtil

class NotificationActivity : BaseContainerActivity() {
    /**
     * The fragment is built on the first read of fragment. NONE skips locking, so reads must stay
     * on one thread.
     */
    private val notificationFragment by lazy(LazyThreadSafetyMode.NONE) { NotificationFragment.newInstance() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (!isLoggedIn(this)) {
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
        TrackUtil.track("show_notification")
    }

    override val fragment: Fragment
        get() = notificationFragment
}
