/*
 * Reacts to a mute state event by rebuilding the view model state through updateMuteSate.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle.vertical

import unnamed.MuteState

/**
 * 静音状态
 */
class MuteStateAction(private val fragment: PageVideoFragment) {
    operator fun invoke(muteState: MuteState) {
        fragment.apply {
            viewModel.apply {
                updateState { updateMuteSate(this) }
            }
        }
    }
}
