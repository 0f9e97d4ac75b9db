/*
 * Passes each SpringTextView check change to the view model as the expand state for this
 * listener's fixed list position.
 */
package com.selrolix.dalsaren.ui.main.flow

import com.selrolix.dalsaren.ui.infrastructure.SpringTextView

class DiggCheckListener(private val fragment: FlowFragment, private val position: Int) : SpringTextView.OnCheckListener {
    override fun onCheck(checked: Boolean) {
        fragment.viewModel.refreshExpandState(checked, position)
    }
}
