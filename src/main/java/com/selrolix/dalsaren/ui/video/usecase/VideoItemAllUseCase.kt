/*
 * Restyles a video item's note tabs and add icon to match the scroll position and dark mode, and
 * shows a short slide-in confirmation when a recipe is added to an album. updateScroll drives both
 * UI updates: updateImageClose first, then updateTab. observerAddChecked runs the confirmation in
 * a coroutine kept in collectJob, and cancels any earlier one so only one confirmation runs at a
 * time. onDestroy cancels that job, and the other lifecycle overrides only call super.
 */
package com.selrolix.dalsaren.ui.video.usecase

import android.graphics.Color
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.core.view.isVisible
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleOwner

import com.draberia.dalsaren.common.core.defaultDispatcher
import com.draberia.dalsaren.common.core.serialDispatcher
import com.draberia.dalsaren.common.util.DarkModelUtil
import com.draberia.dalsaren.common.util.highlightColor
import com.draberia.dalsaren.common.util.styledCount
import com.draberia.dalsaren.common.util.buildSpannable
import com.draberia.dalsaren.common.util.createBoldStyleSpan
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.AOSPUtils
import com.selrolix.dalsaren.common.DimensionUtil
import com.selrolix.dalsaren.common.theme.color.darkColors
import com.selrolix.dalsaren.common.theme.color.lightColors
import com.selrolix.dalsaren.io.engine.image.ImageLoader
import com.selrolix.dalsaren.io.repositories.RecipeRepository
import com.selrolix.dalsaren.model.usecase.IUseCase
import com.selrolix.dalsaren.ui.main.collect.basic.AddCheckedToAlbumEvent
import com.selrolix.dalsaren.util.LCLogger

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * recipeId defaults to an empty string and is used only inside log messages.
 */
class VideoItemAllUseCase(private val recipeId: String = "") : IUseCase, DefaultLifecycleObserver {
    /**
     * 收藏作用的job，保证收藏作用唯一消费者
     */
    private var collectJob: Job? = null
    /**
     * Clearing the reference after cancelling leaves collectJob null until observerAddChecked
     * launches a new job.
     */
    private fun cancelCollectJob() {
        collectJob?.cancel()
        collectJob = null
    }

    /**
     * Position 0 gets a transparent collect card with no elevation, and any other position gets a
     * tinted card with 5f elevation. The create card always uses the palette's primary color, with
     * white text in dark mode and black text in light mode. For example, dark = true and position
     * = 2 give the collect card color_317724 with elevation 5f.
     */
    fun updateTab(
        cardCollectToNote: CardView, cardCreateNote: CardView, tvVideoCreateNote: TextView,
        position: Int, dark: Boolean
    ) {
        if (dark) {
            if (position == 0) {
                cardCollectToNote.setCardBackgroundColor(Color.TRANSPARENT)
                cardCreateNote.setCardBackgroundColor(darkColors.primary)
                tvVideoCreateNote.setTextColor(
                    Color.WHITE
                )
                cardCollectToNote.cardElevation = 0f
            } else {
                cardCollectToNote.setCardBackgroundColor(AOSPUtils.getColor(R.color.color_317724))
                cardCreateNote.setCardBackgroundColor(darkColors.primary)
                tvVideoCreateNote.setTextColor(
                    Color.WHITE
                )
                cardCollectToNote.cardElevation = 5f
            }
        } else {
            if (position == 0) {
                cardCollectToNote.setCardBackgroundColor(Color.TRANSPARENT)
                cardCreateNote.setCardBackgroundColor(lightColors.primary)
                tvVideoCreateNote.setTextColor(
                    Color.BLACK
                )
                cardCollectToNote.cardElevation = 0f
            } else {
                cardCollectToNote.setCardBackgroundColor(AOSPUtils.getColor(R.color.color_d2eabb))
                cardCreateNote.setCardBackgroundColor(lightColors.primary)
                tvVideoCreateNote.setTextColor(
                    Color.BLACK
                )
                cardCollectToNote.cardElevation = 5f
            }
        }
    }

    /**
     * 滑动item，更新点击加号的状态
     */
    private fun updateImageClose(position: Int, ivClose: ImageView, isDarkMode: Boolean) {
        // Position 0 shows the white icon whatever the mode, and only other positions choose an
        // icon by dark mode.
        if (position == 0) {
            ivClose.setImageResource(R.drawable.ic_round_add_white)
        } else {
            if (isDarkMode) {
                ivClose.setImageResource(R.drawable.ic_round_add_green)
            } else {
                ivClose.setImageResource(R.drawable.ic_round_add_primary)
            }
        }
    }

