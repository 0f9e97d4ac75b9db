/*
 * Shows rows of text tags inside a horizontally scrolling view. A single vertical container holds
 * the groups added by addColumn, and the groups list mirrors them in insertion order, so addTag
 * and addTagView can target a group by index. clearAll empties both together. darkMode restyles
 * every TextView already placed in any group with colours from LcTheme.
 */
package com.selrolix.dalsaren.util.view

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
import com.draberia.dalsaren.common.util.createRoundedDrawable
import com.selrolix.dalsaren.common.dp
import com.selrolix.dalsaren.common.dpFloat
import com.selrolix.dalsaren.common.theme.LcTheme

import java.util.LinkedList

class HorizontalScrollTagView : HorizontalScrollView {

    val container: LinearLayoutCompat = LinearLayoutCompat(context)
    /**
     * Same order as the container's children; the indexes passed to addTag and addTagView refer to
     * this list.
     */
    val groups = LinkedList<LinearLayoutCompat>()

    @JvmOverloads
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        Color.parseColor("#171717")

        container.orientation = LinearLayoutCompat.VERTICAL
        container.gravity = Gravity.CENTER_VERTICAL
        container.layoutParams = LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
        addView(container)
    }

    fun clearAll() {
        groups.clear()
        container.removeAllViews();
    }

    /**
     * The new group keeps LinearLayoutCompat's horizontal default unless block changes it; block
     * runs before the group is registered and added to the container.
     */
    fun addColumn(width: Int = ViewGroup.LayoutParams.WRAP_CONTENT, height: Int = ViewGroup.LayoutParams.WRAP_CONTENT, block: (LinearLayoutCompat.() -> Unit)? = null) {
        container.addView(LinearLayoutCompat(context).apply {
            layoutParams = LinearLayoutCompat.LayoutParams(width, height)
            block?.invoke(this)
            groups.add(this)
        })
    }

    fun addTag(index: Int, text: String, onClick: (() -> Unit)? = null) {
        // index must be below groups.size or the LinkedList lookup throws
        // IndexOutOfBoundsException. Clicks go through clickOnce, and a null onClick leaves the
        // tag clickable but doing nothing.
        groups[index].addView(TextView(context).apply {
            layoutParams = LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                gravity = Gravity.CENTER_VERTICAL
            }
            textSize = 14f
            this.text = text
            this.gravity = Gravity.CENTER_VERTICAL
            this.setPadding(15.dp, 13.dp, 15.dp, 13.dp)
            typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            setMargins(0, 0, 5.dp, 0)

            clickOnce(runnable = { onClick?.invoke() })
        })
    }

    fun addTagView(index: Int): TextView {
        // Returns a bare TextView already attached to the group, for the caller to style.
        return TextView(context).apply {
            layoutParams = LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }.also {
            groups[index].addView(it)
        }
    }

    var darkMode = false
        set(value) {
            val coloStyle = LcTheme.getColors()
            // With no groups the setter returns early and the stored value stays unchanged.
            if (groups.isEmpty()) return
            for (group in groups) {
                for (index in 0..group.childCount) {
                    // getChildAt returns null for an index with no child, which the safe call
                    // skips.
                    group.getChildAt(index)?.let { child ->
                        if (child is TextView) {
                            child.background = createRoundedDrawable(coloStyle.line, 20.dpFloat)
                            child.setTextColor(coloStyle.textSecondary)
                        }
                    }
                }
            }

            field = value
        }

    override fun onScrollChanged(scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        super.onScrollChanged(scrollX, scrollY, oldScrollX, oldScrollY)
    }
}
