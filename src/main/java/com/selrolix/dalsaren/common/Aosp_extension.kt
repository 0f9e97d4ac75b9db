/*
 * Top-level Kotlin extensions and helpers for Android screens, covering Intent flags, status-bar
 * window flags, list index checks and swaps, resource lookups through the app instance, view
 * sizing and backgrounds, view id generation, click throttling, touch-area expansion and a
 * depth-first search for a view by type. The only shared mutable state is the nextId counter, used
 * by nextIdValue and, below API 17, by newId. Most helpers gate on the SDK version and do nothing
 * on older devices rather than failing.
 */
package com.selrolix.dalsaren.common

import android.annotation.TargetApi
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.provider.MediaStore
import android.text.Editable
import android.text.Layout
import android.text.TextWatcher
import android.util.TypedValue
import android.view.TouchDelegate
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.view.Window
import android.view.WindowManager
import android.widget.EditText
import android.widget.TextView

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.Px
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView

import com.jakewharton.rxbinding3.view.clicks
import com.selrolix.dalsaren.config.LCApp
import com.draberia.dalsaren.common.core.OneTimeSmoothScroller
import com.selrolix.dalsaren.util.AppUtils
import com.selrolix.dalsaren.util.applyIoTransformer
import com.selrolix.dalsaren.util.applyMainTransformer

import io.reactivex.Observable

import java.io.Serializable
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

fun isAtLeastMarshmallow(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M

fun Intent.addNewTaskFlag(): Intent = addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

fun Intent.addClearTopFlag(): Intent = addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)

/**
 * CLEAR_TASK only has an effect together with NEW_TASK, so both flags are added here.
 */
fun Intent.withClearTaskFlags(): Intent = addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

/**
 * 将 content uri 转为 file uri，已是 file uri 时原样返回
 */
fun resolveFileUri(uri: Uri): Uri? {
    // A file-scheme uri is returned unchanged; any other uri is looked up through the app-wide
    // content resolver, and null comes back when the query gives no cursor or an empty one.
    var fileUri: Uri? = null
    if (ContentResolver.SCHEME_FILE.equals(uri.scheme, ignoreCase = true)) {
        fileUri = uri
    } else {
        val contentResolver = LCApp.instance.contentResolver
        val cursor = contentResolver.query(uri, arrayOf(MediaStore.Images.ImageColumns.DATA), null, null, null)
        if (cursor == null || cursor.count == 0) {
            cursor?.close()
            return null
        }
        cursor.moveToFirst()
        val fileStr = cursor.getString(0)
        cursor.close()
        fileUri = Uri.parse(ContentResolver.SCHEME_FILE + "://" + fileStr)
    }
    return fileUri
}

@TargetApi(Build.VERSION_CODES.M)
fun Window.setTransparentStatusBar() {
    if (isAtLeastMarshmallow()) {
        addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        // These flags lay content out behind the status bar, and the transparent color below lets
        // that content show through.
        decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        decorView.fitsSystemWindows = true
        statusBarColor = Color.TRANSPARENT
    }
}

@TargetApi(Build.VERSION_CODES.M)
fun Window.setLightStatusBar(light: Boolean) {
    if (!isAtLeastMarshmallow()) {
        return
    }
    val flags = decorView.systemUiVisibility

    // OR sets only the light-status-bar bit and AND with its inverse clears only that bit, so any
    // other system UI flags already set are kept.
    val newFlag = if (light) {
        flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    } else {
        flags and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
    }

    decorView.systemUiVisibility = newFlag
}

/**
 * 判断 index 是否越界
 */
fun <T> List<T>.isIndexInBounds(index: Int): Boolean {
    // lastIndex is -1 for an empty list, so every index is out of bounds there.
    return !(index < 0 || index > lastIndex)
}

fun <T> List<T>.isIndexOutOfBounds(index: Int): Boolean {
    return index < 0 || index > lastIndex
}

fun @receiver:ColorRes Int.getColor(): Int {
    // Both helpers resolve through app-wide objects rather than a caller's Context, so no Context
    // has to be passed in.
    return AppUtils.getColor(this)
}

fun Int.getAppString(): String = LCApp.instance.getString(this)


/**
 *  TextView 设置左右 drawable
 */
private fun TextView.setLeftCompoundDrawable(@DrawableRes leftDrawable: Int) {
    this.setCompoundDrawablesWithIntrinsicBounds(leftDrawable, 0, 0, 0)
}

private fun TextView.setRightCompoundDrawable(@DrawableRes rightDrawable: Int) {
    this.setCompoundDrawablesWithIntrinsicBounds(0, 0, rightDrawable, 0)
}

