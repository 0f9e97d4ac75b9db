/*
 * Decides whether to replay the splash ad over the current screen when the app comes back, and
 * shows it in that activity's content view. tryShow checks event order, the agreement, the minimum
 * interval and the activity type. It then sets showing and starts a SplashAdOverlayController,
 * whose onFinished clears the shared state. overlay holds the running controller.
 */
package com.selrolix.dalsaren.ui.main.home

import android.app.Activity
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleEventObserver
import kotlin.jvm.internal.Ref
import unnamed.ActivityDestroyObserver
import unnamed.PrivacyAgreementPrefs

object SplashAdHotStartManager {

    /**
     * Zero or less disables the hot-start ad.
     */
    @Volatile
    var minIntervalSeconds: Int = 0

    @Volatile
    var lastTimestamp: Long = 0L

    @Volatile
    var showing: Boolean = false

    var overlay: SplashAdOverlayController? = null

    fun tryShow(
        activity: Activity,
        intervalMs: Long,
        elapsedMs: Long,
    ) {
        // Ignore repeated or out-of-order events.
        if (elapsedMs <= lastTimestamp) return
        // Stored before the remaining checks, so a rejected call still uses up its timestamp.
        lastTimestamp = elapsedMs

        if (PrivacyAgreementPrefs.isAgreementPending()) return
        if (showing) return
        if (minIntervalSeconds <= 0) return
        if (intervalMs <= 0L) return
        // For example, a minIntervalSeconds of 30 needs an intervalMs of at least 30000, so a
        // value of 20000 returns here.
        if (intervalMs < minIntervalSeconds * 1000L) return

        val fragmentActivity = activity as? FragmentActivity ?: return
        // SplashActivity runs its own ad.
        if (fragmentActivity is SplashActivity) return
        val container = fragmentActivity.findViewById<FrameLayout>(android.R.id.content) ?: return

        showing = true
        // The holder lets onFinished reach an observer that is created after the controller.
        val observer = Ref.ObjectRef<LifecycleEventObserver>()

        val controller = SplashAdOverlayController(
            activity = fragmentActivity,
            container = container,
            borderDp = -1,
            onShowStart = null,
            onFinished = {
                observer.element?.let { fragmentActivity.lifecycle.removeObserver(it) }
                overlay = null
                showing = false
            },
        )

        // Filled in after the controller exists; onFinished removes it from the lifecycle when the
        // ad ends.
        observer.element = ActivityDestroyObserver(fragmentActivity, observer)

        fragmentActivity.lifecycle.addObserver(observer.element!!)

        controller.start()
        overlay = controller
    }
}
