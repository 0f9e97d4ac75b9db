/*
 * Runnable posted by CommentClickListener that turns the tapped view back on.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle.vertical

import android.view.View

class CommentReenable(private val view: View?) : Runnable {
    override fun run() {
        view?.isEnabled = true
    }
}
