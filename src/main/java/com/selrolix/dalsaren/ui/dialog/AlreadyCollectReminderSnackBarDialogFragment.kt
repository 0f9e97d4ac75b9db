/*
 * Shows a bottom banner inside a transparent full-screen dialog, naming the album the recipe was
 * collected into. onViewCreated posts show(), which fills the title, slides the banner up, and
 * loads the recipe's small square image. Two seconds later, slideOut() moves the banner back down
 * and hideAndDismiss() closes the dialog. The arguments set the bottom offset, the recipe, the
 * album name and the status bar flag.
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
import com.draberia.dalsaren.common.core.defaultDispatcher
import com.draberia.dalsaren.common.ktx.launch
import com.draberia.dalsaren.common.ui.BasicDialogFragment
import com.draberia.dalsaren.common.util.ViewUtil
import com.draberia.dalsaren.common.util.boldText
import com.draberia.dalsaren.common.util.highlightColor
import com.draberia.dalsaren.common.util.highlightText
import com.draberia.dalsaren.common.util.setLightStatusBar
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.DimensionUtil
import com.selrolix.dalsaren.common.infrastructure.LCTextView
import com.selrolix.dalsaren.common.withArgs
import com.selrolix.dalsaren.io.engine.image.ImageLoader
import com.selrolix.dalsaren.io.repositories.RecipeRepository
import com.selrolix.dalsaren.model.recipe.ApiRecipe
import kotlinx.coroutines.withContext

/**
 * 已收藏，再次点击收藏
 * 提醒加入到专辑的气泡
 * Snack 这里其实是 dialog 来实现的
 */
class AlreadyCollectReminderSnackBarDialogFragment : BasicDialogFragment() {

    companion object {
        private const val TAG = "SnackBarDialog"

        @JvmStatic
        fun create(args: AlreadyCollectReminderSnackBarDialogArgs) = withArgs(AlreadyCollectReminderSnackBarDialogFragment(), args)
    }

    /**
     * Read from the fragment arguments that withArgs attaches in create.
     */
    private val arg: AlreadyCollectReminderSnackBarDialogArgs by args()

    /**
     * Built once, on first access from onCreateView. The 50 dp banner is pinned to the bottom,
     * with paddingBottom as its bottom margin. The full-size frame around it stays empty.
     */
    private val rootView by lazy(LazyThreadSafetyMode.NONE) {
        FrameLayout(requireContext()).apply {
            layoutParams = FrameLayout.LayoutParams(ViewUtil.fullSizeLayoutParams)
            addView(
                View.inflate(requireContext(), R.layout.collect_album_add_reminder_snack, null).apply {
                    layoutParams = FrameLayout.LayoutParams(ViewUtil.matchParent, DimensionUtil.dpToPxInt(50))
                        .also {
                            it.gravity = Gravity.BOTTOM
                            it.setMargins(0, 0, 0, arg.paddingBottom)
                        }
                },
            )
        }
    }

    private val collectAlbumAddReminderSnackView by bindView<View>(R.id.collect_album_add_reminder_snack)
    private val collectAlbumAddReminderSnackImage by bindView<ImageView>(R.id.collect_album_add_reminder_snack_image)
    private val collectAlbumAddReminderSnackTitle by bindView<LCTextView>(R.id.collect_album_add_reminder_snack_title)

    private fun show() {
        collectAlbumAddReminderSnackView.visibility = View.VISIBLE
        collectAlbumAddReminderSnackTitle.text = boldText(getString(R.string.collect_album_add_reminder_before))
            .append(highlightText(arg.collectAlbumName, highlightColor()))

        // Starting offset is the banner height plus its margin, which puts it just below the
        // frame. For example, at density 2 with paddingBottom 100 px, 100 + 100 = 200 px.
        collectAlbumAddReminderSnackView.translationY = DimensionUtil.dpToPxFloat(50) + arg.paddingBottom.toFloat()
        collectAlbumAddReminderSnackView.animate()
            .translationY(DimensionUtil.dpToPxFloat(0))
            .start()

        // The repository lookup runs on defaultDispatcher and the load call runs back on the
        // launching context. A missing recipe or image passes an empty string to the loader.
        launch {
            ImageLoader
                .get()
                .load(
                    withContext(defaultDispatcher) {
                        RecipeRepository.instance().getRecipe(arg.recipeId).getOrNull<ApiRecipe>()?.image?.squareSmallRes ?: ""
                    },
                    collectAlbumAddReminderSnackImage,
                )

            // The two-second timer starts only once the image request has been made.
            collectAlbumAddReminderSnackView
                .postDelayed({
                    slideOut()
                }, 2000)
        }
    }

    private fun hideAndDismiss() {
        collectAlbumAddReminderSnackView.visibility = View.GONE
        // Allows dismissal even after the fragment's state has been saved.
        dismissAllowingStateLoss()
    }

    private fun slideOut() {
        // Returns to the same offset show() started from, so the banner leaves the way it came.
        collectAlbumAddReminderSnackView.animate()
            .translationY(DimensionUtil.dpToPxFloat(50) + arg.paddingBottom)
            .withEndAction {
                hideAndDismiss()
            }
            .start()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.TransparentDialog)
    }

    /**
     * Each call returns the same lazily built frame.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = rootView

    override fun onStart() {
        super.onStart()
        // The dialog window exists by onStart, so the status bar flag is applied here.
        dialog?.window?.setLightStatusBar(arg.darkStatusContent)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Deferred to a later main-thread message, after the view is attached.
        view.post { show() }
    }
}
