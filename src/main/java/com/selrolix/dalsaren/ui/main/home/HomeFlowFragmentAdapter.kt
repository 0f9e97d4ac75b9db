/*
 * Supplies the home pager with one page per feed category, held in a local list that setCategories
 * replaces as a whole. Page titles come from category names. getItem picks a fragment by category
 * id: the default plan and follow categories get their own fragments, and any other id gets a
 * FlowFragment built from that category's id and name.
 */
package com.selrolix.dalsaren.ui.main.home

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.selrolix.dalsaren.common.withArgs
import com.selrolix.dalsaren.model.home.FeedCategory
import com.selrolix.dalsaren.ui.main.flow.FlowFragment
import com.selrolix.dalsaren.ui.main.noteplaza.follow.fragment.FollowFragment
import com.selrolix.dalsaren.ui.main.plan.PlanFeedFragment

class HomeFlowFragmentAdapter : FragmentStatePagerAdapter {

    val categories = ArrayList<FeedCategory>()

    /**
     * Only the current page is resumed, and a null keyList leaves the adapter with no pages.
     */
    constructor(fm: FragmentManager, keyList: List<FeedCategory>? = null) : super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        keyList?.let { this.categories.addAll(it) }
    }

    fun setCategories(list: List<FeedCategory>) {
        categories.clear()
        categories.addAll(list)
    }

    override fun getPageTitle(position: Int): CharSequence? {
        // A position outside the list yields an empty title instead of throwing.
        return if (position in 0 until categories.size) {
            categories.get(position).name
        } else {
            ""
        }
    }

    override fun getCount() = categories.size

    override fun getItem(position: Int): Fragment {
        val category = categories[position].id
        return when (category) {
            FeedCategory.DEFAULT_PLAN.id -> {
                PlanFeedFragment().withArgs(PlanFeedFragment.PlanFeedFragmentArg(false))
            }
            FeedCategory.DEFAULT_FOLLOW.id -> {
                FollowFragment()
            }
            else -> FlowFragment.newInstance(categories[position].id, categories[position].name)
        }
    }
}
