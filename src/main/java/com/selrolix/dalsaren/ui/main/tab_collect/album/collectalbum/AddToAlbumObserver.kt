/*
 * Shows a bottom tip after a recipe is added to an album. The tip is styled for dark or light
 * mode, given a fixed prefix followed by the album name in the highlight color, and slid up from
 * 50dp below its resting place. Next it looks up the recipe's cover off the dispatcher, displays
 * it and schedules the tip to slide out and hide. Instances act as function values taking an
 * AddCheckedToAlbumEvent, and invoke just forwards to showAddedTip. The hide is only scheduled
 * once the cover lookup returns, so a slow repository keeps the tip on screen longer.
 */
package com.selrolix.dalsaren.ui.main.tab_collect.album.collectalbum

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.draberia.dalsaren.common.core.dispatcher
import com.draberia.dalsaren.common.util.DarkModelUtil
import com.draberia.dalsaren.common.util.highlightColor
import com.draberia.dalsaren.common.util.setSolidBackground
import com.draberia.dalsaren.common.util.styledText
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.DimensionUtil
import com.selrolix.dalsaren.common.infrastructure.LCTextView
import com.selrolix.dalsaren.config.LCApp
import com.selrolix.dalsaren.io.engine.image.ImageLoader
import com.selrolix.dalsaren.io.repositories.RecipeRepository
import com.selrolix.dalsaren.ui.main.tab_collect.collect.AddCheckedToAlbumEvent
import com.selrolix.dalsaren.util.AppUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AddToAlbumObserver(
    val tipView: View,
    val tipText: LCTextView,
    val scope: CoroutineScope,
    val coverImage: ImageView,
) : (AddCheckedToAlbumEvent) -> Unit {
    /**
     * Lets the observer be passed anywhere a (AddCheckedToAlbumEvent) -> Unit callback is
     * expected.
     */
    override fun invoke(p1: AddCheckedToAlbumEvent) {
        showAddedTip(p1)
    }

    fun showAddedTip(it: AddCheckedToAlbumEvent) {
        // Dark mode uses a solid color with only the top corners rounded by 10dp, while light mode
        // uses a drawable background instead.
        if (DarkModelUtil.isDarkMode()) {
            tipView.setSolidBackground(
                bgColor = ContextCompat.getColor(LCApp.context, R.color.Gunmetal),
                topStartRadius = DimensionUtil.dpToPx(10),
                topEndRadius = DimensionUtil.dpToPx(10),
            )
            tipText.setTextColor(Color.WHITE)
        } else {
            tipView.setBackgroundResource(R.drawable.ic_bg_snackbar_light)
            tipText.setTextColor(AppUtils.getColor(com.selrolix.lcactionbar.R.color.colorPrimary))
        }
        tipView.visibility = View.VISIBLE
        tipText.text =
            "已收藏至 ".styledText()
                .append(
                    it.collectAlbumName
                        .styledText(
                            highlightColor(),
                        ),
                )
        // Starting 50dp low and animating to 0 makes the tip slide up into view.
        tipView.translationY = DimensionUtil.dpToPx(50)
        tipView.animate().translationY(DimensionUtil.dpToPx(0)).start()

        // The two-second delay is counted from when the cover is displayed, not from when the tip
        // appeared, so the time on screen is the lookup time plus two seconds.
        scope.launch {
            val coverUrl =
                withContext(dispatcher()) {
                    // A missing recipe, image or small square resource all give an empty URL
                    // rather than null.
                    RecipeRepository.instance.getRecipe(it.recipeId)?.image?.squareSmallRes.orEmpty()
                }
            ImageLoader.instance.display(coverUrl, coverImage)
            // Slide the tip back out after two seconds
            tipView.postDelayed({
                // Visibility becomes GONE only in the end action, so the view stays laid out while
                // it slides back down.
                tipView.animate().translationY(DimensionUtil.dpToPx(50)).withEndAction {
                    tipView.visibility = View.GONE
                }.start()
            }, 2000)
        }
    }
}