/**
 * 文字变化后回调当前文本
 */
private fun EditText.onAfterTextChanged(action: (String) -> Unit) {
    addTextChangedListener(object : TextWatcher {
        override fun afterTextChanged(editable: Editable?) {
            // Kotlin's toString on a null Editable gives the text "null", which is what action
            // would receive.
            action.invoke(editable.toString())
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            2.dpToPxFloat
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    })
}

/**
 * 设置系统默认的可点击背景
 */
fun View.setSelectableBackground() {
    val value = TypedValue()
    // The attribute is resolved to a style resource id first, and the drawable is then read from
    // that style, which yields the theme's ripple or pressed background.
    context.theme.resolveAttribute(android.R.attr.selectableItemBackground, value, true)
    val attrs = intArrayOf(android.R.attr.selectableItemBackground)
    val typedArray = context.theme.obtainStyledAttributes(value.resourceId, attrs)
    background = typedArray.getDrawable(0)
    // The TypedArray is recycled only after the drawable has been read, because reading from it
    // after recycle is not allowed.
    typedArray.recycle()
}

/**
 * 返回屏幕高度
 */
fun Context.getScreenHeight() = resources.displayMetrics.heightPixels

/**
 * 返回屏幕宽度
 */
fun Context.getScreenWidth() = resources.displayMetrics.widthPixels


/**
 * 设置某个view宽度
 */
fun View.setLayoutWidth(@Px width: Int) {
    // Without layout params, which is the case before the view is added to a parent, the call
    // silently does nothing.
    if (layoutParams == null) {
        return
    }
    layoutParams.width = width
}

/**
 * 设置某个view高度
 */
fun View.setLayoutHeight(@Px height: Int) {
    if (layoutParams == null) {
        return
    }
    layoutParams.height = height
}

/**
 * 设置 view 的外边距，仅对 MarginLayoutParams 生效
 */
fun View.setMargins(left: Int, top: Int, right: Int, bottom: Int) {
    (layoutParams as? ViewGroup.MarginLayoutParams)?.setMargins(left, top, right, bottom)
}

/**
 * ViewStub 被 inflate 后会从父布局移除
 */
private fun ViewStub.isStubInflated(): Boolean = parent == null

/**
 * This counter is shared process-wide; it starts at 1 so that the first id returned is never 0.
 */
val nextId = AtomicInteger(1)

/**
 * 旧版本获取有序自增id
 */
fun nextIdValue(): Int {
    while (true) {
        val result = nextId.get()
        var newValue = result + 1
        if (newValue > 0x00FFFFFF) newValue = 1 // Roll over to 1, not 0.
        // compareAndSet only succeeds if no other thread moved the counter since the get,
        // otherwise the loop retries. For example, when result is 0x00FFFFFF that value is
        // returned and the counter wraps to 1.
        if (nextId.compareAndSet(result, newValue)) {
            return result
        }
    }
}

/**
 * Generate a value suitable for use in [View.setId].
 *
 * Note: From Android 17 (SDK 17) the method View.generateViewId() is available for the same
 * functionality.
 *
 * @return a valid ID value.
 * @see View.generateViewId
 */
val newId: Int
    get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
        // On API 17 and above the platform generator is used, and it keeps its own counter
        // separate from nextId.
        View.generateViewId()
    } else {
        nextIdValue()
    }

/**
 * 将 List 在 index1 与 index2 之间的 item 交换位置
 * @param index1 交换位置的来源
 * @param index2 交换位置的目标
 */
 fun <T> MutableList<T>.swapItems(index1: Int, index2: Int) {
    // Both items are read before any removal. Tracing [a,b,c] with 0 and 2: remove 0 gives [b,c],
    // add c at 0 gives [c,b,c], remove 2 gives [c,b], add a at 2 gives [c,b,a].
    val item1 = this[index1]
    val item2 = this[index2]
    this.removeAt(index1)
    this.add(index1, item2)
    this.removeAt(index2)
    this.add(index2, item1)
}


/**
 * 获取点击事件，指定200毫秒内不可重复点击
 */
fun View.throttleFirstClicks(): Observable<Unit> =
    this.clicks().throttleFirst(200, TimeUnit.MILLISECONDS).compose(applyIoTransformer())
        .compose(applyMainTransformer())

/**
 * 获取点击事件，指定200毫秒内不可重复点击
 */
fun View.throttleClicks(): Observable<Unit> =
    this.clicks().throttleFirst(200, TimeUnit.MILLISECONDS).compose(applyIoTransformer())
        .compose(applyMainTransformer())

