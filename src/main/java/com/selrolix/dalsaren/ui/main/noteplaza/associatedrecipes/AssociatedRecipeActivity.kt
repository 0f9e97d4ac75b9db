/*
 * Hosts AssociatedRecipeFragment inside the activity_associated_recipes layout, and gives callers
 * a ready intent to open it.
 */
package com.selrolix.dalsaren.ui.main.noteplaza.associatedrecipes

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.selrolix.dalsaren.BaseActivity
import com.selrolix.dalsaren.R

class AssociatedRecipeActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_associated_recipes)
        // Swaps the fragment into the associatedRecipe container, dropping any fragment already
        // there.
        supportFragmentManager.beginTransaction()
            .replace(R.id.associatedRecipe,AssociatedRecipeFragment()).commit()
    }

    companion object{
        /**
         * Builds an explicit intent with no extras.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, AssociatedRecipeActivity::class.java)
        }
    }
}
