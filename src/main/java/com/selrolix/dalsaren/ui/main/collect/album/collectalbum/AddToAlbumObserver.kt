/*
 * Shows a short-lived tip after a checked item is added to an album, styled for dark or light
 * mode. The text is a bold prefix followed by the album name in the highlight color. The tip
 * slides up from 50dp below its resting place. A coroutine on the given scope then loads the
 * recipe's small square image into the icon. Only after that does it start a 2-second timer that
 * slides the tip back down and hides it.
 */
package com.selrolix.dalsaren.ui.main.collect.album.collectalbum

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.draberia.dalsaren.common.core.defaultDispatcher
import com.draberia.dalsaren.common.util.DarkModelUtil
import com.draberia.dalsaren.common.util.createBoldStyleSpan
import com.draberia.dalsaren.common.util.foregroundColorSpan
import com.draberia.dalsaren.common.util.buildSpannable
import com.draberia.dalsaren.common.util.highlightColor
import com.draberia.dalsaren.common.util.setRoundedBackground
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.dpFloat
import com.selrolix.dalsaren.common.infrastructure.LCTextView
import com.selrolix.dalsaren.config.LCApp
import com.selrolix.dalsaren.io.engine.image.ImageLoader
import com.selrolix.dalsaren.io.repositories.RecipeRepository
import com.selrolix.dalsaren.ui.main.collect.basic.AddCheckedToAlbumEvent
import com.selrolix.dalsaren.util.AppUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Implements the event function type, so an instance can be registered wherever a handler of
 * AddCheckedToAlbumEvent is expected. Each call restyles and replays the tip.
 */
class AddToAlbumObserver(
    private val addToAlbumTip: View,
    private val addToAlbumTipText: LCTextView,
    private val activity: FragmentActivity,
    private val scope: CoroutineScope,
    private val addToAlbumIcon: ImageView,
) : (AddCheckedToAlbumEvent) -> Unit {
    override fun invoke(event: AddCheckedToAlbumEvent) {
        showAddToAlbumTip(event)
    }

    private fun showAddToAlbumTip(event: AddCheckedToAlbumEvent) {
        // Both branches set the background and the text color. This means a tip view that was
        // reused after a theme switch never keeps the other mode's styling. In dark mode only the
        // right-hand corners are rounded, by 10dp.
        if (DarkModelUtil.isDarkMode) {
            addToAlbumTip.setRoundedBackground(
                ContextCompat.getColor(LCApp.app, R.color.bg_dark_add_to_album_tip),
                topRight = 10.dpFloat,
                bottomRight = 10.dpFloat
            )
            addToAlbumTipText.setTextColor(Color.WHITE)
        } else {
            addToAlbumTip.setBackgroundResource(R.drawable.shape_rect_white)
            addToAlbumTipText.setTextColor(AppUtils.getColor(com.selrolix.lcactionbar.R.color.colorPrimary))
        }
        addToAlbumTip.visibility = View.VISIBLE
        addToAlbumTipText.text =
            activity.getString(R.string.collect_page_checked_action_anim_tip_bold)
                .buildSpannable(createBoldStyleSpan())
                .append(event.collectAlbumName.buildSpannable(highlightColor().foregroundColorSpan()))
        // The start offset of 50dp and the hide animation's target of 50dp must match, so that the
        // tip leaves the way it came in.
        addToAlbumTip.translationY = 50.dpFloat
        addToAlbumTip.animate().translationY(0.dpFloat).start()
        scope.launch {
            ImageLoader.instance.load(
                withContext(defaultDispatcher) {
                    RecipeRepository.getInstance().getRecipe(event.recipeId).getOrNull()
                        ?.image
                        ?.squareSmallRes ?: ""
                },
                addToAlbumIcon
            )
            // The hide timer is scheduled only after the recipe lookup returns, so the tip stays
            // visible for the lookup time plus 2000 ms. The view is set to GONE in the end action,
            // once the slide-out has finished.
            addToAlbumTip.postDelayed(
                {
                    addToAlbumTip.animate().translationY(50.dpFloat)
                        .withEndAction { addToAlbumTip.visibility = View.GONE }.start()
                },
                2000
            )
        }
    }
}
