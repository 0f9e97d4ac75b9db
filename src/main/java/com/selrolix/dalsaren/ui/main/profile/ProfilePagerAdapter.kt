/*
 * Pages through a caller-supplied fragment array. The page count is the array length, and a
 * position outside the array throws.
 */
package com.selrolix.dalsaren.ui.main.profile

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

class ProfilePagerAdapter(
        val fragments: Array<Fragment>,
        fm: FragmentManager
) : FragmentStatePagerAdapter(fm, BEHAVIOR_SET_USER_VISIBLE_HINT) {

    override fun getCount() = fragments.size

    override fun getItem(position: Int) = fragments[position]
}
