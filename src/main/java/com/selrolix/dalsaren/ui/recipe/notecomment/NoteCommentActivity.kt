/*
 * Shows a NoteCommentDialog over a transparent window. createIntent packs the note id and source
 * into a NoteCommentActivityArg, and onCreate reads them back through args to open the dialog. The
 * activity finishes as soon as its view model's finishEvent emits any value.
 */
package com.selrolix.dalsaren.ui.recipe.notecomment

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.lwjlol.viewmodelktx.LifecycleAwareLazy
import com.selrolix.dalsaren.BaseActivity
import com.selrolix.dalsaren.common.AOSPUtils

class NoteCommentActivity : BaseActivity() {
    companion object {
        fun createIntent(context: Context, noteId: String?, from: String?): Intent {
            val intent = Intent(context, NoteCommentActivity::class.java)
            AOSPUtils.putArgs(intent, NoteCommentActivityArg(noteId, from))
            return intent
        }
    }

    /**
     * Scoped to this activity's viewModelStore, so the same instance survives configuration
     * changes.
     */
    private val viewModel: NoteCommentActivityViewModel by LifecycleAwareLazy(this) {
        ViewModelProvider(viewModelStore, defaultViewModelProviderFactory).get(NoteCommentActivityViewModel::class.java)
    }
    private val args by actArgs<NoteCommentActivityArg>()

    override fun initTransitionAnim() {
        lifecycle.addObserver(getEmptyAnimObserver())
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreate(savedInstanceState: Bundle?) {
        // Assigned before super.onCreate runs, so the base setup already sees the new value.
        followDarkStatusBarChange = false
        super.onCreate(savedInstanceState)
        window.setBackgroundDrawable(ColorDrawable(0))

        viewModel.finishEvent.observe(this, Observer {
            finish()
        })

        // On first creation only: after recreation the fragment manager restores the existing
        // dialog, and showing it again would add a duplicate.
        if (savedInstanceState == null) {
            NoteCommentDialog.newInstance(args.noteId, args.from, "").show(supportFragmentManager, null)
        }
    }

    override fun onDarkModeChanged(dark: Boolean) {
        super.onDarkModeChanged(dark)
        // Runs after super, so the transparent background and status bar color are the last values
        // set.
        window.setBackgroundDrawable(ColorDrawable(0))
        window.statusBarColor = 0
    }
}
