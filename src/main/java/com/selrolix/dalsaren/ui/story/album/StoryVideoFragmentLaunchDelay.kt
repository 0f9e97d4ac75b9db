/*
 * Calls a with time, then hands viewModel and a StoryVideoFragmentSelectCurrent1 for initPos to
 * e7.c.
 */
package com.selrolix.dalsaren.ui.story.album

import unnamed.a
import unnamed.e7

suspend fun StoryVideoFragment.launchDelay(time: Long, initPos: Int) {
    a(time)
    e7.c(viewModel, StoryVideoFragmentSelectCurrent1(initPos, this))
}
