/*
 * Reacts to a subtitle state event by rebuilding the view model state through updateSubTitleSate.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle.vertical

import unnamed.SubTitleState

/**
 * 字幕状态
 */
class SubTitleStateAction(private val fragment: PageVideoFragment) {
    operator fun invoke(subTitleState: SubTitleState) {
        fragment.apply {
            viewModel.apply {
                updateState { updateSubTitleSate(this) }
            }
        }
    }
}
