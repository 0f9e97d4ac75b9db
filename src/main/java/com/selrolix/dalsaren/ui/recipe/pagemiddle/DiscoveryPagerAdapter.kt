package com.selrolix.dalsaren.ui.recipe.pagemiddle

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/**
 * The discovery sheet's pages, in DiscoveryFragmentArgs type order. The code names no tab labels,
 * so the tabs have none (the tab strip needs a title, so each is empty).
 */
class DiscoveryPagerAdapter(
    private val fragments: Array<Fragment?>,
    fm: FragmentManager
) : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount() = fragments.size

    override fun getItem(position: Int) = fragments[position]!!

    override fun getPageTitle(position: Int): CharSequence = ""
}
