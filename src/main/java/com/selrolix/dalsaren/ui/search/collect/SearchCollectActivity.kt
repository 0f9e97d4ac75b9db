package com.selrolix.dalsaren.ui.search.collect

import com.selrolix.dalsaren.common.base.BaseNavHostActivity

class SearchCollectActivity(
    // navigation graph resource hosted by this activity
    @JvmField val graph: Int = 2131689476
) : BaseNavHostActivity() {

    override fun getStartDestinationId(): Int = graph

    /**
     * Transition setup only attaches the empty-animation observer to this activity's lifecycle.
     */
    override fun initTransitionAnim() {
        lifecycle.addObserver(emptyAnimObserver)
    }

    companion object

}
