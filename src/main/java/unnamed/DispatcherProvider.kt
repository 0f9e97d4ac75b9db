package unnamed

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * The dispatcher for work that touches views or the player: the main thread (ExoPlayer is built on
 * the main looper and must be called there).
 */
object DispatcherProvider {
    @JvmStatic
    fun dispatcher(): CoroutineDispatcher = Dispatchers.Main

    @JvmStatic
    fun get(): CoroutineDispatcher = dispatcher()
}
