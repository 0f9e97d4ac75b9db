package unnamed

import io.reactivex.functions.Consumer
import io.reactivex.plugins.RxJavaPlugins

/** The app's consumer of RxJava errors that reach no subscriber; it replaces the default one. */
object ErrorHooks {
    var consumer: Consumer<in Throwable>? = null
        set(value) {
            field = value
            RxJavaPlugins.setErrorHandler(value)
        }
}
