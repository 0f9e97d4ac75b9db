/*
 * Hosts a NoteFragment whose arguments come from a deep-link URI match on the launching intent or
 * else from a NoteFragmentArgs extra, both stored under the shared NOTES_ARGS key.
 */
package com.selrolix.dalsaren.ui.recipe.note

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.selrolix.dalsaren.common.withArgs
import com.selrolix.dalsaren.ui.base.BaseContainerActivity
import com.selrolix.dalsaren.ui.recipe.note.NoteFragment.NoteFragmentArgs
import com.selrolix.dalsaren.util.AppUtils

class NoteActivity : BaseContainerActivity() {

    companion object {

        fun createIntent(
            context: Context,
            args: NoteFragmentArgs
        ): Intent {
            return Intent(context, NoteActivity::class.java).apply {
                putExtra(NOTES_ARGS, args)
            }
        }

        /**
         * Puts the args under the same NOTES_ARGS key that createIntent uses.
         */
        fun toBundle(
            fragmentArgs: NoteFragmentArgs
        ): Bundle {
            return Bundle().apply {
                putParcelable(NOTES_ARGS, fragmentArgs)
            }
        }

        const val NOTES_ARGS = "NoteActivity_notesARGS"
    }

    /**
     * Built on the first getFragment call; NONE adds no locking, so access must stay on one
     * thread.
     */
    private val fragmentLazy = lazy(LazyThreadSafetyMode.NONE) {
        NoteFragment().apply {
            // A non-null URI match wins over any extra; with neither, the fragment gets no
            // arguments.
            val url = AppUtils.matchUriGroup(intent, "recipes\\.example/note/(\\S+)")
            // url匹配
            if (url != null) {
                withArgs(NoteFragmentArgs(4, url))
            } else {
                // intent
                intent.getParcelableExtra<NoteFragmentArgs>(NOTES_ARGS)?.let {
                    withArgs(it)
                }
            }
        }
    }

    override fun getFragment(): NoteFragment = fragmentLazy.value

}
