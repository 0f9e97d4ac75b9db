/*
 * Hosts the settings screens in a navigation host. onCreate inflates the layout and caches its
 * NavController, which up-navigation then uses. onDestroy releases the UMShareAPI instance for
 * this activity.
 */
package com.selrolix.dalsaren.ui.settings

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.findNavController
import com.umeng.socialize.UMShareAPI
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.base.BaseActivity

class PreferencesActivity: BaseActivity() {

    companion object {
        fun createIntent(context: Context): Intent {
            return Intent(context, PreferencesActivity::class.java)
        }
    }

    /**
     * Assigned in onCreate; calling onNavigateUp before then would throw because the property is
     * still uninitialized.
     */
    lateinit var navController: NavController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_preferences)
        // Must come after setContentView, because the host fragment is looked up in the inflated
        // layout.
        navController = findNavController(R.id.generic_nav_host_fragment)
    }

    override fun onDestroy() {
        super.onDestroy()
        UMShareAPI.get(this).release()
    }

    override fun onNavigateUp(): Boolean {
        return navController.navigateUp()
    }

}
