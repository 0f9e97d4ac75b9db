/*
 * Top-level extension helpers for an Android app, grouped by receiver type: text and colour
 * lookups, intent flags and extras, view touch areas and layout tweaks, fragment and navigation
 * lookups, window status-bar flags, list edits, JSON parsing and content URIs. The functions are
 * mostly independent and share no state. Strings come through LCApp.app and colours through
 * AppUtils.sharedInstance. The argument helpers write the extra key that a caller can later read
 * with Intent.getParcelableOrNull, and several window helpers only act when supportsImmersion
 * holds.
 */
@file:JvmName("AOSPUtilsKt")

package com.selrolix.dalsaren.common

import android.annotation.TargetApi
import android.app.Activity
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.graphics.Color
import android.graphics.Rect
import android.media.AudioManager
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
import android.view.ViewParent
import android.view.ViewStub
import android.view.ViewTreeObserver
import android.view.Window
import android.view.WindowManager
import android.widget.EditText
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.MutableLiveData
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.jakewharton.rxbinding3.view.clicks
import com.draberia.dalsaren.common.core.OneTimeSmoothScroller
import com.selrolix.dalsaren.config.LCApp
import com.selrolix.dalsaren.util.AppUtils
import com.selrolix.dalsaren.util.LCLogger
import com.selrolix.dalsaren.util.getMainThreadScheduler
import io.reactivex.Observable
import java.io.Serializable
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.TimeUnit

fun getColor(@ColorRes res: Int): Int = AppUtils.sharedInstance.getColor(res)

fun getString(@StringRes res: Int): String {
    return LCApp.Companion.app.getString(res)
}

fun getString(@StringRes res: Int, vararg formatArgs: Any): String {
    return LCApp.Companion.app.getString(res, *formatArgs)
}

/** TextView */

fun String.toOnePoint(): String = (Math.floor(this.toDouble() * 10) / 10).toString()

fun TextView.setLeftDrawable(@DrawableRes res: Int) = setDrawableRes(left = res)

fun TextView.setRightDrawable(@DrawableRes res: Int) = setDrawableRes(right = res)

fun TextView.setDrawableRes(
    left: Int = 0,
    top: Int = 0,
    right: Int = 0,
    bottom: Int = 0
) = setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom)

/**
 * The hyphenationFrequency property only exists from API 23, so older devices are left unchanged.
 */
fun TextView.closeHyphenationFrequency() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        hyphenationFrequency = Layout.HYPHENATION_FREQUENCY_NONE
    }
}

/** Intent */

fun Intent.newTask(): Intent {
    return addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
}

fun Intent.singleTop(): Intent {
    return addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
}

fun Intent.clearTop(): Intent {
    return addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
}

fun Intent.clearTask(): Intent {
    return addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
}

/**
 * Combines SINGLE_TOP and CLEAR_TOP, so an existing instance of the target is brought forward and
 * the activities above it are cleared.
 */
fun Intent.singleTask(): Intent {
    return addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
}

/**
 * argument and argumentSerializable write the same extra key, so the later call overwrites the
 * earlier one.
 */
fun Intent.argument(params: Parcelable): Intent {
    putExtra("lc_baseactivity_args", params)
    return this
}

fun Intent.argumentSerializable(params: Serializable): Intent {
    putExtra("lc_baseactivity_args", params)
    return this
}

/** Bundle */

inline fun <reified T: Parcelable> Bundle.getParcelableOrNull(key: String): T? {
    return getParcelable<Parcelable>(key) as? T
}

/** View */

fun View.doOnKeyboardDismiss(
    onDismiss: () -> Unit,
    minKeyboardHeight: Int = 200
) {
    // The listener stays attached while the gap between root height and this view's height is
    // large. For example, a root of 2000 px and a view of 1300 px give a gap of 700. Once the gap
    // falls below minKeyboardHeight passed through dpToPx, onDismiss runs once and the listener
    // removes itself.
    viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            val diff = rootView.height - height
            if (diff < minKeyboardHeight.dpToPx(context)) {
                onDismiss()
                viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        }
    })
}

/**
 * throttleFirst passes the first click in each 200 ms window and drops the rest. The function and
 * the property below build an identical new Observable on every access.
 */
