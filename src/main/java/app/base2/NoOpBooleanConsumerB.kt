package app.base2

/** A (Boolean) -> Unit that does nothing, the listener's initial value. */
object NoOpBooleanConsumerB : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
    }
}
