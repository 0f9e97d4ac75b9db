/*
 * Hosts the search navigation graph: BaseNavHostActivity gets the graph argument as its start
 * destination, and createIntent builds the intent that opens this screen.
 */
package com.selrolix.dalsaren.ui.search

import android.content.Context
import android.content.Intent

import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.base.BaseNavHostActivity
import com.selrolix.dalsaren.util.LCLogger

/**
 * Android creates activities through the no-argument constructor, so graph is search_graph in
 * practice.
 */
class SearchActivity(
    val graph: Int = R.navigation.search_graph
) : BaseNavHostActivity() {

    override fun getStartDestinationId(): Int = graph

    override fun initTransitionAnim() {
        lifecycle.addObserver(this.emptyAnimObserver)
    }


    companion object {
        private val loggerTag = LCLogger(tag = "SearchActivity")
        fun createIntent(context: Context): Intent {
            return Intent(context, SearchActivity::class.java)
        }
    }
}
