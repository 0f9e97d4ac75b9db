/*
 * Holds one Int index as an immutable value with an empty companion.
 */
package app.feature.profile.events.handlers.callbacks

data class UpdateProfileDataEvent(val index: Int) {
    companion object
}
