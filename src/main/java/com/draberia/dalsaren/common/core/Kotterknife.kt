package com.draberia.dalsaren.common.core

import android.app.Activity
import android.app.Dialog
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.selrolix.dalsaren.common.core.Lazy
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * View property delegates: `val title: TextView by bindView(R.id.title)`. The view is looked up on
 * each read, so a fragment's recreated view is always the one returned; reading before the view
 * exists throws.
 */
private class ViewFinder<T, V : View>(
    private val id: Int,
    private val finder: T.(Int) -> View?
) : ReadOnlyProperty<T, V> {
    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: T, property: KProperty<*>): V =
        thisRef.finder(id) as? V
            ?: throw IllegalStateException("View ID $id for '${property.name}' not found.")
}

fun <V : View> BaseHolder.bindView(id: Int): ReadOnlyProperty<BaseHolder, V> =
    ViewFinder(id) { itemView.findViewById(it) }

fun <V : View> View.bindView(id: Int): ReadOnlyProperty<View, V> =
    ViewFinder(id) { findViewById(it) }

fun <V : View> Activity.bindView(id: Int): ReadOnlyProperty<Activity, V> =
    ViewFinder(id) { findViewById(it) }

fun <V : View> Dialog.bindView(id: Int): ReadOnlyProperty<Dialog, V> =
    ViewFinder(id) { findViewById(it) }

/** The dialog's views are tried first, then the fragment's own view. */
fun <V : View> DialogFragment.bindView(id: Int): ReadOnlyProperty<DialogFragment, V> =
    ViewFinder(id) { dialog?.findViewById(it) ?: view?.findViewById(it) }

fun <V : View> Fragment.bindView(id: Int): ReadOnlyProperty<Fragment, V> =
    ViewFinder(id) { view?.findViewById(it) }

fun <V : View> RecyclerView.ViewHolder.bindView(id: Int): ReadOnlyProperty<RecyclerView.ViewHolder, V> =
    ViewFinder(id) { itemView.findViewById(it) }

fun <V : View> BaseHolder.bindViewById(id: Int): ReadOnlyProperty<BaseHolder, V> = bindView(id)

fun <V : View> BaseHolder.bind(id: Int): ReadOnlyProperty<BaseHolder, V> = bindView(id)

fun <V : View> BaseHolder.lazyView(id: Int): ReadOnlyProperty<BaseHolder, V> = bindView(id)

/**
 * Returns Nothing, so it can sit on the right of an elvis and the expression keeps the non-null
 * view type.
 */
fun throwMissingView(id: Int, property: KProperty<*>): Nothing {
    throw IllegalStateException("View ID $id for '${property.name}' not found.")
}


/**
 * Unlike [bindView], the view is looked up once and then kept by the delegate.
 */
internal fun <T : Any, V : View> required(
        id: Int,
        finder: T.(Int) -> View?
) = Lazy<T, V> { thisRef: T, property ->
    finder(thisRef, id) as? V ?: throwMissingView(id, property)
}


internal fun holderViewFinder(holder: BaseHolder): BaseHolder.(Int) -> View? = { itemView.findViewById(it) }


/**
 * The view is null before onCreateView and after onDestroyView, so reading a bound property then
 * throws.
 */
internal fun fragmentViewFinder(fragment: Fragment): Fragment.(Int) -> View? = { view?.findViewById(it) }


/**
 * The dialog is tried first and the fragment's own view is the fallback.
 */
internal fun dialogFragmentViewFinder(fragment: DialogFragment): DialogFragment.(Int) -> View? = { dialog?.findViewById(it) ?: view?.findViewById(it) }


internal fun activityViewFinder(activity: Activity): Activity.(Int) -> View? = { findViewById(it) }


/**
 * The view is kept while the fragment's view stays the same, so a ViewStub read after inflate()
 * is still returned; a recreated fragment view is looked up afresh.
 */
fun <V : View> Fragment.bindFragment(id: Int): ReadOnlyProperty<Fragment, V> = object : ReadOnlyProperty<Fragment, V> {
    private var root: View? = null
    private var found: V? = null

    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: Fragment, property: KProperty<*>): V {
        val view = thisRef.view
        if (found == null || (view != null && view !== root)) {
            found = view?.findViewById<View>(id) as? V ?: throwMissingView(id, property)
            root = view
        }
        return found!!
    }
}


fun <V : View> DialogFragment.bindDialogFragment(id: Int): ReadOnlyProperty<DialogFragment, V> = required<DialogFragment, V>(id, dialogFragmentViewFinder(this))


fun <V : View> Activity.bindActivity(id: Int): ReadOnlyProperty<Activity, V> = required<Activity, V>(id, activityViewFinder(this))


fun <V : View> BaseHolder.bindHolder(id: Int): ReadOnlyProperty<BaseHolder, V> = required<BaseHolder, V>(id, holderViewFinder(this))
