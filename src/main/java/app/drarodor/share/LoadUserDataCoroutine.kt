package app.drarodor.share

import app.comment.source.UserRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Coroutine body that loads the current user's content and, when there is
 * any, switches to the main dispatcher.
 */
class LoadUserDataCoroutine {
    lateinit var scope: CoroutineScope

    suspend fun invokeSuspend() {
        val content = UserRepository.instance.getUserContent()
        // A null result skips the switch to the main dispatcher, so the inner body never runs.
        content?.let {
            withContext(Dispatchers.Main) {
                LoadUserDataInnerCoroutine().invokeSuspend()
            }
        }
    }
}
