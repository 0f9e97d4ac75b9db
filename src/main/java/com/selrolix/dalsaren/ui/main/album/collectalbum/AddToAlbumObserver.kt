/*
 * Shows a tip that slides in when a recipe is added to an album, then loads that recipe's cover
 * and slides the tip out again. The class is a function type taking AddCheckedToAlbumEvent, so it
 * can be passed directly as the event callback. Each call styles the tip for the current dark-mode
 * setting, sets its text and launches work in the supplied scope. The same views are reused for
 * every event.
 */
package com.selrolix.dalsaren.ui.main.album.collectalbum

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.selrolix.dalsaren.LCApp
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.DimensionUtil
import com.draberia.dalsaren.common.core.getSerialDispatcher
import com.selrolix.dalsaren.common.infrastructure.LCTextView
import com.draberia.dalsaren.common.util.DarkModelUtil
import com.selrolix.dalsaren.common.util.colored
import com.selrolix.dalsaren.common.util.highlightColor
import com.selrolix.dalsaren.common.util.setRoundedBackground
import com.selrolix.dalsaren.common.util.spannable
import com.selrolix.dalsaren.io.engine.image.ImageLoader
import com.selrolix.dalsaren.io.repositories.RecipeRepository
import com.selrolix.dalsaren.ui.main.collect.AddCheckedToAlbumEvent
import com.selrolix.dalsaren.util.AppUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AddToAlbumObserver(
    private val tipView: View,
    private val tipText: LCTextView,
    private val scope: CoroutineScope,
    private val coverImage: ImageView
) : (AddCheckedToAlbumEvent) -> Unit {
    override fun invoke(event: AddCheckedToAlbumEvent) {
        showAddedTip(event)
    }


    /**
     * Dark mode builds a rounded background in code, with two radius arguments at 10dp and the
     * rest at 0, and uses white text; light mode uses a drawable and the primary colour instead.
     */
    private fun showAddedTip(event: AddCheckedToAlbumEvent) {
        if (DarkModelUtil.isDarkModeEnabled()) {
            tipView.setRoundedBackground(
                ContextCompat.getColor(LCApp.context, R.color.LC_5), 0f,
                DimensionUtil.dpFloat(10),
                DimensionUtil.dpFloat(10),
                0f,
                0f
            )
            tipText.setTextColor(Color.WHITE)
        } else {
            tipView.setBackgroundResource(R.drawable.collect_album_msg_bg)
            tipText.setTextColor(AppUtils.getColor(com.selrolix.lcactionbar.R.color.colorPrimary))
        }


        tipView.visibility = View.VISIBLE
        // Only the appended album name gets the highlight colour, because the fixed prefix stays a
        // plain spannable.
        tipText.text = "已收藏至 ".spannable()
            .append(
                event.collectAlbumName.colored(highlightColor())
            )
        // The tip starts 50dp below its resting place and animates up to 0; the hide step later
        // reverses this same 50dp offset.
        tipView.translationY = DimensionUtil.dpFloat(50)
        tipView.animate()
            .translationY(DimensionUtil.dpFloat(0))
            .start()



        scope.launch {
            val imageLoader = ImageLoader.get()
            // The recipe is fetched off the main thread, the cover is loaded back on the caller's context
            val imageUrl = fetchCoverUrl(event)
            imageLoader.loadInto(imageUrl, coverImage)

            // The two-second delay starts only after the cover lookup has returned, not when the
            // tip first appears. GONE is set in the end action, so the view stays visible until
            // the slide-out finishes.
            tipView.postDelayed({
                tipView.animate()
                    .translationY(DimensionUtil.dpFloat(50))
                    .withEndAction { tipView.visibility = View.GONE }
                    .start()
            }, 2000L)
        }
    }

    private suspend fun fetchCoverUrl(event: AddCheckedToAlbumEvent): String =
        withContext(getSerialDispatcher()) {
            // If the recipe, its image or the square small resource is null, the result is an
            // empty string, and loadInto still receives that value.
            RecipeRepository.get().fetchRecipe(event.recipeId)?.image?.squareSmallRes ?: ""
        }
}
