package app.base2

/** A (Boolean) -> Unit that does nothing: the "no listener" value. */
object NoOpBooleanConsumer : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
    }
}
