/*
 * Hosts the user recommendation navigation graph, and the @JvmOverloads default gives Android the
 * no-argument constructor it needs to create the activity.
 */
package com.selrolix.dalsaren.ui.search.user

import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.base.BaseNavHostActivity

class SearchUserRecommendActivity @JvmOverloads constructor(
    private val navGraph: Int = R.navigation.searchUserRecommendGraph
) : BaseNavHostActivity() {
    override fun getStartDestinationId(): Int {
        return navGraph
    }
}
