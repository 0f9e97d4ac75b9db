/*
 * Provides read-only property delegates that find a view by ID in an activity, dialog, fragment,
 * dialog fragment or view holder. Each bind extension pairs `required` with a finder lambda for
 * its owner type. The delegate runs that finder with the owning object and ID, casts the result to
 * the requested view type, and throws when no such view is found.
 */
package com.selrolix.dalsaren.common.core

import android.app.Activity
import android.app.Dialog
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

fun throwMissingView(id: Int, property: KProperty<*>): Nothing {
    throw IllegalStateException("View ID $id for '${property.name}' not found.")
}


/**
 * A missing view and a view of another type both end in throwMissingView, because the safe cast
 * yields null in either case.
 */
internal fun <T : Any, V : View> required(
        id: Int,
        finder: T.(Int) -> View?
) = Lazy<T, V> { thisRef: T, property ->
    finder(thisRef, id) as? V ?: throwMissingView(id, property)
}


internal fun holderViewFinder(holder: BaseHolder): BaseHolder.(Int) -> View? = { itemView.findViewById(it) }


internal fun recyclerViewHolderViewFinder(holder: RecyclerView.ViewHolder): RecyclerView.ViewHolder.(Int) -> View? {
    return { this.itemView?.findViewById(it) }
}


/**
 * `view` is null before the fragment creates its view and after it is destroyed, so a read at
 * those times throws.
 */
internal fun fragmentViewFinder(fragment: Fragment): Fragment.(Int) -> View? = { view?.findViewById(it) }


/**
 * Looks in the dialog first and falls back to the fragment's own view; a null result comes only
 * when neither holds the ID.
 */
internal fun dialogFragmentViewFinder(fragment: DialogFragment): DialogFragment.(Int) -> View? = { dialog?.findViewById(it) ?: view?.findViewById(it) }


internal fun dialogViewFinder(dialog: Dialog): Dialog.(Int) -> View? = { findViewById(it) }


internal fun activityViewFinder(activity: Activity): Activity.(Int) -> View? = { findViewById(it) }


fun <V : View> RecyclerView.ViewHolder.bindRecyclerViewHolder(id: Int): ReadOnlyProperty<RecyclerView.ViewHolder, V> = required<RecyclerView.ViewHolder, V>(id, recyclerViewHolderViewFinder(this))


fun <V : View> Fragment.bindFragment(id: Int): ReadOnlyProperty<Fragment, V> = required<Fragment, V>(id, fragmentViewFinder(this))


fun <V : View> DialogFragment.bindDialogFragment(id: Int): ReadOnlyProperty<DialogFragment, V> = required<DialogFragment, V>(id, dialogFragmentViewFinder(this))


fun <V : View> Dialog.bindDialog(id: Int): ReadOnlyProperty<Dialog, V> = required<Dialog, V>(id, dialogViewFinder(this))


fun <V : View> Activity.bindActivity(id: Int): ReadOnlyProperty<Activity, V> = required<Activity, V>(id, activityViewFinder(this))


fun <V : View> BaseHolder.bindHolder(id: Int): ReadOnlyProperty<BaseHolder, V> = required<BaseHolder, V>(id, holderViewFinder(this))
