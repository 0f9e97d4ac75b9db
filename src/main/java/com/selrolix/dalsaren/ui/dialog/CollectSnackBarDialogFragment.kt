/*
 * Shows a short-lived snack-bar-style dialog after a recipe is collected. It offers either to
 * create a new album or to view albums, depending on whether any collect directory exists. A
 * full-screen FrameLayout holds the inflated bar, which is 50dp tall and pinned to the bottom
 * above arg.paddingBottom. onViewCreated styles the text and wires the action, then posts show(),
 * which slides the bar up, waits two seconds, slides it back out and dismisses. Tapping the action
 * opens CollectAlbumActivity and dismisses at once.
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
import com.draberia.dalsaren.common.ktx.ui.clickOnce
import com.draberia.dalsaren.common.ui.BasicDialogFragment
import com.draberia.dalsaren.common.util.ViewUtil
import com.draberia.dalsaren.common.util.setLightStatusBar
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.AOSPUtils
import com.selrolix.dalsaren.common.DimensionUtil
import com.selrolix.dalsaren.common.withArgs
import com.selrolix.dalsaren.common.infrastructure.LCTextView
import com.selrolix.dalsaren.common.theme.color.lightColors
import com.selrolix.dalsaren.config.LCApp
import com.selrolix.dalsaren.persistence.sharedpref.RecipeRegistry
import com.selrolix.dalsaren.ui.main.collect.album.collectalbum.CollectAlbumActivity
import com.selrolix.dalsaren.ui.main.collect.album.collectalbum.CollectAlbumArg
import com.selrolix.dalsaren.util.AppUtils

class CollectSnackBarDialogFragment : BasicDialogFragment() {

    private val collectAlbumAddReminderSnackView: View by bindView(R.id.collect_album_add_reminder_snack_view_container)
    private val title: LCTextView by bindView(R.id.title)
    private val action: LCTextView by bindView(R.id.action)
    private val arg: CollectSnackBarDialogArgs by args()

    /**
     * Built on first access from onCreateView on the main thread, so no locking is used. The
     * bottom margin lifts the bar above arg.paddingBottom, and show() must offset by the same
     * amount to start fully off-screen.
     */
    private val rootView: FrameLayout by lazy(LazyThreadSafetyMode.NONE) {
        FrameLayout(requireContext()).apply {
            layoutParams = FrameLayout.LayoutParams(ViewUtil.matchParentLayoutParams())
            View.inflate(requireContext(), R.layout.dialog_collect_snack_bar, null).apply {
                layoutParams = FrameLayout.LayoutParams(ViewUtil.matchParent(), DimensionUtil.dpToPxInt(50))
                    .apply {
                        gravity = Gravity.BOTTOM
                        setMargins(0, 0, 0, arg.paddingBottom)
                    }
            }.also { addView(it) }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run in onCreate, before the dialog is built, for the floating style and animations
        // to apply.
        setStyle(STYLE_NORMAL, R.style.DialogFragment_Floating_Animations)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return rootView
    }

    override fun onStart() {
        super.onStart()
        // The window exists only once the dialog has been created, which is why this runs in
        // onStart rather than earlier.
        dialog?.window?.let { window ->
            window.setLightStatusBar(arg.darkStatusContent)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Read once per view creation and captured by the click lambda. It picks both the button
        // label and whether the album screen opens in "add" or "select" mode.
        val isCollectDirEmpty = RecipeRegistry.collectDirCount == 0
        title.setTextColor(lightColors.textPrimary)
        title.text = getString(R.string.collectAlbumAddedToDefaultReminder)
        title.textSize = 13.0f
        title.typeface = Typeface.DEFAULT_BOLD

        action.setTextColor(lightColors.textPrimary)
        action.text = if (isCollectDirEmpty) AppUtils.getStringRes(R.string.createNewAlbum)
        else AppUtils.getStringRes(R.string.viewAlbum)
        action.textSize = 13.0f
        action.setBackgroundResource(R.drawable.shape_corner_gradient_5_3b9dff_5ad8ff)
        action.clickOnce {
            val collectAlbumArg = CollectAlbumArg(
                intentFrom = "SnackBarDialog",
                collectRecipeId = arg.recipeId,
                collectRecipeType = if (isCollectDirEmpty) "add" else "select",
                collectRecipeImageUrl = arg.imageUrl
            )
            // Fall back to the application context when the fragment is no longer attached
            val intent = try {
                AOSPUtils.argument(Intent(requireContext(), CollectAlbumActivity::class.java), collectAlbumArg)

            } catch (exception: IllegalStateException) {
                // Starting an activity from a non-activity context requires
                // FLAG_ACTIVITY_NEW_TASK.
                AOSPUtils.argument(Intent(LCApp.app, CollectAlbumActivity::class.java), collectAlbumArg).apply {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
            }
            startActivity(intent)
            // Allows dismissal even after the host's state has been saved, avoiding the exception
            // a plain dismiss would throw there.
            dismissAllowingStateLoss()
        }
        // Posting defers the animation until the view is attached and laid out.
        view.post {
            show()
        }
    }

    private fun show() {
        collectAlbumAddReminderSnackView.visibility = View.VISIBLE
        // The offset is the bar height plus its bottom margin, which places it just below the
        // screen edge. For example, at density 2 with paddingBottom 30px, it starts at 100 + 30 =
        // 130px.
        collectAlbumAddReminderSnackView.translationY = (DimensionUtil.dpToPxFloat(50) + arg.paddingBottom)
        collectAlbumAddReminderSnackView.animate().translationY(
            DimensionUtil.dpToPxFloat(0)
        ).start()
        // The delay counts from the start of the slide-in, not its end. The slide-out returns to
        // the same offset, and its end action hides the bar and closes the dialog.
        collectAlbumAddReminderSnackView.postDelayed({
            collectAlbumAddReminderSnackView.animate()
                .translationY(
                    (DimensionUtil.dpToPxFloat(50) + arg.paddingBottom)
                ).withEndAction {
                    collectAlbumAddReminderSnackView.visibility = View.GONE
                    dismissAllowingStateLoss()
                }.start()
        }, 2_000)
    }

    companion object {

        /**
         * withArgs stores the args that the args() delegate reads back later.
         */
        @JvmStatic
        fun create(
            args: CollectSnackBarDialogArgs
        ): CollectSnackBarDialogFragment {
            return CollectSnackBarDialogFragment().withArgs(args)
        }

        private const val TAG = "SnackBarDialog"
    }
}
