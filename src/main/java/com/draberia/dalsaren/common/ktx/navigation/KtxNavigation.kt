/*
 * Shortcuts that let a fragment navigate forward or pop its back stack through the NavController
 * found for it.
 */
package com.draberia.dalsaren.common.ktx.navigation

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController

fun Fragment.navigate(resId: Int) = findNavController().navigate(resId)

fun Fragment.popBack() {
    findNavController().popBackStack()
}

fun Fragment.popBack(destinationId: Int, inclusive: Boolean) {
    findNavController().popBackStack(destinationId, inclusive)
}
