package app.base2

/** A (Boolean) -> Unit that does nothing, the listener's initial value. */
object InitialNoOpBooleanConsumer : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
    }
}
