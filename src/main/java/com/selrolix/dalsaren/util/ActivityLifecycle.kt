/*
 * Tracks how many activities of the whole app have been started but not yet stopped, using the
 * activity lifecycle callbacks. It also keeps the count from before each change, so callers can
 * tell that the app has just left the foreground. Only the start and stop callbacks change state;
 * the others are empty. When LCConstants.isFirDevBuild is true, each change posts the new count to
 * EventBus, plus an app-state event on entering or leaving the foreground. One shared instance
 * comes from the Loader object, and three accessors return it.
 */
package com.selrolix.dalsaren.util

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.annotation.Keep
import com.selrolix.dalsaren.common.event.OnAppStateChangeEvent
import com.draberia.dalsaren.common.util.EventBus
import com.selrolix.dalsaren.config.LCConstants
import com.selrolix.dalsaren.model.OnForegroundStateChangeEvent

@Keep
class ActivityLifecycle private constructor() : Application.ActivityLifecycleCallbacks {
    /**
     * -1 means no activity has started yet; the first start jumps straight to 1 rather than 0.
     */
    var activityCount = -1
        private set

    /**
     * 上一次的 activityCount, 即 activityCount 变化之前的值
     */
    private var lastActivityCount = -1

    /**
     * False both before any start (-1) and once every started activity has stopped (0).
     */
    val isForeground: Boolean
        @JvmName("foreground") get() = activityCount > 0

    fun isForeground(): Boolean = isForeground

    fun isReBackForeground(): Boolean = isReBackForeground

    /**
     * True only right after the last started activity stopped, e.g. a count of 1 followed by a
     * stop gives activityCount 0 and lastActivityCount 1; the next start or stop overwrites
     * lastActivityCount, so the answer changes.
     */
    val isReBackForeground: Boolean
        @JvmName("reBackForeground") get() {
            LCLogger.logDebug(
                TAG, "isReBackForeground" +
                    " -- activityCount = " + activityCount +
                    " lastActivityCount = " + lastActivityCount
            )
            if (activityCount == 0 && lastActivityCount > 0) {
                return true
            }
            return false
        }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    override fun onActivityStarted(activity: Activity) {
        lastActivityCount = activityCount
        // Turns the initial -1 into 1, so the marker value is never counted as an activity.
        if (activityCount == -1) {
            activityCount = 1
        } else {
            ++activityCount
        }
        LCLogger.logDebug(
            TAG, "activityCount = " + activityCount +
                " lastActivityCount = " + lastActivityCount
        )
        if (LCConstants.isFirDevBuild) {
            // A count of 1 means the app has just come to the foreground, whether the count came
            // from -1 or from 0.
            if (activityCount == 1) {
                EventBus.get().postEvent(OnAppStateChangeEvent(true))
            }
            EventBus.get().postEvent(OnForegroundStateChangeEvent(activityCount))
        }
    }

    override fun onActivityResumed(activity: Activity) {
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
        lastActivityCount = activityCount
        --activityCount
        LCLogger.logDebug(
            TAG, "activityCount = " + activityCount +
                " lastActivityCount = " + lastActivityCount
        )
        if (LCConstants.isFirDevBuild) {
            // A count of 0 means the last started activity has stopped, so the app is reported as
            // gone to the background.
            if (activityCount == 0) {
                EventBus.get().postEvent(OnAppStateChangeEvent(false))
            }
            EventBus.get().postEvent(OnForegroundStateChangeEvent(activityCount))
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }

    object Loader {
        val instance: ActivityLifecycle = ActivityLifecycle()
    }

    companion object {
        private const val TAG = "ActivityLifecycle"

        /**
         * get, instance and getInstance all return the same Loader.instance; JvmName and JvmStatic
         * keep their Java-side names distinct.
         */
        @JvmStatic
        fun get(): ActivityLifecycle = Loader.instance

        val instance: ActivityLifecycle
            @JvmName("instanceValue") get() = Loader.instance

        @JvmStatic
        fun getInstance(): ActivityLifecycle = Loader.instance
    }
}
