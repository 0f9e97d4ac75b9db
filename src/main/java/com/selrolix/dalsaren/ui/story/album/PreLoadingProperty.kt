/*
 * Property reference to StoryState.preLoading: get casts the receiver to StoryState and returns
 * the Boolean boxed, so any other receiver throws ClassCastException.
 */
package com.selrolix.dalsaren.ui.story.album

import kotlin.jvm.internal.PropertyReference1Impl

internal
object PreLoadingProperty : PropertyReference1Impl(
    StoryState::class.java, "preLoading", "getPreLoading()Z", 0
) {
    override fun get(receiver: Any?): Any? {
        return (receiver as StoryState).preLoading
    }
}
