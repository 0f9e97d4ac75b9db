/*
 * Shows a short-lived reminder bar at the bottom of a dialog that offers to put a recipe into a
 * collect album. The dialog's whole view is built in code by rootView. After the view is created,
 * onViewCreated picks the labels based on whether RecipeRegistry reports zero recipes, then posts
 * show(). show() slides the bar in and, after two seconds, slides it out and dismisses. Tapping
 * the action first opens CollectAlbumActivity with the recipe id, image url and an "add" or
 * "select" status, then dismisses.
 */
package com.selrolix.dalsaren.ui.dialog

import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.airbnb.mvrx.args
import com.draberia.dalsaren.common.core.bindView
import com.draberia.dalsaren.common.ui.BaseSimpleDialog
import com.draberia.dalsaren.common.util.ViewUtil
import com.draberia.dalsaren.common.util.setDarkStatusContent
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.DimensionUtil
import com.selrolix.dalsaren.common.infrastructure.LCTextView
import com.selrolix.dalsaren.common.putArg
import com.selrolix.dalsaren.common.putArgs
import com.selrolix.dalsaren.common.setDebouncedClick
import com.selrolix.dalsaren.config.LCConstants
import com.selrolix.dalsaren.persistence.sharedpref.RecipeRegistry
import com.selrolix.dalsaren.ui.main.collect.album.collectalbum.CollectAlbumActivity
import com.selrolix.dalsaren.ui.main.collect.album.collectalbum.CollectAlbumArg
import com.selrolix.dalsaren.util.AppUtils

class CollectSnackBarDialog : BaseSimpleDialog() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // No layout is inflated into the container; the code-built rootView is the dialog's entire
        // content.
        return rootView
    }

    private val collectAlbumAddReminderSnackView: View by bindView(R.id.collect_album_add_reminder_snack_view)
    private val title: LCTextView by bindView(R.id.title)
    private val action: LCTextView by bindView(R.id.action)
    /**
     * Read from the fragment arguments that newInstance stores with putArgs.
     */
    private val arg: CollectSnackBarDialogArgs by args()

    /**
     * Built on first access, which needs requireContext(), so it must not be touched before the
     * fragment is attached; NONE skips locking because access happens on the main thread.
     */
    private val rootView by lazy(LazyThreadSafetyMode.NONE) {
        FrameLayout(requireContext()).apply {
            layoutParams = FrameLayout.LayoutParams(ViewUtil.matchParentLayoutParams())
            addView(View.inflate(requireContext(), R.layout.collect_album_add_reminder_layout, null).apply {
                // The bar is a fixed 50dp tall, the same 50dp that show() uses as its slide
                // distance.
                layoutParams = FrameLayout.LayoutParams(
                        ViewUtil.matchParent(),
                        DimensionUtil.dp2px(50)
                ).also {
                    it.gravity = Gravity.BOTTOM
                    // The bottom margin lifts the bar above whatever sits at the screen bottom;
                    // with paddingBottom 120 the bar rests 120 px above the bottom edge.
                    it.setMargins(0, 0, 0, arg.paddingBottom)
                }
            })
        }
    }

    override fun onStart() {
        super.onStart()
        // The window exists only once the dialog is showing, so the status bar content style is
        // applied here rather than in onCreate.
        dialog?.window?.let { window ->
            window.setDarkStatusContent(arg.darkStatusContent)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Read once, so the button label and the status passed on tap always agree, even if the
        // count changes in between.
        val hasEmptyCollectAlbum = RecipeRegistry.recipeCount() == 0
        title.setTextColor(LCConstants.textColor())
        title.text = getString(R.string.renew_is_not_awkward_to_collect)
        title.textSize = 13f
        title.typeface = Typeface.DEFAULT_BOLD
        action.setTextColor(LCConstants.textColor())
        action.text = AppUtils.localizedString(if (hasEmptyCollectAlbum) {
            R.string.create_collect_album
        } else {
            R.string.select_collect_album
        })
        action.textSize = 13f
        action.setBackgroundResource(R.drawable.create_collect_album_btn_bg)
        action.setDebouncedClick {
            startActivity(
                    Intent(requireContext(), CollectAlbumActivity::class.java).putArg(
                            CollectAlbumArg(
                                    sourceRecipeId = arg.recipeId,
                                    sourceRecipeThumbnailUrl = arg.imageUrl,
                                    status = if (hasEmptyCollectAlbum) {
                                        "add"
                                    } else {
                                        "select"
                                    },
                                    fromTag = TAG
                            )
                    )
            )
            // The tap may come after state is saved, and dismissAllowingStateLoss does not throw
            // in that case.
            dismissAllowingStateLoss()
        }
        // Posting waits until the view is attached and laid out, so the animation starts from the
        // final position.
        view.post {
            show()
        }
    }

    // Slides the snack view up from the bottom, then slides it back out and dismisses after two seconds.
    private fun show() {
        collectAlbumAddReminderSnackView.visibility = View.VISIBLE
        // Offsetting by the bar height plus its bottom margin moves it fully below the window
        // edge; with a 120 px margin it moves down 50dp plus 120 px, then animates to 0.
        collectAlbumAddReminderSnackView.translationY = DimensionUtil.dp(50) + arg.paddingBottom.toFloat()
        collectAlbumAddReminderSnackView.animate()
                .translationY(DimensionUtil.dp(0).toFloat())
                .start()

        // The slide-out uses the same offset; its end action hides the bar and closes the dialog,
        // so the dialog closes itself when there is no tap.
        collectAlbumAddReminderSnackView.postDelayed({
            collectAlbumAddReminderSnackView.animate()
                    .translationY(DimensionUtil.dp(50) + arg.paddingBottom.toFloat())
                    .withEndAction {
                        collectAlbumAddReminderSnackView.visibility = View.GONE
                        dismissAllowingStateLoss()
                    }
                    .start()
        }, 2000L)
    }

    companion object {
        /**
         * Also sent as fromTag, so the album screen can tell it was opened from this reminder.
         */
        const val TAG = "SnackBarDialog"
        @JvmStatic
        fun create(arg: CollectSnackBarDialogArgs): CollectSnackBarDialog {
            return newInstance(arg)
        }

        fun newInstance(args: CollectSnackBarDialogArgs): CollectSnackBarDialog {
            return CollectSnackBarDialog().also {
                // Storing the values as fragment arguments keeps them across recreation, where the
                // arg delegate reads them back.
                it.putArgs(args)
            }
        }
    }
}
