/*
 * Registers back-press callbacks that run caller code; the fragment variants hand the press to
 * earlier callbacks when the lambda declines it.
 */
package com.draberia.dalsaren.common.ktx.ui

import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

inline fun FragmentActivity.addBackPressed(crossinline onBackPressed: (OnBackPressedCallback) -> Unit) {
    onBackPressedDispatcher.addCallback(
        this,
        object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // Disabling around the handler means a press dispatched from inside onBackPressed
                // skips this callback instead of recursing.
                isEnabled = false
                onBackPressed(this)
                isEnabled = true
            }
        }
    )
}

// When onBackPressed returns false, the press is passed on to the next dispatcher callback.
inline fun Fragment.addOnBackPressed(crossinline onBackPressed: () -> Boolean): OnBackPressedCallback =
    object : OnBackPressedCallback(true) {

        override fun handleOnBackPressed() {
            if (onBackPressed()) return
            // Disabling first lets the re-dispatched press skip this callback and reach the next
            // enabled one before it is re-enabled.
            isEnabled = false
            requireActivity().onBackPressedDispatcher.onBackPressed()
            isEnabled = true
        }
    }.also { requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, it) }

/**
 * Same handler as addOnBackPressed but not registered, so the caller must add it to a dispatcher
 * before it receives presses.
 */
inline fun Fragment.createBack(crossinline onBackPressed: () -> Boolean): OnBackPressedCallback =
    object : OnBackPressedCallback(true) {

        override fun handleOnBackPressed() {
            if (onBackPressed()) return
            isEnabled = false
            requireActivity().onBackPressedDispatcher.onBackPressed()
            isEnabled = true
        }
    }
