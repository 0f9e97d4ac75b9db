/*
 * Creates ViewBinding instances by calling the binding class's static inflate or bind method
 * through reflection, and wraps that call in lazy delegates for views, dialogs, contexts,
 * activities and fragments. Each delegate builds its binding on first read with no locking, so it
 * should be read on one thread. The Fragment delegate can also bind to the fragment's existing
 * view instead of inflating a new one.
 */
package com.draberia.dalsaren.common.ktx

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

val Context.inflater: LayoutInflater get() = LayoutInflater.from(this)

/**
 * Fails with NoSuchMethodException if VB has no static bind(View) method. The null receiver works
 * because the method is static.
 */
inline fun <reified VB : ViewBinding> bindViewBinding(view: View) =
    VB::class.java.getMethod("bind", View::class.java)
        .invoke(null, view) as VB

/**
 * Uses the one-argument inflate overload, so the new root gets no parent.
 */
inline fun <reified VB : ViewBinding> inflateViewBinding(inflater: LayoutInflater) =
    VB::class.java.getMethod("inflate", LayoutInflater::class.java)
        .invoke(null, inflater) as VB

inline fun <reified VB : ViewBinding> View.viewBindings(
): Lazy<VB> = lazy(LazyThreadSafetyMode.NONE) {
    inflateViewBinding(context.inflater)
}

inline fun <reified VB : ViewBinding> Dialog.viewBindings(
): Lazy<VB> = lazy(LazyThreadSafetyMode.NONE) {
    inflateViewBinding(context.inflater)
}

inline fun <reified VB : ViewBinding> Context.viewBindings(): Lazy<VB> = lazy(mode = LazyThreadSafetyMode.NONE) {
    inflateViewBinding(inflater)
}

inline fun <reified VB : ViewBinding> Activity.viewBindings(): Lazy<VB> = lazy(LazyThreadSafetyMode.NONE) {
    inflateViewBinding(inflater)
}

inline fun <reified VB : ViewBinding> Fragment.viewBindings(
    mode: Mode = Mode.Inflate
): Lazy<VB> = lazy(LazyThreadSafetyMode.NONE) {
    when (mode) {
        Mode.Inflate -> inflateViewBinding(requireContext().inflater)
        // Bind mode needs the fragment's view to exist on first read, because requireView throws
        // before the view is created.
        Mode.Bind -> bindViewBinding(requireView())
    }
}
