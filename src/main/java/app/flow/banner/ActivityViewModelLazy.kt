/*
 * Builds a deferred lookup of an activity-scoped ViewModel of type T, resolved on first access.
 */
package app.flow.banner

import android.content.Context
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProviders

inline fun <reified T : ViewModel> activityViewModelLazy(context: Context?): Lazy<T> =
    lazy {
        // A null or non-activity context fails on first access.
        ViewModelProviders.of(context as FragmentActivity)
            .get(T::class.java)
    }
