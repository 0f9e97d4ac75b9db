package app.checklist.tabs

import android.view.View
import com.selrolix.dalsaren.ui.recipe.checklist.CheckListFragment
import app.ui.executor.UiExecutor

/**
 * Disables the action button and starts the checklist work in a coroutine.
 */
internal class AutoPlayScrollListener(
    private val fragment: CheckListFragment
) : View.OnClickListener {

    override fun onClick(view: View?) {
        fragment.actionButton().isEnabled = false
        // The button comes back only when this block runs, so repeat clicks are blocked until
        // then.
        fragment.launch(UiExecutor.dispatcher()) {
            fragment.actionButton().isEnabled = true
        }
    }
}
