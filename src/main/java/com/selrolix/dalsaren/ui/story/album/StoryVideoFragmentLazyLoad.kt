/*
 * Creates a new LazyComponent on every call and keeps no state.
 */
package com.selrolix.dalsaren.ui.story.album

import unnamed.LazyComponent

internal class StoryVideoFragmentLazyLoad: () -> LazyComponent {
    override fun invoke(): LazyComponent {
        return LazyComponent()
    }
}
