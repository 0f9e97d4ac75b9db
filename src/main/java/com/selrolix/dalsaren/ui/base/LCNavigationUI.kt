/*
 * Links a BottomBar with a NavController both ways: selecting or reselecting a tab navigates to
 * the destination whose id equals the tab's view id, and each destination change moves the bar's
 * selection to the tab with that id.
 */
package com.selrolix.dalsaren.ui.base

import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavOptions
import com.selrolix.dalsaren.ui.infrastructure.bottombar.BottomBar
import ixraria.lu.bottombar.BottomTab

/**
 * Returns false instead of throwing when the id is unknown or navigation is not possible, so the
 * listeners can ignore the result.
 */
fun onNavDestinationSelected(
    itemId: Int,
    navController: NavController,
    popUpToStart: Boolean,
): Boolean {
    val builder = NavOptions.Builder()
        .setLaunchSingleTop(true)

    if (popUpToStart) {
        // Pops back to the start destination, which stays on the stack, so tab switches do not
        // pile up back-stack entries.
        builder.setPopUpTo(navController.graph.startDestination, false)
    }

    val options = builder.build()
    try {
        navController.navigate(itemId, null, options)
    } catch (e: IllegalArgumentException) {
        return false
    } catch (e: IllegalStateException) {
        return false
    }

    return true
}

fun BottomBar.setupWithNavController(navController: NavController) {
    setOnSelectedListener { lastIndex, currentIndex ->
        val tab = getChildAt(currentIndex) as BottomTab
        onNavDestinationSelected(tab.id, navController, true)
    }
    setOnReSelectedListener {
        val tab = getChildAt(it) as BottomTab
        onNavDestinationSelected(tab.id, navController, true)
    }

    val bottomBar = this

    navController.addOnDestinationChangedListener(object : NavController.OnDestinationChangedListener {
        override fun onDestinationChanged(
            controller: NavController,
            destination: NavDestination,
            arguments: Bundle?
        ) {
            // Destinations with no matching tab leave the selection unchanged.
            if (destination.id != bottomBar.getCurrentTab().id) {
                val withIndices =
                    (0 until bottomBar.childCount).asSequence().filter {
                        bottomBar.getTabAt(it).id == destination.id
                    }

                withIndices.forEach {
                    bottomBar.setSelectState(it)
                }
            }
        }
    })
}
