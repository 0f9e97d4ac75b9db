/*
 * Returns, on each call, the name of the Java class that qm0.c gives for viewModelClass.
 */
package com.selrolix.dalsaren.ui.story.album

import unnamed.qm0
import unnamed.tm0

internal class StoryVideoFragmentFragmentViewModelName(private val viewModelClass: tm0) : () -> String {
    override fun invoke(): String {
        return qm0.c(viewModelClass).name
    }
}
