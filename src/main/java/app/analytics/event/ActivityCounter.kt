/*
 * Counts the activities currently started, adding one in each start callback and subtracting one
 * in each stop callback, so a count above zero means some activity is visible. The other lifecycle
 * callbacks are ignored, and get() hands every caller one shared instance.
 */
package app.analytics.event

import android.app.Activity
import android.app.Application
import android.os.Bundle

class ActivityCounter : Application.ActivityLifecycleCallbacks {

    /**
     * Moving to a second activity gives 2, because the new one starts before the old one stops,
     * then 1.
     */
    var activityCount = 0
        private set

    override fun onActivityPaused(activity: Activity) {
        //ignore
    }

    override fun onActivityStarted(activity: Activity) {
        ++activityCount
        Logger.debug("ActivityLifecycle", "activityCount = $activityCount")
    }

    override fun onActivityDestroyed(activity: Activity) {
        //ignore
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
          //ignore
    }

    override fun onActivityStopped(activity: Activity) {
        --activityCount
        Logger.debug("ActivityLifecycle", "activityCount = $activityCount")
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        //ignore
    }

    override fun onActivityResumed(activity: Activity) {
        //ignore
    }

    // Lazily creates the single instance on first access
    private object Holder {
        /**
         * Created the first time get() is called, not when the class loads.
         */
        val instance = ActivityCounter()
    }

    companion object {
        fun get() = Holder.instance
    }
}
