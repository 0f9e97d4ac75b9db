/*
 * View helpers: click listeners that disable the view for a short time after each tap, a one-shot
 * pre-draw hook, margin and visibility setters, a one-button dialog, and a recursive tag and
 * listener setter for a view tree.
 */
package com.draberia.dalsaren.common.ktx.ui

import android.app.AlertDialog
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

/**
 * 用 View#isEnable
 */
fun View.clickOnce(time: Long = 200, runnable: () -> Unit) {
    // The view stays disabled for time milliseconds (200 by default) after each tap, so repeated
    // taps in that window are ignored.
    setOnClickListener {
        it?.isEnabled = false
        runnable()
        postDelayed({ it?.isEnabled = true }, time)
        SensorsDataAutoTrackHelper.trackViewOnClick(it)
    }
}

fun View.clickOnces(onClickListener: View.OnClickListener, time: Long = 200) {
    setOnClickListener {
        it?.isEnabled = false
        onClickListener.onClick(this)
        postDelayed({ it?.isEnabled = true }, time)
        SensorsDataAutoTrackHelper.trackViewOnClick(it)
    }
}

/**
 * 用 View#isEnable
 */
fun View.createOnClickListener(time: Long = 200, runnable: (v: View?) -> Unit): View.OnClickListener {
    // The delayed re-enable is posted on the receiver view, but it re-enables whichever view was
    // clicked.
    return View.OnClickListener {
        it?.isEnabled = false
        runnable(it)
        postDelayed({ it?.isEnabled = true }, time)
        SensorsDataAutoTrackHelper.trackViewOnClick(it)
    }
}

fun View.createOnLongClickListener(runnable: (v: View?) -> Unit): View.OnLongClickListener {
    return View.OnLongClickListener {
        runnable(it)
        // Returning true consumes the long press, so no normal click follows it.
        true
    }
}

/**
 * 获取 View 的 onPreDraw 回调来确保 View 完成初次渲染
 */
inline fun <T : View> T.delayView(crossinline obj: T.() -> Unit) {
    // The listener removes itself on the first pre-draw, so obj runs once. Returning true lets
    // that frame draw.
    viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
        override fun onPreDraw(): Boolean {
            // An observer that is no longer alive cannot have listeners removed.
            if (viewTreeObserver.isAlive) {
                viewTreeObserver.removeOnPreDrawListener(this)
            }
            obj()
            return true
        }
    })
}

/**
 * 设置 margin
 */
fun View.setMargins(left: Int, top: Int = left, right: Int = left, bottom: Int = left) {
    (layoutParams as? ViewGroup.MarginLayoutParams)?.run {
        // Does nothing unless the layout params support margins; a single argument sets all four
        // sides.
        setMargins(left, top, right, bottom)
        requestLayout()
    }
}

/**
 * 根据字符添加弹窗
 * title 标题
 * message 文本
 * obj 点击确定的回调,不监听不需要传
 */
fun Context.showTextDialog(title: String, message: String, obj: (() -> Unit)? = null) {
    AlertDialog.Builder(this)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton("确定") { di, it ->
                di.dismiss()
                // The dialog is dismissed before the callback runs.
                obj?.invoke()
                SensorsDataAutoTrackHelper.trackDialog(di, it)
            }
            .show()
}

/**
 * @param isVisible 是否可见
 * 不可见为 gone
 */
fun toIsVisible(isVisible: Boolean, vararg views: View) {
    views.forEach {
        // Hidden views use GONE, so they take no layout space.
        it.visibility = (if (isVisible) View.VISIBLE else View.GONE)
    }
}

/**
 * 不可见
 */
fun toViewGone(vararg views: View) {
    toIsVisible(false, *views)
}

/**
 * 可见
 */
fun toViewVisibility(vararg views: View) {
    toIsVisible(true, *views)
}

fun ViewGroup.viewAllTag(tag: Any?, listener: View.OnClickListener) {
    // getChildAt returns null for index childCount, which the let skips. Only leaf views get the
    // tag and listener; nested ViewGroups are recursed into, not tagged.
    for (i in 0..childCount) {
        getChildAt(i)?.let {
            if (it is ViewGroup) {
                it.viewAllTag(tag, listener)
            } else {
                it.tag = tag
                it.setOnClickListener(listener)
            }
        }
    }
}
