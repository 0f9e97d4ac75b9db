/*
 * Shorthands that let a Fragment go up, or follow a navigation action, through its own
 * NavController.
 */
package com.draberia.dalsaren.ktx.navigation

import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController

fun Fragment.navigateUp() {
    this.findNavController().navigateUp()
}

fun Fragment.navigateTo(@IdRes actionId: Int) {
    this.findNavController().navigate(actionId)
}
