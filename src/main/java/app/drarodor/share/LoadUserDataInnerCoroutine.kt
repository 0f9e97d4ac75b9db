package app.drarodor.share

import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine body run after the user content has loaded; it does no further work.
 */
class LoadUserDataInnerCoroutine {

    lateinit var scope: CoroutineScope

    /**
     * Empty body, so the main-dispatcher switch that calls it has no effect.
     */
    fun invokeSuspend() {
    }
}
