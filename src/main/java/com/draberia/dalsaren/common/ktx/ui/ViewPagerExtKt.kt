/*
 * Extension helpers for ViewPager and ViewPager2: a listener wrapper that only reports selections,
 * and lookups of the fragment at a position that rely on the tags or instantiateItem of the
 * standard fragment adapters.
 */
@file:JvmName("ViewPagerExtKt")

package com.draberia.dalsaren.common.ktx.ui

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import androidx.viewpager2.widget.ViewPager2

/**
 * Adds a listener rather than replacing one, so calling this twice makes both lambdas fire.
 */
fun ViewPager.addPageSelected(onSelected: (position: Int) -> Unit) {
    addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
        override fun onPageScrollStateChanged(state: Int) {}
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
        override fun onPageSelected(position: Int) {
            onSelected.invoke(position)
        }
    })
}

/**
 * ViewPager2中通过tag查找指定位置的fragment实例
 * @param fragmentManager FragmentManager
 * @param currentPosition 当前fragment在ViewPager2中的位置
 * @return 具体实例化的Fragment
 */
inline fun <reified T : Fragment> ViewPager2.getFragment(
    fragmentManager: FragmentManager,
    currentPosition: Int
): T? {
    // Matches the tag FragmentStateAdapter gives fragments when item ids equal positions, so
    // position 2 gives f2; the result is null if no such fragment exists or it is not a T.
    val fragment = fragmentManager.findFragmentByTag("f$currentPosition")
    return fragment as? T
}

/**
 * ViewPager中通过tag查找指定位置的fragment实例
 * @param fragmentManager FragmentManager
 * @param currentPosition 当前fragment在ViewPager中的位置
 * @return 具体实例化的Fragment
 */
inline fun <reified T : Fragment> ViewPager.getFragment(
    fragmentManager: FragmentManager,
    currentPosition: Int
): T? {
    return (if (adapter is FragmentPagerAdapter) {
        fragmentManager.findFragmentByTag("android:switcher:${id}:${currentPosition}")
    } else if (adapter is FragmentStatePagerAdapter) {
        // Returns the fragment the adapter already holds for that position, or creates one through
        // the adapter.
        adapter
                ?.instantiateItem(this, currentPosition)
    } else {
        null
    }) as? T
}