/**
 * 慢滑到指定 index
 */
fun RecyclerView.scrollToPositionSmoothly(index: Int) {
    // Returns early when no layout manager is set; the scroller is created with the RecyclerView's
    // context.
    val linearSmoothScroller = layoutManager?.run { OneTimeSmoothScroller(context) } ?: return
    // 设置移动项位置
    linearSmoothScroller.targetPosition = index
    // The target position has to be set before startSmoothScroll, because the scroller reads it
    // when it starts.
    layoutManager?.startSmoothScroll(linearSmoothScroller)
}


/**
 * Disable hyphenation for this TextView on Android 6.0 and above.
 */
inline fun TextView.disableHyphenation() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        setHyphenationFrequency(Layout.HYPHENATION_FREQUENCY_NONE)
    }
}

/**
 * Any existing arguments are replaced by a new Bundle that holds only the parcelable, stored under
 * the key "mvrx:arg".
 */
fun <T : Fragment> T.withParcelableArgs(parcelable: Parcelable) = apply {
    var bundle = Bundle()
    bundle.putParcelable("mvrx:arg", parcelable)
    arguments = bundle
}

fun Intent.putBaseArgs(parcelable: Parcelable): Intent = apply {
    // Both overloads write to the same extra key, so whichever is called last wins.
    putExtra("lc_baseactivity_args", parcelable)
}

fun Intent.putBaseArgs(serializable: Serializable): Intent = apply {
    putExtra("lc_baseactivity_args", serializable)
}

fun DialogFragment.showSafely(fragmentManager: FragmentManager) {
    /* 避免两次及以上调用 show*/
    if (isVisible || isAdded) return
    // The fragment is shown with an empty tag, so it cannot be found later by tag.
    show(fragmentManager, "")
}


/**
 * 设置点击响应
 * @param debounceIntervalTime 指定防抖间隔时间默认为 200L 毫秒
 */
fun View.setThrottledClickListener(debounceIntervalTime: Long = 200, action: () -> Unit) {

    setOnClickListener(object: View.OnClickListener {
        override fun onClick(v: View?) {
            /* 点击后 取消响应，指定时间后恢复响应*/
            this@setThrottledClickListener.isEnabled = false
            // The view is disabled before action runs, so repeated taps are ignored until the
            // delayed post re-enables it after debounceIntervalTime milliseconds.
            action.invoke()
            postDelayed({
                            this@setThrottledClickListener.isEnabled = true
                        }, debounceIntervalTime)

        }
    })

}

fun View.createThrottledClickListener(debounceIntervalTime: Long = 200, action: () -> Unit): View.OnClickListener {
    return object : View.OnClickListener {
        override fun onClick(v: View?) {
            /* 点击后 取消响应，指定时间后恢复响应*/
            this@createThrottledClickListener.isEnabled = false
            action.invoke()
            postDelayed({
                this@createThrottledClickListener.isEnabled = true
            }, debounceIntervalTime)

        }
    }
}


/**
 * Expands the touch region of this view on each edge through a [TouchDelegate]
 * set on its parent.
 *
 * @param expandPixels areas intended to expand upon each edge
 */
fun View.expandTouchArea(expandPixels: Int = 20.dpToPx) {
    val parentView = this.parent as? View
    // The work is posted to the parent so the hit rect is measured after layout; each call
    // replaces the parent's single touch delegate, so only the last child expanded this way keeps
    // its larger area.
    parentView?.post {
        val delegateArea = Rect()
        this.isEnabled = true
        this.getHitRect(delegateArea)

        delegateArea.let {
            // For example, a hit rect of (10,10,50,50) with expandPixels 40 becomes
            // (-30,-30,90,90).
            it.left -= expandPixels
            it.top -= expandPixels
            it.bottom += expandPixels
            it.right += expandPixels
        }

        parentView.touchDelegate = TouchDelegate(delegateArea, this)
    }
}
/*-------------------------------End Of expandTouchArea-------------------------*/

/**
 * 在 view 及其子 view 中查找第一个指定类型的 view
 */
@Suppress("UNCHECKED_CAST")
fun <T> View.findViewByClass(c: Class<T>): T? {
    // isAssignableFrom also matches subclasses. The search is pre-order and depth-first, so the
    // receiver is checked before its children and earlier children before later ones.
    if (c.isAssignableFrom(this.javaClass)) {
        return this as T
    }
    if (this !is ViewGroup) {
        return null
    }

    for (i in 0 until childCount) {
        val found = getChildAt(i).findViewByClass(c)
        if (found != null) {
            return found
        }
    }

    return null
}
