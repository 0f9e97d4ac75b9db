/*
 * Re-enables the view after CommentClickListener's 300 ms lockout and skips a null view.
 */
package com.selrolix.dalsaren.ui.story.album

import android.view.View

class EnableCommentViewRunnable(val view: View?) : Runnable {

    override fun run() {
        view?.isEnabled = true
    }
}