fun View.debounceClick(): Observable<Unit> {
    return clicks()
        .throttleFirst(200, TimeUnit.MILLISECONDS)
        .subscribeOn(getMainThreadScheduler())
        .observeOn(getMainThreadScheduler())
}

val View.debounceClick: Observable<Unit>
    get() = clicks()
        .throttleFirst(200, TimeUnit.MILLISECONDS)
        .subscribeOn(getMainThreadScheduler())
        .observeOn(getMainThreadScheduler())

fun View.removeFromParent() {
    val parent: ViewParent = parent ?: return
    if (parent is ViewGroup) {
        parent.removeView(this)
    }
}

/**
 * The attribute is first resolved to a resource id, then read again as a drawable from that style.
 * The TypedArray must be recycled after use.
 */
fun View.setItemBackground() {
    val options = TypedValue()
    context.theme.resolveAttribute(android.R.attr.selectableItemBackground, options, true)

    val attributes = intArrayOf(android.R.attr.selectableItemBackground)
    val array = context.theme.obtainStyledAttributes(options.resourceId, attributes)
    background = array.getDrawable(0)
    array.recycle()
}

fun View.expandChildrenTouchRect(
    views: Array<View>,
    padding: Int = 20.dpToPxInt()
) {
    val parentView =
        parent as? View ?: return
    // Posting waits for layout so each child's hit rect is measured. All grown rects are gathered
    // into one composite because a view takes only one delegate.
    post {
        isEnabled = true
        val delegateComposite = TouchDelegateComposite(delegateView = this)

        views
            .forEach { view ->
                val rect = Rect()
                view.getHitRect(rect)

                rect.left -= padding
                rect.top -= padding
                rect.bottom += padding
                rect.right += padding

                val delegate = TouchDelegate(rect, view)
                delegateComposite.addDelegate(delegate)
            }

        touchDelegate = delegateComposite
    }
}

fun View.expandTouchRect(padding: Int = 20.dpToPxInt()) {
    val parentView =
        parent as? View ?: return

    // The post waits until the parent has laid out, so getHitRect returns real bounds. A parent
    // holds a single TouchDelegate, so calling this for a second child of the same parent replaces
    // the first child's grown area.
    parentView.post {
        val rect = Rect()
        isEnabled = true
        getHitRect(rect)

        rect.left -= padding
        rect.top -= padding
        rect.bottom += padding
        rect.right += padding

        parentView.touchDelegate = TouchDelegate(rect, this)
    }
}

/** Depth-first search of this view and its children for the first view assignable to [clazz]. */
@Suppress("UNCHECKED_CAST")
fun <T> View.firstViewOfType(clazz: Class<T>): T? {
    // isAssignableFrom also matches subclasses of clazz. Children are searched in index order, so
    // the shallowest match is not always the one returned.
    if (clazz.isAssignableFrom(this.javaClass)) {
        return this as T
    }
    if (this !is ViewGroup) {
        return null
    }
    for (i in 0 until childCount) {
        val found = getChildAt(i).firstViewOfType(clazz)
        if (found != null) {
            return found
        }
    }
    return null
}

fun View.setMargin(left: Int, top: Int, right: Int, bottom: Int) {
    val lp = layoutParams as? ViewGroup.MarginLayoutParams ?: return
    lp.setMargins(left, top, right, bottom)
}

fun View.safeSetWidth(width: Int) {
    layoutParams ?: return
    layoutParams.width = width
}

fun View.safeSetHeight(height: Int) {
    layoutParams ?: return
    layoutParams.height = height
}

/** RecyclerView */

fun RecyclerView.smoothScrollToAtOnce(position: Int) {
    // Exceptions from the scroller are printed and swallowed, so a failed scroll leaves the list
    // where it was.
    layoutManager ?: return
    try {
        val lm = layoutManager!!
        val scrollerInstance = OneTimeSmoothScroller(context)
        scrollerInstance.targetPosition = position
        lm.startSmoothScroll(scrollerInstance)
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

/** ViewStub */

fun ViewStub.isInflated(): Boolean = parent == null

/** EditText */

fun EditText.afterTextChanged(function: (String) -> Unit) {
    this.addTextChangedListener(object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            function.invoke(s.toString())
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            2.dpToPxInt()
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

        }
    })
}

