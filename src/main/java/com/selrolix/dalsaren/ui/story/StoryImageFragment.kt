/*
 * Shows one full-screen story page: an image, an optional caption over a shadow, and an optional
 * link button, all inside a drag-to-dismiss container. Its arguments arrive as a parcelable
 * StoryImageArgs and feed three view models: an activity-scoped StoryMainViewModel keyed by story
 * id, an activity-scoped album view model and a fragment-scoped one. The image is loaded once in
 * onViewCreated and kept on the ImageView tag. When the shared view model reports that this item
 * finished downloading, or was selected while its story is the album's current one, startPlay
 * reuses or reloads that bitmap and posts playback info to start the page's countdown. Dragging
 * feeds a speed value to the album view model, and a completed drag finishes the activity.
 */
package com.selrolix.dalsaren.ui.story

import android.graphics.Bitmap
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.isVisible
import androidx.core.widget.TextViewCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.mvrx.args
import com.bumptech.glide.request.RequestOptions
import com.draberia.dalsaren.common.core.bindView
import com.draberia.dalsaren.common.core.defaultDispatcher
import com.draberia.dalsaren.common.ktx.LifecycleAwareLazy
import com.draberia.dalsaren.common.ktx.ui.clickOnce
import com.draberia.dalsaren.common.ui.BasicFragment
import com.draberia.dalsaren.common.util.BarUtils
import com.draberia.dalsaren.common.util.getScreenHeight
import com.draberia.dalsaren.common.util.getScreenWidth
import com.draberia.dalsaren.common.util.parseColorSafely
import com.draberia.dalsaren.common.util.screenHeight
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.AOSPUtils
import com.selrolix.dalsaren.common.DimensionUtil
import com.selrolix.dalsaren.common.infrastructure.ElasticDragDismissFrameLayout
import com.selrolix.dalsaren.common.infrastructure.LCTextView
import com.selrolix.dalsaren.common.theme.color.lightColors
import com.selrolix.dalsaren.common.withArgs
import com.selrolix.dalsaren.io.engine.image.ImageLoader
import com.selrolix.dalsaren.ui.story.album.StoryAlbumViewModel
import com.selrolix.dalsaren.ui.video.config.ScreenAdapterStrategy
import com.selrolix.dalsaren.ui.video.config.VideoScreenConfig
import com.selrolix.dalsaren.ui.webview.WebViewActivity
import com.selrolix.dalsaren.util.AppUtils
import com.selrolix.dalsaren.util.LCLogger
import com.selrolix.dalsaren.util.ToastUtil
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class StoryImageFragment : BasicFragment() {

    data class StoryImageArgs(
        val storyId: String,
        val id: String,
        val imageUrl: String,
        val url: String,
        val clickMode: Boolean = false,
        val whRatio: Float,
        val text: String = "",
    ) : Parcelable {

        /**
         * The write order here must match the read order in createFromParcel exactly, field by
         * field, or every later field is read from the wrong slot.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(storyId)
            parcel.writeString(id)
            parcel.writeString(imageUrl)
            parcel.writeString(url)
            // The boolean is stored as an int and read back as "not zero", so 1 restores true and
            // 0 restores false.
            parcel.writeInt(if (clickMode) 1 else 0)
            parcel.writeFloat(whRatio)
            parcel.writeString(text)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<StoryImageArgs> {
            /**
             * Each readString is forced non-null with !!, so a parcel holding a null string throws
             * here instead of building args.
             */
            override fun createFromParcel(parcel: Parcel): StoryImageArgs {
                return StoryImageArgs(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt() != 0,
                    parcel.readFloat(),
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<StoryImageArgs?> {
                return arrayOfNulls(size)
            }
        }
    }

    companion object {
        fun newInstance(args: StoryImageArgs): StoryImageFragment = StoryImageFragment().withArgs(args)

        /**
         * Used as the log tag for the download progress debug line.
         */
        private const val TAG = "StoryImageFragment"

        /**
         * Sent as the duration element of the playback triple posted by startCountdownTimer.
         */
        private const val SHOW_DURATION = 7000L
    }

    private val closeView by bindView<View>(R.id.close_btn)
    private val shareView by bindView<View>(R.id.share_btn)

    private val contentImageView by bindView<ImageView>(R.id.content_imageview)

    private val contentTextView by bindView<LCTextView>(R.id.content_textview)
    private val shadowView by bindView<View>(R.id.content_shadow)

    private val contentRoot by bindView<ConstraintLayout>(R.id.content_root)

    private val stepArrowView by bindView<LottieAnimationView>(R.id.view_step_arrow)
    private val stepButton by bindView<View>(R.id.constraint_view_step)

    /**
     * Taken from the activity's ViewModelStore, so every page of the activity shares one album
     * view model.
     */
    private val albumViewModel by LifecycleAwareLazy(this) {
        ViewModelProvider(
            requireActivity().viewModelStore,
            defaultViewModelProviderFactory
        ).get(StoryAlbumViewModel::class.java)
    }

    private var fragmentRootView: View? = null

    /**
     * Reads back the StoryImageArgs that newInstance attached to this fragment's arguments.
     */
    private val args by args<StoryImageArgs>()

    private val mainViewModel by LifecycleAwareLazy(this) {
        val factory = StoryMainViewModel.Factory(args.storyId)

        if (args.storyId == null) {
            ViewModelProvider(
                requireActivity().viewModelStore,
                factory
            ).get(StoryMainViewModel::class.java)
        } else {
            // Keyed by storyId in the activity's store, so pages of the same story share one
            // StoryMainViewModel, while different stories get separate instances.
            ViewModelProvider(
                requireActivity().viewModelStore,
                factory
            ).get(args.storyId, StoryMainViewModel::class.java)
        }
    }

    /**
     * Scoped to this fragment's own ViewModelStore, so each page has its own instance.
     */
    private val viewModel by LifecycleAwareLazy(this){
        ViewModelProvider(
            this.viewModelStore,
            defaultViewModelProviderFactory
        ).get(StoryImageViewModel::class.java)
    }

    private fun adaptScreen(contentImageView: ImageView) {
        val statusBarHeight = BarUtils.getStatusBarHeight()

        val params = contentImageView.layoutParams as ConstraintLayout.LayoutParams

        // The height the image needs at full screen width for its width-to-height ratio, e.g.
        // width 1080 and whRatio 0.75 give 1440.
        val w: Int = (getScreenWidth(requireContext()) * 1.0f / args.whRatio).toInt()

        val constraintSet = ConstraintSet()
        // Starts from the constraints of fragment_image_content_layout and clears the image's own
        // constraints, so the image can be pinned afresh to the parent's top, start and end.
        constraintSet.clone(context, R.layout.fragment_image_content_layout)
        constraintSet.clear(R.id.content_imageview)
        constraintSet.connect(R.id.content_imageview, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
        constraintSet.connect(R.id.content_imageview, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
        constraintSet.connect(R.id.content_imageview, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)

        constraintSet.constrainWidth(R.id.content_imageview, getScreenWidth(requireContext()))

        if (VideoScreenConfig.screenAdapter == ScreenAdapterStrategy.SQUARE) {
            params.setMargins(0, 0, 0, 0)
            constraintSet.connect(
                R.id.content_imageview,
                ConstraintSet.BOTTOM,
                ConstraintSet.PARENT_ID,
                ConstraintSet.BOTTOM
            )
            constraintSet.setMargin(R.id.content_imageview, ConstraintSet.TOP, 0)
            // In square mode the image fills the parent vertically, with its height capped at the
            // screen height, e.g. 1440 is cut to 1920 only if larger.
            constraintSet.constrainHeight(
                R.id.content_imageview, w.coerceAtMost(
                    requireActivity().screenHeight()
                )
            )
        } else {
            val playerHeight = AppUtils.getPlayerHeight()

            if (playerHeight > 0) {
                // Places the image below half the player height plus the status bar, e.g. a player
                // height of 600 and a status bar of 72 give a top margin of 372.
                constraintSet.setMargin(
                    R.id.content_imageview,
                    ConstraintSet.TOP,
                    (playerHeight / 2 + statusBarHeight).toInt()
                )
                constraintSet.constrainHeight(
                    R.id.content_imageview, w.coerceAtMost(
                        requireActivity().screenHeight() - statusBarHeight
                    )
                )
            } else {
                constraintSet.setMargin(
                    R.id.content_imageview, ConstraintSet.TOP, statusBarHeight
                )
                constraintSet.constrainHeight(
                    R.id.content_imageview, w.coerceAtMost(
                        requireActivity().screenHeight() - statusBarHeight
                    )
                )
            }
        }

        // Nothing in the layout changes until the cloned and edited set is applied to contentRoot.
        constraintSet.applyTo(this.contentRoot)
    }

    private fun initMore() {
        // The step button is shown only when a link url exists, and the early return skips the
        // arrow and click setup otherwise.
        stepButton.isVisible = args.url.isNotEmpty()

        if (args.url.isEmpty()) {
            return
        }

        stepArrowView.cancelAnimation()
        stepArrowView.setAnimation("video_arrow_up.json")
        stepArrowView.progress = 0f

        lifecycleScope.launch(defaultDispatcher) {
            // Waits two seconds before the arrow animation starts, after resetting it to progress
            // 0 above.
            delay(2 * 1000)
            stepArrowView.playAnimation()
        }

        stepButton.clickOnce {
            val intent = WebViewActivity.createIntent(this.requireContext(), args.url)
            startActivity(intent)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Returns the view built on an earlier call, so the same inflated root is handed back when
        // the view is recreated.
        fragmentRootView?.let {
            return it
        }
        val rootView = inflater.inflate(R.layout.fragment_story_image, container, false)

        fragmentRootView = rootView
        return rootView
    }

    override fun onDestroyView() {
        // Resets the arrow animation and pauses image loading tied to this fragment before the
        // view goes away.
        stepArrowView.cancelAnimation()
        stepArrowView.progress = 0f

        ImageLoader.getInstance().pause(this)

        // Drops three of the shared view model's observers registered in onViewCreated.
        mainViewModel.downloadProgress.removeObservers(viewLifecycleOwner)
        mainViewModel.audioProgress.removeObservers(viewLifecycleOwner)
        mainViewModel.selectedItem.removeObservers(viewLifecycleOwner)
        super.onDestroyView()
    }

    private fun startCountdownTimer() {
        // Posting with no delay runs the update on a later pass of the view's message queue, and
        // does nothing when no root view has been created yet.
        fragmentRootView?.postDelayed({
            mainViewModel.playbackInfo.postValue(Triple(args.id, SHOW_DURATION, 0L))
        }, 0)
    }

    private fun startPlay() {
        // The bitmap stored on the tag by an earlier load means the image is already shown, so
        // only the countdown is started.
        if (contentImageView.tag is Bitmap) {
            startCountdownTimer()
            return
        }

        ImageLoader.getInstance().loadForCallback(
            this,
            args.imageUrl,
            RequestOptions().placeholder(ColorDrawable(AOSPUtils.getColor(com.selrolix.lcactionbar.R.color.colorPrimary)))
                .override(getScreenWidth(requireContext()), getScreenHeight(requireContext())),
            {
                // A failed load shows a toast and never starts the countdown.
                ToastUtil.show("加载图片失败")
            },
        ) {
            // The bitmap is kept on the tag so later calls to startPlay can skip the reload.
            contentImageView.tag = it
            contentImageView.setImageBitmap(it)

            startCountdownTimer()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        adaptScreen(contentImageView)

        // Caption and shadow are both hidden when the caption text is empty.
        contentTextView.isVisible = (args.text.isNotEmpty())

        shadowView.isVisible = (args.text.isNotEmpty())
        shadowView.setBackgroundColor("#66000000".parseColorSafely())

        view.setBackgroundColor(lightColors.background)

        contentTextView.text = args.text
        contentTextView.ellipsize = TextUtils.TruncateAt.END

        contentImageView.post {
            // Once the image is laid out, the caption takes 60% of its height, e.g. 1440 gives
            // 864.
            contentTextView.layoutParams.height = (contentImageView.height * 0.6f).toInt()
            contentTextView.requestLayout()
        }

        contentTextView.post {
            // Multi-line captions are left-aligned and capped by line height, e.g. height 864,
            // line height 60 and an 8 px gap give (864-60-8)/60+1 = 14 lines; single lines are
            // centered.
            if (contentTextView.lineCount > 1) {
                contentTextView.gravity = Gravity.START or Gravity.CENTER_VERTICAL

                contentTextView.maxLines = (contentTextView.layoutParams.height - contentTextView.lineHeight - DimensionUtil.dpToPxInt(2.6f)) / contentTextView.lineHeight + 1
            } else {
                contentTextView.gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL
            }
        }

        contentTextView.setPadding(
            DimensionUtil.dpToPxInt(24),
            DimensionUtil.dpToPxInt(0),
            DimensionUtil.dpToPxInt(24),
            DimensionUtil.dpToPxInt(0)
        )

        // Caption text auto-sizes between 14 and 30 sp in 1 sp steps to fit its box.
        TextViewCompat.setAutoSizeTextTypeWithDefaults(contentTextView, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM);
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(contentTextView, 14, 30, 1, TypedValue.COMPLEX_UNIT_SP);


        // The fragment_story_image root must be an ElasticDragDismissFrameLayout, or this cast
        // throws.
        val rootView = fragmentRootView as ElasticDragDismissFrameLayout

        rootView.setListener(object : ElasticDragDismissFrameLayout.ElasticDragDismissCallback() {
            override fun onDragDismiss(dismissed: Boolean) {
                activity?.finish()
            }

            override fun onDragProgress(progress: Float, dragY: Float, dragX: Float, scale: Float) {
                super.onDragProgress(progress, dragY, dragX, scale)

                // Speed falls as the drag grows, e.g. dragging 480 px on a 1920 px screen sets
                // 0.75.
                albumViewModel.speedLiveData.value = 1.0f - dragY * 1.0f / requireActivity().screenHeight()
            }
        })

        // Half the player height is added to the close button's top margin, on top of the status
        // bar and 20 dp.
        val playerHeight = (AppUtils.getPlayerHeight() / 2)

        if (playerHeight > 0) {
            AOSPUtils.setMargin(closeView, 0, BarUtils.getStatusBarHeight() +  DimensionUtil.dpToPxInt(20) +  playerHeight, 0, 0)
        } else {
            AOSPUtils.setMargin(closeView, 0, BarUtils.getStatusBarHeight() +  DimensionUtil.dpToPxInt(20), 0, 0)
        }

        closeView.clickOnce {
            activity?.onBackPressed()
        }

        // Each observer below ignores events for other item ids, since all pages of the story
        // share this view model.
        mainViewModel.downloadProgress.observe(viewLifecycleOwner) {
            val itemId = it.first
            val value = it.second
            if (itemId != args.id) {
                return@observe
            }
            LCLogger.logDebug(TAG, "liveInitProgress--> $itemId, $value")
        }

        mainViewModel.downloadResult.observe(viewLifecycleOwner) {
            val itemId = it.first
            val value = it.second
            if (itemId != args.id) {
                return@observe
            }

            // Play starts only on a successful download result for this item.
            if (value) {
                startPlay()
            }
        }

        mainViewModel.audioProgress.observe(viewLifecycleOwner) {
            val itemId = it.first
            val value = it.second
            if (itemId != args.id) {
                return@observe
            }
            viewModel.setAlpha(value)
        }

        mainViewModel.selectedItem.observe(viewLifecycleOwner) {
            val index = it.first
            val itemId = it.second

            if (itemId != args.id) {
                return@observe
            }

            // A selection counts only while this story is the album's current story.
            if (albumViewModel.storyIdLiveData.value == args.storyId) {
                startPlay()
            }
        }

        initMore()

        // First load at screen size, so startPlay can later find the bitmap on the tag, and no
        // countdown is started here.
        ImageLoader.getInstance().loadForCallback(
            this,
            args.imageUrl,
            RequestOptions().placeholder(ColorDrawable(AOSPUtils.getColor(com.selrolix.lcactionbar.R.color.colorPrimary))).override(getScreenWidth(requireContext()), getScreenHeight(requireContext())),
            {
                ToastUtil.show("加载图片失败")
            },
        ) {
            contentImageView.tag = it
            contentImageView.setImageBitmap(it)
        }
    }

    override fun handleUiMode() {

    }

    override fun onDarkModeChanged(isDarkMode: Boolean) {

    }
}
