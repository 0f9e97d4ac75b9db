/*
 * Shows the recipe comment dialog over a transparent, portrait-only window. It takes a recipe id
 * and a from string, which newIntent packs into the intent as a parcelable. The activity draws
 * nothing of its own. It opens NoteCommentDialogFragment on first creation and finishes when any
 * event arrives on the KEY_DIALOG_BACK channel.
 */
package com.selrolix.dalsaren.ui.recipe.anew.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import com.jeremyliao.liveeventbus.LiveEventBus
import com.umeng.socialize.UMShareAPI
import com.selrolix.dalsaren.common.AOSPUtils
import com.selrolix.dalsaren.common.base.BaseActivity
import com.selrolix.dalsaren.ui.recipe.anew.dialog.NoteCommentDialogFragment
import com.selrolix.dalsaren.util.ktx.setPortraitOrientation

class RecipeCommentActivity : BaseActivity() {
    private val args: RecipeCommentActivityArg by actArgs()

    companion object {
        private const val TAG = "RecipeCommentActivity"

        fun newIntent(context: Context, recipeId: String, from: String): Intent {
            return AOSPUtils.argument(
                Intent(context, RecipeCommentActivity::class.java),
                RecipeCommentActivityArg(recipeId, from)
            )
        }
    }

    override fun initTransitionAnim() {
        lifecycle.addObserver(this.emptyAnimObserver)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreate(savedInstanceState: Bundle?) {
        // Both are set before super.onCreate, so they are already in place when the base class's
        // onCreate runs.
        followDarkStatusBarChange = false
        setPortraitOrientation()

        super.onCreate(savedInstanceState)

        // A transparent background lets the screen underneath stay visible around the dialog.
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        // Using this activity as the lifecycle owner ties the subscription to it. Any posted value
        // closes the activity, whatever its payload.
        LiveEventBus.get<Any>("KEY_DIALOG_BACK").observe(this) {
            finish()
        }
        // The dialog is shown only on a fresh start. After recreation the fragment manager
        // restores the dialog itself, and showing it again would add a second copy.
        if (savedInstanceState == null) {
            NoteCommentDialogFragment.newInstance(args.recipeId, args.from).show(supportFragmentManager, null)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        UMShareAPI.get(this).release()
    }

    override fun onDarkModeChanged(dark: Boolean) {
        super.onDarkModeChanged(dark)
        // Transparency is reapplied after the base class handles the mode change, so a theme
        // switch leaves the window and status bar see-through.
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.statusBarColor = Color.TRANSPARENT
    }
}
