/*
 * RecyclerView item touch listener that sets the shared video view model's muted flag on every
 * intercepted event. It is true for ACTION_MOVE and false for any other action, so a drag mutes
 * and a down or up unmutes. The listener never takes over the gesture.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle.video.horizontal

import android.content.Context
import android.view.MotionEvent
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.RecipeVideoViewModel

internal class HolderBindTouchListener(private val view: View) : RecyclerView.OnItemTouchListener {

    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        val action = e.actionMasked
        val context: Context = view.context
        // Throws IllegalStateException when the view's context is not itself a FragmentActivity,
        // for example a wrapper context around one.
        val activity = context as? FragmentActivity
            ?: throw IllegalStateException("view context is not FragmentActivity")
        val factory = activity.defaultViewModelProviderFactory
        // The provider is scoped to the activity's store, so every activity-scoped caller gets the
        // same RecipeVideoViewModel instance.
        ViewModelProvider(activity.viewModelStore, factory)
            .get(RecipeVideoViewModel::class.java)
            .setMuted(action == MotionEvent.ACTION_MOVE)
        // Returning false leaves scrolling and child touch handling unchanged.
        return false
    }

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
    }

    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
    }

}
