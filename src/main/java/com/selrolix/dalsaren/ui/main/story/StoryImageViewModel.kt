/*
 * A view model exposing a progress setter that takes a float.
 */
package com.selrolix.dalsaren.ui.main.story

import com.selrolix.dalsaren.ui.base.BaseViewModel

class StoryImageViewModel : BaseViewModel() {

    fun setProgress(progress: Float) {
    }
}