/** Fragment */

fun DialogFragment.show(manager: FragmentManager) {
    // Guards against adding the same dialog twice, which the fragment manager would reject.
    if (!isVisible && !isAdded) {
        show(manager, "")
    }
}

fun Fragment.getChild(fragmentClass: Class<*>): Fragment? {
    // Compares exact classes, so a subclass of fragmentClass does not match. The first match in
    // the manager's list order is returned.
    childFragmentManager.fragments.forEach {
        LCLogger.logDebug("Fragment.getChild", "it = ${it.javaClass.simpleName}")
        if (it.javaClass == fragmentClass) {
            return it
        }
    }
    return null
}

/**
 * Walks up the parent fragments, checking each one and its manager's primary navigation fragment
 * for a NavHostFragment. It returns null only when this fragment has no manager. If no host is
 * found and there is no view, it throws.
 */
fun Fragment.findNavControllerOrNull(): NavController? {
    fragmentManager ?: return null
    var fragment: Fragment? = this
    while (fragment != null) {
        if (fragment is NavHostFragment) {
            return fragment.navController
        }
        val primaryNavFragment = fragment.requireFragmentManager().primaryNavigationFragment
        if (primaryNavFragment is NavHostFragment) {
            return primaryNavFragment.navController
        }
        fragment = fragment.parentFragment
    }
    if (view == null) {
        throw IllegalStateException("Fragment $this does not have a NavController set")
    }
    return Navigation.findNavController(view!!)
}

fun FragmentActivity.getFragment(fragmentClass: Class<*>): Fragment? {
    supportFragmentManager.fragments.forEach {
        LCLogger.logDebug("FragmentActivity.getFragment", "it = ${it.javaClass.simpleName}")
        if (it.javaClass == fragmentClass) {
            return it
        }
    }
    return null
}

val supportsTransition: Boolean
    get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP

/** Activity */

val Context.statusBarSize: Float
    get() {
        // getIdentifier returns 0 when the system dimension is not found, and the code then falls
        // back to 24 dp.
        val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (resourceId > 0) {
            resources.getDimensionPixelSize(resourceId).toFloat()
        } else {
            24.dpToPx(this)
        }
    }

val supportsImmersion: Boolean
    get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M

@TargetApi(Build.VERSION_CODES.M)
fun Window.openImmersion() {
    if (supportsImmersion) {
        addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        // Layout-fullscreen together with layout-stable lets content draw under the status bar
        // while insets stay fixed. The transparent colour then shows that content.
        decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        decorView.fitsSystemWindows = true
        statusBarColor = Color.TRANSPARENT
    }
}

@TargetApi(Build.VERSION_CODES.M)
fun Window.openLightStatusBar() {
    if (supportsImmersion) {
        decorView.systemUiVisibility =
            decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        statusBarColor = Color.WHITE
    }
}

@TargetApi(Build.VERSION_CODES.M)
fun Window.setDarkContent(darkContent: Boolean) {
    if (!supportsImmersion) {
        return
    }
    // Sets or clears only the light-status-bar bit; the other visibility flags are kept by the or
    // and by the and with the inverted bit.
    decorView.systemUiVisibility = if (darkContent) {
        decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    } else {
        decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
    }
}

fun Window.setFullScreen() {
    setFlags(
        WindowManager.LayoutParams.FLAG_FULLSCREEN,
        WindowManager.LayoutParams.FLAG_FULLSCREEN
    )
}

/**
 * Holds doable until the delay ends, then runs it.
 */
fun Activity.performActionDelayed(delayMillis: Long, doable: () -> Unit) {
    // Timer runs its task on a background thread. Cancelling inside run ends that thread after the
    // single task, and runOnUiThread moves doable onto the main thread.
    val timer = Timer()
    timer.schedule(object : TimerTask() {
        override fun run() {
            timer.cancel()
            runOnUiThread(doable)
        }
    }, delayMillis)
}

/**
 * The Intent is built from context, but this Activity is the one that starts it.
 */
