/*
 * Shows the notification fragment inside a container activity, closing itself when the login check
 * fails and logging a show event on each resume.
 */
package com.selrolix.dalsaren.ui.main.profile.activity

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.selrolix.dalsaren.ui.base.BaseContainerActivity
import com.selrolix.dalsaren.ui.main.notification.NotificationFragment
import com.selrolix.dalsaren.ui.user.checkLogin
import com.selrolix.dalsaren.util.TrackUtil

class NotificationActivity : BaseContainerActivity() {

    private val fragment by lazy(LazyThreadSafetyMode.NONE) { NotificationFragment.newInstance() }

    override fun getFragment(): Fragment {
        return fragment
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (!checkLogin(this)) {
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back to this screen logs another show.
        TrackUtil.trackEvent("show_notification")
    }

}
