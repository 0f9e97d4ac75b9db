/*
 * Screen that hosts a navigation graph in `nav_host_fragment`, logs a `show_category` event when
 * it is created, and sends Up presses to the nav controller.
 */
package com.selrolix.dalsaren.ui.recipe.category

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.findNavController
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.base.BaseActivity
import com.selrolix.dalsaren.util.TrackUtil

class RecipeCategoryActivity : BaseActivity() {

    /**
     * Looked up lazily, because the host view exists only after `setContentView`.
     */
    private val navController: NavController by lazy {
        this.findNavController(R.id.nav_host_fragment)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_recipe_category)
        TrackUtil.trackEvent("show_category")
    }

    override fun onSupportNavigateUp(): Boolean {
        // Returns false when there is no destination to pop.
        return navController.navigateUp()
    }

    companion object {

        fun createIntent(context: Context): Intent {
            return Intent(context, RecipeCategoryActivity::class.java)
        }
    }
}
