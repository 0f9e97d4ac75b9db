package unnamed

import io.reactivex.functions.Consumer
import io.reactivex.plugins.RxJavaPlugins

/** The global handler of RxJava errors that reach no subscriber. */
object ErrorPlugins {
    var errorHandler: Consumer<in Throwable>? = null
        set(value) {
            field = value
            RxJavaPlugins.setErrorHandler(value)
        }
}
