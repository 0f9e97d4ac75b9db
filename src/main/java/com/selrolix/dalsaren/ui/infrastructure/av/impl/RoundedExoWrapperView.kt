/*
 * Wraps the inherited player, cover, progress and debug views in a rounded-corner container and
 * adds a prompt overlay with tap callbacks. Construction finds the container, moves those views
 * into it, then reads two styled attributes, which decide once whether the prompt shows and
 * whether taps on the whole view are forwarded. Callers register callbacks through the setters,
 * and detaching from the window resets both to no-ops.
 */
package com.selrolix.dalsaren.ui.infrastructure.av.impl

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.infrastructure.ErasingRoundedCornerLayout
import com.selrolix.dalsaren.extensions.removeFromParent
import com.selrolix.dalsaren.logging.Logger

@SuppressLint("ViewConstructor")
class RoundedExoWrapperView @JvmOverloads constructor(
    context: Context,
    attrSet: AttributeSet? = null,
    defStyleAttr: Int = 0,
) :
    CoveredExoWrapperView(context, attrSet, defStyleAttr) {

    override val layoutId: Int
        get() = R.layout.layout_rounded_exo_wrapper_view

    private val roundedContainer: ErasingRoundedCornerLayout
    /**
     * There is no backing field, so reads and writes go straight to the container and work only
     * after the init block assigns roundedContainer.
     */
    var cornerRadius: Float
        get() {
            return roundedContainer.cornerRadius
        }
        set(value) {
            roundedContainer.cornerRadius = value
        }
    var showRecipeCover: Boolean = false
    private val promptView: View
    private val playView: ImageView
    private var onClickTip: () -> Unit = {}
    private var onClickCover: (isPlaying: Boolean) -> Unit = {}

    companion object {
        @JvmField
        val logger = Logger(tag = "RoundedExoWrapperView")
    }

    init {
        // clipToOutline exists only from API 21, so older devices skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            @Suppress("LeakingThis")
            playerView.clipToOutline = true
        }
        roundedContainer = findViewById(R.id.view_exo_rounded_card_container)
        // Move the inherited views into the rounded container
        coverImageView.removeFromParent()
        roundedContainer.addView(coverImageView)
        progressView.removeFromParent()
        roundedContainer.addView(progressView)
        debugTextView.removeFromParent()
        roundedContainer.addView(debugTextView)

        if (attrSet != null) {
            val attr = context.obtainStyledAttributes(attrSet, R.styleable.RoundedExoWrapperView)
            // Indices 0 and 1 are positions within the styleable array; missing attributes give a
            // radius of 0 and no cover.
            cornerRadius = attr.getDimension(0, 0f)
            showRecipeCover = attr.getBoolean(1, false)
            attr.recycle()
        }

        playView = findViewById(R.id.view_exo_wrapper_player_playview)
        promptView = findViewById(R.id.view_exo_wrapper_player_prompt)
        promptView.setOnClickListener {
            onClickTip()
        }
        // showRecipeCover is checked only here, so changing it after construction neither shows
        // the prompt nor installs the click listener.
        if (showRecipeCover) {
            promptView.visibility = View.VISIBLE
            setOnClickListener {
                // With no player the template yields "null", which toBoolean() turns into false,
                // so the callback receives false.
                onClickCover("${playerView.player?.isPlaying}".toBoolean())
            }
        } else {
            promptView.visibility = View.GONE
        }
    }

    fun setOnClickTip(function: () -> Unit) {
        onClickTip = function
    }

    fun setOnClickCover(function: (isPlaying: Boolean) -> Unit) {
        onClickCover = function
    }

    fun setPromptVisible(visible: Boolean) {
        promptView.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun showPrompt() {
        playerView.lcontroller.hide()

        setPromptVisible(true)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Swapping in no-ops drops the view's references to the caller's lambdas, and taps do
        // nothing until new callbacks are set.
        onClickTip = {}
        onClickCover = {}
    }
}
