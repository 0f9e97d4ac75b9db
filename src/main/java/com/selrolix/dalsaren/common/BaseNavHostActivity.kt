/*
 * Gives activities a single navigation host. onCreate inflates the nav-host layout, then
 * initNavGraph installs the subclass's graph with navArguments as start arguments. The
 * NavController is looked up lazily on first use and handles Up presses.
 */
package com.selrolix.dalsaren.common

import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.findNavController
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.base.BaseActivity
import kotlin.LazyThreadSafetyMode

abstract class BaseNavHostActivity : BaseActivity() {

    companion object

    open val navArguments: Bundle
    get() = Bundle()

    abstract val navGraphId: Int

    open fun initNavGraph() {
        navController.setGraph(navGraphId, navArguments)
    }

    /**
     * LazyThreadSafetyMode.NONE skips locking, so read this only from the main thread.
     */
    val navController: NavController by lazy(LazyThreadSafetyMode.NONE) {
        findNavController(R.id.nav_host_fragment)
    }

    override fun onSupportNavigateUp(): Boolean {
        return navController.navigateUp()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must come before initNavGraph, because the lazy lookup needs the nav_host_fragment view
        // to exist.
        setContentView(R.layout.activity_nav_host)

        initNavGraph()
    }
}
