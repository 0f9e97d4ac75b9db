/*
 * Makes the same binding as StoryVideoFragmentViewBinding1 from the fragment's root view, so it
 * works only while that view exists.
 */
package com.selrolix.dalsaren.ui.story.album

import androidx.fragment.app.Fragment
import unnamed.StoryVideoFragBinding

internal class StoryVideoFragmentViewBinding2 : (Fragment) -> StoryVideoFragBinding {
    override fun invoke(fragment: Fragment): StoryVideoFragBinding {
        return StoryVideoFragBinding.bind(fragment.requireView())
    }
}
