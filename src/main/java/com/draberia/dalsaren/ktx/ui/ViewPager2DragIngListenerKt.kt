/*
 * Builds a ViewPager2DragIngListener from named, defaulted lambdas, and JvmName fixes the class
 * name Java callers use to reach this function.
 */
@file:JvmName("ViewPager2DragIngListenerKt")

package com.draberia.dalsaren.ktx.ui

fun newViewPager2DragIngListener(
    onPageScrolled: ((position: Int, positionOffset: Float, positionOffsetPixels: Int) -> Unit)? = null,
    onPageScrollStateChanged: ((state: Int, dragging: Boolean) -> Unit)? = null,
    onPageSelected: ((position: Int, dragging: Boolean) -> Unit)? = null
) = ViewPager2DragIngListener(onPageScrolled, onPageScrollStateChanged, onPageSelected)
