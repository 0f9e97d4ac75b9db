/*
 * Builds a horizontally scrollable stack of rows of text tags. At construction a single vertical
 * container is placed inside the scroll view. addRow appends a horizontal row to that container
 * and records it in rows, so the index passed to addTag and addTextView follows the order in which
 * rows were added. clearTags empties the list and the container together. Setting darkMode
 * restyles only the TextViews already present, so tags added afterwards keep plain TextView
 * styling.
 */
package com.selrolix.dalsaren.ui.view

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.TextView

import androidx.appcompat.widget.LinearLayoutCompat

import com.draberia.dalsaren.common.ktx.ui.clickOnce
import com.draberia.dalsaren.common.ktx.ui.setMargins
import com.draberia.dalsaren.common.util.shape
import com.selrolix.dalsaren.common.DimensionUtil
import com.selrolix.dalsaren.common.theme.LcTheme

import java.util.LinkedList

class HorizontalScrollTagView(context: Context, attrs: AttributeSet) : HorizontalScrollView(context, attrs) {
    /**
     * Mirrors the container's children in order; addTag and addTextView look rows up by position,
     * so an index outside 0 to rows.size - 1 makes LinkedList throw IndexOutOfBoundsException.
     */
    private val rows = LinkedList<LinearLayoutCompat>()
    private val container: LinearLayoutCompat

    var darkMode: Boolean = false
        set(value) {
            // The background shape, built from bgShade3Color and 20 dp converted to pixels, and
            // the text colour are both read from the current LcTheme.colors at the moment of
            // assignment.
            val colors = LcTheme.colors
            // With no rows there is nothing to restyle, so the setter returns early.
            if (rows.isEmpty()) {
                return
            }
            rows.forEach {
                // Children are checked by type, so a row may also hold views that are not
                // TextViews.
                for (i in 0..it.childCount) {
                    if (it.getChildAt(i) is TextView) {
                        val tagView = it.getChildAt(i) as TextView
                        tagView.background = shape(colors.bgShade3Color, DimensionUtil.dpToPxF(20))
                        tagView.setTextColor(colors.priTextColor)
                    }
                }
            }

            field = value
        }

    companion object {
        private const val BACKGROUND_COLOR_DARK = "#171717"
    }

    init {
        Color.parseColor(BACKGROUND_COLOR_DARK)
        // Each row stacks beneath the previous one inside this vertical container, and its
        // WRAP_CONTENT width lets it grow wider than the view, so one horizontal scroll moves all
        // rows together.
        container = LinearLayoutCompat(context).apply {
            orientation = LinearLayoutCompat.VERTICAL
            gravity = Gravity.CENTER_VERTICAL
            layoutParams = LinearLayoutCompat.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT,
            )
        }

        // HorizontalScrollView accepts only one direct child, so rows are added to this container
        // rather than to the scroll view itself.
        addView(container)
    }

    fun clearTags() {
        // Both are cleared together so that a row index can never point at a view no longer on
        // screen.
        rows.clear()
        container.removeAllViews()
    }

    fun addRow(
        width: Int = ViewGroup.LayoutParams.WRAP_CONTENT,
        height: Int = ViewGroup.LayoutParams.WRAP_CONTENT,
        init: ((LinearLayoutCompat) -> Unit)? = null
    ) {
        container.addView(
            LinearLayoutCompat(context).apply {
                layoutParams = LinearLayoutCompat.LayoutParams(
                    width,
                    height,
                )

                // init runs after the layout params are set, so the caller can replace params,
                // orientation or gravity; without it the row keeps LinearLayoutCompat's default
                // horizontal orientation.
                init?.invoke(this)
            }.also {
                // Recording the row in the same call that adds it keeps rows[n] equal to the
                // container's nth child.
                rows.add(it)
            }
        )
    }

    fun addTag(
        index: Int,
        tag: String,
        onClick: (() -> Unit)? = null,
    ) {
        // The row is picked by insertion order; for example, after two addRow calls, index 1
        // targets the second row.
        rows[index].addView(
            TextView(context).apply {
                layoutParams = LinearLayoutCompat.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                ).apply {
                    gravity = Gravity.CENTER_VERTICAL
                }
                textSize = 14f
                text = tag
                gravity = Gravity.CENTER_VERTICAL
                setPadding(
                    DimensionUtil.dpToPx(15),
                    DimensionUtil.dpToPx(13),
                    DimensionUtil.dpToPx(15),
                    DimensionUtil.dpToPx(13)
                )

                typeface = Typeface.defaultFromStyle(Typeface.BOLD)

                setMargins(0, 0, DimensionUtil.dpToPx(5), 0)
                // With a null onClick the tag still takes the click but does nothing.
                clickOnce {
                    onClick?.invoke()
                }
            }
        )
    }

    /**
     * Unlike addTag, this returns an unstyled TextView already attached to the row, leaving its
     * text and look to the caller.
     */
    fun addTextView(index: Int): TextView {
        return TextView(context).apply {
            layoutParams = LinearLayoutCompat.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
            )
            rows[index].addView(
                this
            )
        }
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
    }
}
