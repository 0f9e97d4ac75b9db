/*
 * Hosts a NoteFragment in a container activity and picks the fragment's arguments from the
 * launching intent. A note link in the intent takes priority over the parcelable extra. newIntent
 * and generateBundle both store that extra under the same key. The fragment is built once, on
 * first use. Share API resources are released when the activity is destroyed.
 */
package com.selrolix.dalsaren.ui.recipe.anew.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.umeng.socialize.UMShareAPI
import com.selrolix.dalsaren.ui.base.BaseContainerActivity
import com.selrolix.dalsaren.common.withArgs
import com.selrolix.dalsaren.ui.recipe.anew.fragment.NoteFragment
import com.selrolix.dalsaren.util.AppUtils
import kotlin.LazyThreadSafetyMode

class NoteActivity : BaseContainerActivity() {

    companion object {
        private const val TAG = "NoteActivity"
        private const val NOTEARGS = "NoteActivity_notesARGS"

        /**
         * The first capture group is the note id: the path segment after note/, which stops at a
         * slash, a question mark, a hash or whitespace.
         */
        private const val URL_MATCHER_LANFAN = "cookapp\\.example/note/([^/?#\\s]+)"

        fun generateBundle(args: NoteFragment.NoteFragmentArgs): Bundle {
            return Bundle().apply { putParcelable(NOTEARGS, args) }
        }

        fun newIntent(context: Context, args: NoteFragment.NoteFragmentArgs): Intent {
            return Intent(context, NoteActivity::class.java).apply {
                putExtra(NOTEARGS, args)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        UMShareAPI.get(this).release()
    }

    //初始化业务所需要的碎片
    private val fragmentLazy by lazy(LazyThreadSafetyMode.NONE) {
        NoteFragment().apply {
            // When matchUriGroup returns an id, the fragment gets type 4 args built from it.
            // Otherwise the parcelable extra is used. If neither is present, withArgs is never
            // applied.
            AppUtils.matchUriGroup(intent, URL_MATCHER_LANFAN)
                ?.let { noteId -> withArgs(NoteFragment.NoteFragmentArgs(type = 4, noteId = noteId)) }
                ?: intent.getParcelableExtra<NoteFragment.NoteFragmentArgs>(NOTEARGS)
                    ?.let { arg -> withArgs(arg) }
        }
    }
    /**
     * Backed by an unsynchronized lazy, so it must be called from one thread only. Repeated calls
     * return the same fragment instance.
     */
    override fun getFragment(): NoteFragment = fragmentLazy
}
