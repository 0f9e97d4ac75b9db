package unnamed

/** Ready-made RxJava error consumers. */
object DefaultErrorHandlers {
    /** Prints the error and goes on. */
    val standard: ErrorConsumer = ErrorConsumer({ it.printStackTrace() }, 0)
}
