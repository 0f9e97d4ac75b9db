/*
 * Exposes package-level Kotlin helpers as static methods of one object, so Java code can call them
 * as `AOSPUtils.x(receiver, …)`. All but isInMyRange and isNotInMyRange forward their arguments to
 * the same-named helper, with the first parameter becoming the receiver. The object keeps no
 * state, and no call order matters.
 */
package com.selrolix.dalsaren.common

import android.content.Intent
import android.os.Parcelable
import android.view.View
import android.view.ViewStub
import android.widget.EditText
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import java.io.Serializable

/**
 * The helpers of AOSPUtils.kt called as `AOSPUtils.x(receiver, …)`, the form its callers use
 * (and that Java sees).
 */
object AOSPUtils {
    /**
     * The helper is named in full because, inside this object, a bare getColor(res) would resolve
     * to this member and call itself forever; the same holds for both getString overloads.
     */
    @JvmStatic
    fun getColor(@ColorRes res: Int): Int = com.selrolix.dalsaren.common.getColor(res)

    @JvmStatic
    fun getString(@StringRes res: Int): String = com.selrolix.dalsaren.common.getString(res)

    /**
     * The spread operator passes each format argument on one by one instead of as a single array
     * argument.
     */
    @JvmStatic
    fun getString(@StringRes res: Int, vararg formatArgs: Any): String =
        com.selrolix.dalsaren.common.getString(res, *formatArgs)

    @JvmStatic
    fun newTask(intent: Intent): Intent = intent.newTask()

    @JvmStatic
    fun singleTop(intent: Intent): Intent = intent.singleTop()

    @JvmStatic
    fun clearTop(intent: Intent): Intent = intent.clearTop()

    @JvmStatic
    fun clearTask(intent: Intent): Intent = intent.clearTask()

    @JvmStatic
    fun singleTask(intent: Intent): Intent = intent.singleTask()

    @JvmStatic
    fun argument(intent: Intent, params: Parcelable): Intent = intent.argument(params)

    @JvmStatic
    fun argumentSerializable(intent: Intent, params: Serializable): Intent = intent.argumentSerializable(params)

    @JvmStatic
    fun setLeftDrawable(view: TextView, @DrawableRes res: Int) = view.setLeftDrawable(res)

    @JvmStatic
    fun setRightDrawable(view: TextView, @DrawableRes res: Int) = view.setRightDrawable(res)

    @JvmStatic
    fun closeHyphenationFrequency(view: TextView) = view.closeHyphenationFrequency()

    @JvmStatic
    fun setItemBackground(view: View) = view.setItemBackground()

    @JvmStatic
    fun expandTouchRect(view: View, padding: Int = 20.dpToPxInt()) = view.expandTouchRect(padding)

    @JvmStatic
    fun <T> firstViewOfType(view: View, clazz: Class<T>): T? = view.firstViewOfType(clazz)

    @JvmStatic
    fun setMargin(view: View, left: Int, top: Int, right: Int, bottom: Int) = view.setMargin(left, top, right, bottom)

    @JvmStatic
    fun safeSetWidth(view: View, width: Int) = view.safeSetWidth(width)

    @JvmStatic
    fun safeSetHeight(view: View, height: Int) = view.safeSetHeight(height)

    @JvmStatic
    fun smoothScrollToAtOnce(recyclerView: RecyclerView, position: Int) = recyclerView.smoothScrollToAtOnce(position)

    @JvmStatic
    fun isInflated(viewStub: ViewStub): Boolean = viewStub.isInflated()

    @JvmStatic
    fun afterTextChanged(editText: EditText, function: (String) -> Unit) = editText.afterTextChanged(function)

    @JvmStatic
    fun show(dialogFragment: DialogFragment, manager: FragmentManager) = dialogFragment.show(manager)

    /** Same as List.isInMyRange: a position from 0 to lastIndex; an empty list has none. */
    @JvmStatic
    fun isInMyRange(list: List<*>, position: Int): Boolean = list.isNotEmpty() && position >= 0 && position <= list.lastIndex

    /**
     * An example: a list of 3 items has lastIndex 2, so positions 3 and -1 are out of range and
     * return true, as does any position on an empty list.
     */
    @JvmStatic
    fun isNotInMyRange(list: List<*>, position: Int): Boolean = !isInMyRange(list, position)
}
