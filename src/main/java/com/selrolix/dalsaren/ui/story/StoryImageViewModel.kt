/*
 * Declares a view model whose alpha setter ignores its input.
 */
package com.selrolix.dalsaren.ui.story

import com.draberia.dalsaren.common.ui.BaseViewModel

class StoryImageViewModel : BaseViewModel() {
    fun setAlpha(alpha: Float) {
        // No-op.
    }
}
