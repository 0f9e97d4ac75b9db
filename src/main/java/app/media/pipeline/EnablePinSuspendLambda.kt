/*
 * Coroutine body that enables the activity's pin button again, updates the guide hint from the
 * pinned flag, then calls refreshPin.
 */
package app.media.pipeline

import kotlinx.coroutines.CoroutineScope

class EnablePinSuspendLambda(
    val listener: OnModelVisibilityChangedListener,
    val pinned: Boolean
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        listener.activity.pinButtonOf().isEnabled = true
        listener.activity.updateGuideHintOf(pinned)
        listener.activity.refreshPin()
    }

}
