/*
 * Property reference to StoryState.isPrevious: get casts the receiver to StoryState and returns
 * the Boolean boxed, so any other receiver throws ClassCastException.
 */
package com.selrolix.dalsaren.ui.story.album

import kotlin.jvm.internal.PropertyReference1Impl

internal
object IsPreviousProperty : PropertyReference1Impl(
    StoryState::class.java, "isPrevious", "isPrevious()Z", 0
) {
    override fun get(receiver: Any?): Any? {
        return (receiver as StoryState).isPrevious
    }
}
