/*
 * Hosts the navigation graph passed to its constructor, which defaults to search_collect_graph,
 * and returns it as the start destination id. It attaches emptyAnimObserver as its transition
 * animation.
 */
package com.selrolix.dalsaren.ui.search.collect

import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.base.BaseNavHostActivity

class SearchCollectActivity(
    // navigation graph resource hosted by this activity
    @JvmField val graph: Int = R.navigation.search_collect_graph
) : BaseNavHostActivity() {

    override fun getStartDestinationId(): Int = graph

    override fun initTransitionAnim() {
        lifecycle.addObserver(emptyAnimObserver)
    }

    companion object

}
