/*
 * Stores the given scope, takes the manager's host activity as both launcher and intent context,
 * loads the list off the caller's thread, then starts CheckListActivity.
 */
package app.analytics.event

import app.analytics.event.core.coroutine.AppDispatchers
import com.selrolix.dalsaren.ui.recipe.checklist.CheckListActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

/** Loads the check list on a background dispatcher and opens CheckListActivity with it. */
class AttachCheckListCoroutine(
        val `this$0`: FloatingPinViewManager
    ) {
    lateinit var scope: CoroutineScope
  suspend operator fun invoke(scope: CoroutineScope) {
    this.scope = scope
    val hostActivity = `this$0`.hostActivity()
    val context = `this$0`.hostActivity()
    // withContext suspends until loadCheckList returns on the IO dispatcher, so the activity is
    // started only after loading finishes.
    val checkListToJump = withContext(AppDispatchers.io()) {
        loadCheckList()
    }
    hostActivity.startActivity(
      CheckListActivity.createIntent(context, CheckListActivity.CheckListActivityArgs(checkListToJump)))
    return
  }
}
