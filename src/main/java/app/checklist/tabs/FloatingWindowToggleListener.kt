package app.checklist.tabs

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import com.selrolix.dalsaren.ui.recipe.checklist.CheckListParentFragment
import android.view.View

/**
 * Hides the list views and closes the screen when a change arrives
 * while the fragment is not resumed.
 */
@Suppress("UNUSED_PARAMETER")
internal class FloatingWindowToggleListener<T>(
    private val fragment: CheckListParentFragment
) : Observer<T> {

    override fun onChanged(it: T) {
        // Only a non-resumed state acts here; a change arriving while resumed leaves the views and
        // activity untouched.
        if (fragment.lifecycle.currentState != Lifecycle.State.RESUMED) {
            fragment.contentView().visibility = View.GONE
            fragment.emptyView().visibility = View.GONE
            (fragment.contentView().parent as View).visibility = View.GONE
            // If activity is null, the views are still hidden.
            fragment.activity?.finish()
        }
    }
}
