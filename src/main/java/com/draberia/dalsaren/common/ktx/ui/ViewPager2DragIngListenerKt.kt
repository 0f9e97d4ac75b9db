/*
 * Builds a ViewPager2DragIngListener from optional lambdas; they must be noinline because the
 * listener stores them instead of calling them inline.
 */
@file:JvmName("ViewPager2DragIngListenerKt")

package com.draberia.dalsaren.common.ktx.ui

inline fun simpleVP2DragIngListener(
    noinline onPageScrolled: ((Int, Float, Int) -> Unit)? = null,
    noinline onPageScrollStateChanged: ((Int, Boolean) -> Unit)? = null,
    noinline onPageSelected: ((Int, Boolean) -> Unit)? = null
): ViewPager2DragIngListener {
    return ViewPager2DragIngListener(
        onPageScrolled,
        onPageScrollStateChanged,
        onPageSelected
    )
}
