/*
 * Shows the recipe comment dialog fragment over a transparent window and finishes when its view
 * model asks it to. createIntent packs the recipe id and source into a RecipeCommentActivityArg.
 * onCreate reads them back and shows the dialog. Any value posted to finishEvent ends the
 * activity.
 */
package com.selrolix.dalsaren.ui.recipe.recipecomment

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.lwjlol.viewmodelktx.LifecycleAwareLazy
import com.selrolix.dalsaren.BaseActivity
import com.selrolix.dalsaren.common.putArg

class RecipeCommentActivity : BaseActivity() {

    /**
     * Scoped to this activity's viewModelStore, so any fragment using the same store gets the same
     * finishEvent.
     */
    private val viewModel by LifecycleAwareLazy(this) {
        ViewModelProvider(viewModelStore, defaultViewModelProviderFactory)
            .get(RecipeCommentActivityViewModel::class.java)
    }

    private val args by actArgs<RecipeCommentActivityArg>()

    override fun initTransitionAnim() {
        lifecycle.addObserver(getEmptyAnimObserver())
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreate(savedInstanceState: Bundle?) {
        followDarkStatusBarChange = false
        super.onCreate(savedInstanceState)

        // ColorDrawable(0) is fully transparent, so only the dialog is drawn over whatever lies
        // behind.
        window.setBackgroundDrawable(ColorDrawable(0))

        // The emitted Int is ignored; any emission finishes the activity.
        viewModel.finishEvent.observe(this, Observer {
            finish()
        })

        // After recreation the fragment manager restores the existing dialog, so showing it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            RecipeCommentDialogFragment.newInstance(args.recipeId, args.from)
                .show(supportFragmentManager, null)
        }

    }

    override fun onDarkModeChanged(dark: Boolean) {
        super.onDarkModeChanged(dark)
        // Runs after the base handling so the window stays transparent and the status bar clear in
        // either mode.
        window.setBackgroundDrawable(ColorDrawable(0))
        window.statusBarColor = Color.TRANSPARENT
    }


    companion object {
        /**
         * recipeId may be null; from is required here even though the arg class allows null.
         */
        fun createIntent(context: Context, recipeId: String?, from: String): Intent {
            val intent = Intent(context, RecipeCommentActivity::class.java)
            intent.putArg(RecipeCommentActivityArg(recipeId, from))
            return intent
        }
    }
}
