/*
 * Shows a floating pin button over the activity's content area when the pin-recipe database holds
 * at least one entry, displaying the latest entry's image. attach() must run first: it adds the
 * view hidden, wires the click that opens CheckListActivity with all pinned recipes, and
 * subscribes to scroll events. Those events slide the pin down and off screen via translationY,
 * and updatePin() reloads the data and brings a fully hidden pin back.
 */
package com.selrolix.dalsaren.util

import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import com.draberia.dalsaren.common.RxBus
import com.draberia.dalsaren.common.core.ioDispatcher
import com.draberia.dalsaren.common.core.mainDispatcher
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.setThrottledClickListener
import com.selrolix.dalsaren.common.dp
import com.selrolix.dalsaren.io.engine.image.ImageLoader
import com.selrolix.dalsaren.persistence.sqlitedb.lcDatabase
import com.selrolix.dalsaren.ui.recipe.checklist.CheckListActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FloatingPinViewManager(
    val activity: FragmentActivity,
    val scope: CoroutineScope
) {
    val contentView =
        activity.window.decorView.rootView.findViewById<View>(android.R.id.content) as FrameLayout

    /**
     * Inflated against contentView so the layout params resolve, but not attached; attach() adds
     * it, anchored bottom-end with a 10dp end margin and a 48dp bottom margin.
     */
    private val pinViewLazy = lazy(LazyThreadSafetyMode.NONE) {
        return@lazy activity.layoutInflater.inflate(
            R.layout.view_floating_pin,
            contentView,
            false
        ).apply {
            val layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            )
            layoutParams.setMargins(0, 0, dp(10), dp(48))
            layoutParams.gravity = Gravity.END or Gravity.BOTTOM
            this.layoutParams = layoutParams
        }
    }

    val pinView: View
        get() = pinViewLazy.value

    /**
     * 更新数据
     */
    fun updatePin() {
        // Once the pin has slid fully past the bottom edge (height plus the 48dp margin), it is
        // shown again before refreshing.
        if (pinView.translationY >= dp(48) + pinView.height) {
            pinView.translationY = 0f
        }


        // The count and latest-entry queries run on the IO dispatcher; view changes switch back to
        // main.
        scope.launch(ioDispatcher()) {
            try {
                val count = lcDatabase().pinRecipeDao().getCount()

                val hasRecipe = count >= 1
                val latest = if (hasRecipe)
                    lcDatabase().pinRecipeDao().getLatest()
                else {
                    null
                }

                withContext(mainDispatcher()) {
                    pinView.visibility =
                        if (hasRecipe) View.VISIBLE else View.GONE

                    if (hasRecipe) {
                        val imageView = pinView.findViewById<ImageView>(R.id.iv_pin)
                        // An entry with a null image URL passes an empty string to the loader.
                        ImageLoader.instance.display(latest?.imageUrl ?: "", imageView)
                    }
                }
            } catch (e: Exception) {
                // On failure the pin keeps its previous visibility and image.
                Log.e("FloatingPinViewManager", "Failed to refresh pinned recipe", e)
            }
        }
    }

    /**
     * 复原
     */
    fun resetPinTranslation() {
        pinView.translationY = 0F
    }

    /**
     * 初始化
     */
    fun attach() {
        contentView.addView(pinView)
        // Stays hidden until updatePin() finds a pinned recipe.
        pinView.visibility = View.GONE
        pinView.setThrottledClickListener {
            // All pinned recipes are loaded off the main thread and then passed to the checklist
            // screen.
            scope.launch {
                CheckListActivity.CheckListActivityArgs(
                    withContext(ioDispatcher()) {
                        lcDatabase().pinRecipeDao().loadAll().toList()
                    }
                ).let { args ->
                    activity.startActivity(CheckListActivity.newIntent(activity, args))
                }
            }
        }

        RxBus.instance.observe(OnPinRecyclerViewScrollEvent::class.java)
            .subscribe(activity, object : RxBus.EventCallback<OnPinRecyclerViewScrollEvent> {
                override fun onEvent(event: OnPinRecyclerViewScrollEvent) {
                    // Events arriving while the activity is not resumed are dropped.
                    if (activity.lifecycle.currentState == Lifecycle.State.RESUMED) {
                        scrollPinView(event.dy)
                    }
                }
            }
            )
    }

    /**
     * 滚动悬挂view
     */
    fun scrollPinView(i: Int) {
        // 悬挂view最大translationY，之后悬挂view完全消失
        val f = (pinView.height + dp(48)).toFloat()
        // The clamp is checked before adding dy, so one step can overshoot. Example: height 60,
        // dp(48)=48, so f=108; 100+20 gives 120, and the next positive dy resets it to 108.
        if (i > 0 && pinView.translationY >= f) {
            pinView.translationY = f
            return
        }

        // Upward scroll at or above the resting spot holds at zero; otherwise a negative dy may
        // dip below zero for one step.
        if (i <= 0 && pinView.translationY <= 0) {
            pinView.translationY = 0F
            return
        }

        pinView.translationY = pinView.translationY + i
    }

    /**
     * 解绑
     */
    fun release() {

    }
}
