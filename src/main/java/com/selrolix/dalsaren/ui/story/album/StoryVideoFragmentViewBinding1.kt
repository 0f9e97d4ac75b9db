/*
 * Binds StoryVideoFragBinding to the fragment's current root view; requireView throws when called
 * before that view exists or after it is destroyed.
 */
package com.selrolix.dalsaren.ui.story.album

import androidx.fragment.app.Fragment
import unnamed.StoryVideoFragBinding

internal class StoryVideoFragmentViewBinding1: (Fragment) -> StoryVideoFragBinding {
    override fun invoke(fragment: Fragment) : StoryVideoFragBinding{
        return StoryVideoFragBinding.bind(fragment.requireView())
    }
}
