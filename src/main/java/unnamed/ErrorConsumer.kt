package unnamed

import io.reactivex.functions.Consumer

/**
 * An RxJava error consumer made from a block; [priority] orders consumers (0 = default).
 */
class ErrorConsumer(private val block: (Throwable) -> Unit, val priority: Int) : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        block(t)
    }
}