    fun updateScroll(
        position: Int,
        dark: Boolean,
        ivClose: ImageView,
        cardCollectToNote: CardView,
        cardCreateNote: CardView,
        tvVideoCreateNote: TextView,
    ) {
        // Both updates depend only on position and dark, so their order does not change the
        // result.
        updateImageClose(position, ivClose, dark)
        updateTab(
            cardCollectToNote,
            cardCreateNote,
            tvVideoCreateNote,
            position,
            dark,
        )
    }


    fun observerAddChecked(
        lifecycleScope: LifecycleCoroutineScope,
        collectSnackView: LinearLayout,
        snackTextView: TextView,
        snackImageView: ImageView,
        it: AddCheckedToAlbumEvent,
    ) {
        // A new event cancels the running confirmation, so the newer album name replaces it and
        // the slide restarts from its start offset.
        collectJob?.cancel()
        collectJob = lifecycleScope.launch(defaultDispatcher) {
            try {
                // Dark mode is read again on each event, so a theme change since the last event is
                // picked up.
                val isDarkMode = DarkModelUtil.isDarkMode()
                if (isDarkMode) {
                    collectSnackView.setBackgroundResource(R.drawable.bg_snackbar_dark)
                    snackTextView.setTextColor(Color.WHITE)
                } else {
                    collectSnackView.setBackgroundResource(R.drawable.bg_snackbar)
                    snackTextView.setTextColor(AOSPUtils.getColor(com.selrolix.lcactionbar.R.color.colorPrimary))
                }
                collectSnackView.visibility = View.VISIBLE
                // The text is the bold prefix string followed by the album name in the highlight
                // color.
                snackTextView.text = AOSPUtils.getString(
                    R.string.collect_checked_to_album
                ).buildSpannable(createBoldStyleSpan()).append(
                    it.collectAlbumName.buildSpannable(ForegroundColorSpan(highlightColor()))
                )
                // The view starts 50dp down and slides to -90dp, which is 140dp of upward travel.
                collectSnackView.translationY = DimensionUtil.dpToPxFloat(50)
                collectSnackView.animate().translationY(
                    DimensionUtil.dpToPxFloat(-90)
                ).start()
                // The recipe is looked up on serialDispatcher. A failed result or a missing image
                // yields an empty string through orEmpty, and that string is passed to ImageLoader
                // as the URL.
                val defaultImageUrl = withContext(serialDispatcher) {
                    RecipeRepository.getInstance().getRecipe(it.recipeId)
                        .getOrNull()?.image?.squareSmallRes.orEmpty()
                }
                ImageLoader.instance.load(
                    defaultImageUrl,
                    snackImageView
                )
                // The confirmation stays up for 2000 ms, then slides to 100dp and is set to GONE
                // when that animation ends.
                delay(2000)
                collectSnackView.animate().translationY(DimensionUtil.dpToPxFloat(100))
                    .withEndAction {
                        collectSnackView.visibility = View.GONE
                    }.start()

            } catch (ex: Exception) {
                // Any exception from the block lands here. That includes the CancellationException
                // thrown at delay when the job is cancelled, so the view is hidden if it is still
                // visible.
                LCLogger.log("lcdev", "当前id-$recipeId---隐藏收藏显示view---触发保底策略")
                if (collectSnackView.isVisible) {
                    collectSnackView.visibility = View.GONE
                }
            }
        }
    }

    /**
     * onCreate, onStart, onResume, onPause and onStop only forward to super.
     */
    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
    }

    /**
     * 根据收藏状态返回收藏文本
     */
    fun updateCollectText(isCollect: Boolean): String {
        LCLogger.log(
            "lcdev",
            "当前id-$recipeId" +
                "----刷新状态" + "----" + isCollect
        )
        // Returns one of two fixed labels chosen by isCollect, after logging recipeId and the
        // flag.
        return if (isCollect) "已收藏" else "收藏"
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // Cancelling before super stops a pending delay or image lookup, so that step does not
        // continue once the owner is destroyed.
        cancelCollectJob()
        super.onDestroy(owner)
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
    }
}