inline fun <reified T : Activity> Activity.startActivity(context: Context) {
    startActivity(Intent(context, T::class.java))
}
/** Context */

fun Context.isMusicActive(): Boolean {
    val audioManager =
        getSystemService(Context.AUDIO_SERVICE) as? AudioManager? ?: return false
    return audioManager.isMusicActive()
}

fun AppCompatActivity.showDialog(dialogFragment: DialogFragment) {
    dialogFragment.show(supportFragmentManager, dialogFragment::class.simpleName)
}

/** Array */

fun <T> List<T>.deduplication(srcDatas: List<T>, predicate: (T, T) -> Boolean): List<T> {
    // Each element is checked against every element of srcDatas, and indexOf keeps the last
    // matching index. At most one element is removed from a copy. For example, [a,b,c] with
    // sources [b,c] under equality gives indexOf 2, so the result is [a,b].
    var indexOf = -1
    forEachIndexed { index, find ->
        srcDatas.forEach { src ->
            if (predicate(find, src)) {
                indexOf = index
            }
        }
    }
    return toMutableList().apply {
        if (indexOf != -1) {
            removeAt(indexOf)
        }
    }
}

/**
 * True only for 0..lastIndex, so an empty list rejects every position.
 */
fun <T : Any> List<T>.isInMyRange(position: Int) = if (isEmpty()) false
else position >= 0 && position <= this.lastIndex

fun <T : Any> List<T>.isNotInMyRange(position: Int) = !isInMyRange(position)

fun <T> List<T>.mapModel(index: Int, map: (T) -> T): List<T> {
    // Works on a copy and leaves the receiver unchanged. An index out of range throws from get.
    return toMutableList().apply {
        val model: T = get(index)
        removeAt(index)
        add(index, map(model))
    }
}

inline fun <reified T> MutableList<T>.replace(
    predicate: (T) -> Boolean,
    map: (T) -> T
) {
    // Replaces only the first match, in place, keeping its position.
    val index = indexOfFirst(predicate)
    if (index == -1) {
        return
    }
    val model: T = get(index)
    removeAt(index)
    add(index, map(model))
}

/**
 * Each remove/add pair keeps the size, so positions stay valid. Tracing [A,B,C] with swap(0,2):
 * remove and add at 0 gives [C,B,C], then remove and add at 2 gives [C,B,A].
 */
fun <T> MutableList<T>.swap(position1: Int, position2: Int) {
    val model1: T = get(position1)
    val model2: T = get(position2)
    removeAt(position1)
    add(position1, model2)
    removeAt(position2)
    add(position2, model1)
}

inline fun <T> Iterable<T>.findIndex(predicate: Function1<T, Boolean>): Int {
    for ((index, element) in this.withIndex()) {
        if (predicate(element)) return index
    }
    return -1
}

inline fun <reified T> MutableLiveData<T>.repost() {
    // Re-posting the current value notifies observers again on the main thread, even though the
    // data has not changed.
    this.postValue(this.value)
}

/** json */

inline fun <reified T> Gson.safelyFromJson(json: String): T? {
    return try {
        // T::class.java drops generic arguments. Only JsonSyntaxException becomes null; other Gson
        // errors still propagate.
        this.fromJson(json, T::class.java)
    } catch (e: JsonSyntaxException) {
        null
    }
}

inline fun <reified T : Parcelable> Intent.getParcelableOrNull(key: String): T? {
    return getParcelableExtra<Parcelable>(key) as? T
}

/** Uri */

fun Uri.contentToFile(): Uri? {
    // A file URI is returned unchanged. Other URIs are resolved through the DATA column, and null
    // is returned when the query gives no cursor or no rows.
    if (ContentResolver.SCHEME_FILE.equals(scheme, true)) {
        return this
    }

    val cursor: Cursor? = LCApp.app.contentResolver.query(this, arrayOf(MediaStore.Files.FileColumns.DATA), null, null, null)
    if (null == cursor || cursor.count == 0) {
        cursor?.close()
        return null
    }
    cursor.moveToFirst()
    val realPath = cursor.getString(0)
    cursor.close()
    // Only the first row's path is used, prefixed with the file scheme.
    return Uri.parse("file://$realPath")
}
