/*
 * Helpers that find a fragment nested inside an activity-level fragment, and defer work until a
 * fragment is resumed. Deferred work is handed to a background ResumeWaiter thread.
 */
package app.common.ui.util

import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

class FragmentUtils {

    companion object {

        fun <T : Fragment> findChildFragment(fragmentChildView: View, id: Int, childFragmentClass: Class<T>): T? {
            // Returns null unless the view's context is itself a FragmentActivity, so a view whose
            // context wraps the activity gets no result.
            if (fragmentChildView.context !is FragmentActivity) return null

            val activityFM = (fragmentChildView.context as FragmentActivity).supportFragmentManager

            val parentFragment = activityFM.findFragmentById(id) ?: return null

            val childFM = parentFragment.childFragmentManager

            for (fragment in childFM.fragments) {
                // Returns the first child whose class is the requested class or a subclass of it,
                // which is why the unchecked cast to T holds.
                if (childFragmentClass.isAssignableFrom(fragment.javaClass)) return fragment as T
            }

            return null
        }

        // Runs the action on the UI thread once the fragment is resumed
        fun postWhenResumed(fragment: Fragment, action: () -> Unit) {
            // Each call starts its own thread that polls the lifecycle, so the caller never
            // blocks.
            Thread(ResumeWaiter(fragment, action)).start()
        }
    }
}
