/*
 * Property reference to StoryState.isNextPage: get casts the receiver to StoryState and returns
 * the Boolean boxed, so any other receiver throws ClassCastException.
 */
package com.selrolix.dalsaren.ui.story.album

import kotlin.jvm.internal.PropertyReference1Impl

internal
object IsNextPageProperty : PropertyReference1Impl(
    StoryState::class.java, "isNextPage", "isNextPage()Z", 0
) {
    override fun get(receiver: Any?): Any? {
        return (receiver as StoryState).isNextPage
    }
}
