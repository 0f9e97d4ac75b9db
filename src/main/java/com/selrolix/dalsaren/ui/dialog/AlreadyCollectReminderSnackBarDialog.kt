/*
 * Shows a translucent full-screen dialog with a 50dp bar at the bottom saying the recipe is
 * already collected in the named album. create attaches the arguments. onCreateView returns a
 * lazily built FrameLayout. Once the view is posted, show slides the bar up and loads the recipe's
 * small square image. After a two-second hold it slides the bar back down and dismisses the
 * dialog.
 */
package com.selrolix.dalsaren.ui.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import com.airbnb.mvrx.args
import com.draberia.dalsaren.common.core.bindView
import com.draberia.dalsaren.common.core.threadPoolDispatcher
import com.draberia.dalsaren.common.ui.BaseSimpleDialog
import com.draberia.dalsaren.common.util.ViewUtil
import com.draberia.dalsaren.common.util.colorize
import com.draberia.dalsaren.common.util.defaultColor
import com.draberia.dalsaren.common.util.setDarkStatusContent
import com.draberia.dalsaren.common.util.spannable
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.DimensionUtil
import com.selrolix.dalsaren.common.setArgs
import com.selrolix.dalsaren.common.infrastructure.LCTextView
import com.selrolix.dalsaren.io.engine.image.ImageLoader
import com.selrolix.dalsaren.io.repositories.RecipeRepository
import kotlinx.coroutines.withContext

class AlreadyCollectReminderSnackBarDialog : BaseSimpleDialog() {
    private val collectAlbumAddReminderSnackView: View by bindView(R.id.collectAlbumAddReminderSnackView)
    private val collectAlbumAddReminderSnackImage: ImageView by bindView(R.id.collectAlbumAddReminderSnackImage)
    private val collectAlbumAddReminderSnackTitle: LCTextView by bindView(R.id.collectAlbumAddReminderSnackTitle)

    private val arg: AlreadyCollectReminderSnackBarDialogArgs by args()

    /**
     * Built once, on first access. The inflated bar is pinned to the bottom and lifted by a bottom
     * margin of arg.paddingBottom pixels.
     */
    private val rootView: FrameLayout by lazy(LazyThreadSafetyMode.NONE) {
        FrameLayout(requireContext()).apply {
            layoutParams = FrameLayout.LayoutParams(ViewUtil.matchParentParams())
            addView(View.inflate(requireContext(), R.layout.v_collect_album_already_collect_snack, null).apply {
                layoutParams = FrameLayout.LayoutParams(ViewUtil.matchParent(), DimensionUtil.dpToPx(50)).apply {
                    gravity = Gravity.BOTTOM
                    setMargins(0, 0, 0, arg.paddingBottom)
                }
            })
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.Theme_AppCompat_Translucent)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = rootView

    override fun onStart() {
        super.onStart()
        // Set in onStart because the dialog window exists by then. If dialog or window is null,
        // the call is skipped.
        dialog?.window?.setDarkStatusContent(arg.darkStatusContent)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Posting defers show to a later turn of the main loop, after the view is attached.
        view.post {
            show()
        }
    }

    // Slides the snack bar in, loads the recipe image, then slides it out and dismisses after two seconds.
    private fun show() {
        collectAlbumAddReminderSnackView.visibility = View.VISIBLE
        collectAlbumAddReminderSnackTitle.text = getString(R.string.already_collect)
            .spannable()
            .append(arg.collectAlbumName.colorize(color = defaultColor()))
        // Starts the bar below its resting place. If dp(50) is 150 and paddingBottom is 120, the
        // bar begins 270 pixels down and animates to 0.
        collectAlbumAddReminderSnackView.translationY = DimensionUtil.dp(50) + arg.paddingBottom
        collectAlbumAddReminderSnackView.animate().translationY(DimensionUtil.dp(0)).start()
        launch {
            ImageLoader.get().load(
                withContext(threadPoolDispatcher()) {
                    // A missing recipe or image yields an empty string, which is still passed to
                    // the image loader.
                    RecipeRepository.get().getRecipe(arg.recipeId)?.image?.squareSmallRes ?: ""
                },
                collectAlbumAddReminderSnackImage
            )
            // The two-second hold begins only after the lookup returns, so a slow repository
            // delays the exit.
            collectAlbumAddReminderSnackView.postDelayed(
                {
                    collectAlbumAddReminderSnackView.animate()
                        .translationY(DimensionUtil.dp(50) + arg.paddingBottom).withEndAction {
                            collectAlbumAddReminderSnackView.visibility = View.GONE
                            dismissAllowingStateLoss()
                        }.start()
                },
                2000
            )
        }
    }

    companion object {
        const val TAG = "SnackBarDialog"

        @JvmStatic
        fun create(arg: AlreadyCollectReminderSnackBarDialogArgs): AlreadyCollectReminderSnackBarDialog =
            AlreadyCollectReminderSnackBarDialog().setArgs(arg)
    }
}
