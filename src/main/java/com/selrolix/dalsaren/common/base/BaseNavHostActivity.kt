package com.selrolix.dalsaren.common.base

import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.findNavController
import com.selrolix.dalsaren.R

abstract class BaseNavHostActivity : BaseActivity() {

    /**
     * This lookup needs the nav host view, so it must not run before setContentView.
     */
    val navController: NavController by lazy(LazyThreadSafetyMode.NONE) {
        findNavController(R.id.nav_host_fragment)
    }

    open fun navigateToStartDestination() {
        // Subclasses return their navigation graph here; the host has none until it is set, so
        // navigate() would find no current node. setGraph opens the graph's start destination with the args.
        navController.setGraph(getStartDestinationId(), getStartDestinationArgs())
    }

    open fun getStartDestinationArgs(): Bundle = Bundle()

    abstract fun getStartDestinationId(): Int

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.common_activity_nav_host)
        // This runs on every onCreate, including recreation from saved state.
        navigateToStartDestination()
    }

    override fun onSupportNavigateUp(): Boolean {
        return navController.navigateUp()
    }

    companion object
}
