/*
 * Shows one full-screen image page of a story, with optional overlay text and an optional link
 * button, and reports when that page may start its timed display. The fragment sizes the image
 * from the width-to-height ratio in its arguments, then sizes the text to 60% of the laid-out
 * image height. Playback is driven by an activity-scoped StoryMainViewModel shared by every page
 * of the same story, so each observer first drops events whose id is not this page's. The loaded
 * bitmap is kept in the image view's tag, which lets startPlay skip a second load.
 */
package com.selrolix.dalsaren.ui.main.story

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
import androidx.core.widget.TextViewCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.mvrx.args
import com.bumptech.glide.request.RequestOptions
import com.lwjlol.viewmodelktx.LifecycleAwareLazy
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.isCommentModeOpen
import com.selrolix.dalsaren.common.color
import com.selrolix.dalsaren.common.dp2pxInt
import com.selrolix.dalsaren.common.onClick
import com.selrolix.dalsaren.common.setArgs
import com.selrolix.dalsaren.common.setMargins
import com.selrolix.dalsaren.common.infrastructure.ElasticDragDismissFrameLayout
import com.selrolix.dalsaren.common.infrastructure.LCTextView
import com.draberia.dalsaren.common.core.bindView
import com.selrolix.dalsaren.common.ui.BaseSimpleMvrxFragment
import com.draberia.dalsaren.common.util.parseColorSafely
import com.selrolix.dalsaren.common.util.screenHeight
import com.selrolix.dalsaren.common.util.screenWidth
import com.selrolix.dalsaren.common.util.statusBarHeight
import com.selrolix.dalsaren.io.engine.image.ImageLoader
import com.selrolix.dalsaren.ui.main.story.album.StoryAlbumViewModel
import com.selrolix.dalsaren.ui.webview.WebViewActivity
import com.selrolix.dalsaren.util.AppUtils
import com.selrolix.dalsaren.util.LCLogger
import com.selrolix.dalsaren.util.ToastUtil

/**
 * Reads all its content from StoryImageArgs, so it must be created through newInstance.
 */
class StoryImageFragment : BaseSimpleMvrxFragment() {

    private val closeView by bindView<View>(R.id.lc_story_image_close)
    private val shareView by bindView<View>(R.id.lc_story_image_share)
    private val contentImageView by bindView<ImageView>(R.id.lc_story_image_iv)
    private val shadowView by bindView<View>(R.id.lc_story_image_shadow)
    private val contentTextView by bindView<LCTextView>(R.id.lc_story_image_text)
    private val contentRoot by bindView<ConstraintLayout>(R.id.lc_story_image_root)
    private val stepArrowView by bindView<LottieAnimationView>(R.id.lc_story_image_arrow)
    private val stepButton by bindView<View>(R.id.lc_story_image_step)
    private val args: StoryImageArgs by args()
    /**
     * Scoped to this fragment only, so each page keeps its own progress state.
     */
    private val imageViewModel: StoryImageViewModel by LifecycleAwareLazy(this) {
        ViewModelProvider(viewModelStore, defaultViewModelProviderFactory).get(StoryImageViewModel::class.java)
    }
    /**
     * Scoped to the activity and keyed by storyId, so all pages of one story share one instance
     * while different stories get separate ones.
     */
    private val mainViewModel: StoryMainViewModel by LifecycleAwareLazy(this) {
        val factory = StoryMainViewModel.Factory(args.storyId)
        val storyId = args.storyId
        if (storyId == null){
            ViewModelProvider(requireActivity().viewModelStore, factory).get(StoryMainViewModel::class.java)
        }else {
            ViewModelProvider(requireActivity().viewModelStore, factory).get(
                    storyId, StoryMainViewModel::class.java)
        }
    }
    /**
     * Activity-scoped under the default key, so every page in the activity shares this album
     * state.
     */
    private val albumViewModel: StoryAlbumViewModel by LifecycleAwareLazy(this) {
        ViewModelProvider(requireActivity().viewModelStore, defaultViewModelProviderFactory).get(StoryAlbumViewModel::class.java)
    }
    /**
     * Inflated once and then reused, so a recreated view gets the same hierarchy back instead of a
     * fresh inflation.
     */
    private var rootView: View? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.lc_story_image_fragment, container, false)
        }
        return rootView
    }

    override fun onDarkModeChanged(isDark: Boolean) {
        super.onDarkModeChanged(isDark)
        // Re-reads the theme color so the background follows a dark-mode switch without rebuilding
        // the view.
        view?.setBackgroundColor(color(com.selrolix.lcactionbar.R.color.colorPrimary))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs first because the text height set later is derived from the image height this step
        // produces.
        adjustImageLayout(contentImageView)
        contentTextView.apply {
            visibility = if (args.text.isNotEmpty()) View.VISIBLE else View.GONE
        }
        shadowView.apply {
            visibility = if (args.text.isNotEmpty()) View.VISIBLE else View.GONE
            setBackgroundColor(parseColorSafely("#66000000"))
        }
        contentTextView.apply {
            text = args.text
            ellipsize = TextUtils.TruncateAt.END
        }
        // Posted so it runs after layout has measured the image; for a 1000px-tall image the text
        // box becomes 600px.
        contentImageView.post {
            contentTextView.layoutParams.apply {
                height = (contentImageView.height * 0.6f).toInt()
            }
            contentTextView.requestLayout()
        }
        // Posted so lineCount is known; multi-line text gets a line cap from the box height, e.g.
        // height 600, lineHeight 50 and about 8px for 2.6dp give (600 − 50 − 8) / 50 + 1 = 11
        // lines.
        contentTextView.post {
            if (contentTextView.lineCount > 1) {
                contentTextView.setGravity(Gravity.START or Gravity.CENTER_VERTICAL)

                val displayHeight = contentTextView.layoutParams.height - contentTextView.lineHeight - 2.6f.dp2pxInt()
                contentTextView.maxLines = displayHeight / contentTextView.lineHeight + 1
            } else {
                contentTextView.setGravity(Gravity.CENTER)
            }
        }
        contentTextView.setPadding(24.dp2pxInt(), 0.dp2pxInt(), 24.dp2pxInt(), 0.dp2pxInt())
        // Auto-sizing scales the text between 14sp and 30sp in 1sp steps so it fits the box set
        // above.
        TextViewCompat.setAutoSizeTextTypeWithDefaults(contentTextView, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM);
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(contentTextView, 14, 30, 1, TypedValue.COMPLEX_UNIT_SP);
        (rootView as ElasticDragDismissFrameLayout).setListener(object : ElasticDragDismissFrameLayout.ElasticDragDismissCallback() {
            override fun onDragDismissed(isShare: Boolean) {
                activity?.finish()
            }

            override fun onDrag(elasticOffset: Float, elasticOffsetPixels: Float, rawOffset: Float, rawOffsetPixels: Float) {
                super.onDrag(elasticOffset, elasticOffsetPixels, rawOffset, rawOffsetPixels)
                // Fades the shared album as the page is dragged, e.g. 480px of elastic offset on a
                // 2400px screen posts alpha 0.8.
                albumViewModel.alphaLiveData.postValue(1 - (elasticOffsetPixels * 1.0f) / AppUtils.screenHeight)
            }
        })
        // Half the shape bar height pushes the close button further down; when it is zero only the
        // status bar and 20dp are used.
        val shapeNum = AppUtils.getShapeBarHeight() / 2
        if (shapeNum > 0) {
            closeView.setMargins(0, statusBarHeight + 20.dp2pxInt() + shapeNum, 0, 0)
        } else {
            closeView.setMargins(0, statusBarHeight + 20.dp2pxInt(), 0, 0)
        }
        closeView.onClick {
            activity?.onBackPressed()
        }
        // Only logs progress for this page; events for other pages of the story are ignored.
        mainViewModel.downloadProgress.observe(viewLifecycleOwner, Observer<Pair<String, Float>> { (id, progress) ->
            if (id != args.id) {
                return@Observer
            }
            LCLogger.w("StoryImageFragment", "liveInitProgress--> $id, $progress")
        })
        // A true flag for this page's id starts playback.
        mainViewModel.loadingLiveData.observe(viewLifecycleOwner, Observer<Pair<String, Boolean>> { (id, isCanPlay) ->
            if (id != args.id) {
                return@Observer
            }
            if (isCanPlay) {
                startPlay()
            }
        })
        mainViewModel.playProgress.observe(viewLifecycleOwner, Observer<Pair<String, Float>> { (id, progress) ->
            if (id != args.id) {
                return@Observer
            }
            imageViewModel.setProgress(progress)
        })
        // Also requires the album's current title to match this story, so a refresh for another
        // story in the activity does nothing.
        mainViewModel.refreshLiveData.observe(viewLifecycleOwner, Observer<Pair<Int, String>> { (tabIndex, id) ->
            if (id != args.id) {
                return@Observer
            }
            if (albumViewModel.title.value != args.storyId) {
                return@Observer
            }
            startPlay()
        })
        showSwipeHint()
        // The first load stores the bitmap in the tag so startPlay can tell it is already present;
        // on failure a toast is shown and the tag stays unset.
        ImageLoader.getInstance().loadImage(this, args.imageUrl, RequestOptions().placeholder(ColorDrawable(color(com.selrolix.lcactionbar.R.color.colorPrimary)))
            .override(screenWidth, screenHeight), failure = {
            ToastUtil.showInfo("加载图片失败")
        }) {
            contentImageView.tag = this
            contentImageView.setImageBitmap(this)
        }
    }

    /**
     * The link button and arrow hint exist only when a url is given; the arrow is reset to frame 0
     * and starts after a 2-second delay.
     */
    private fun showSwipeHint() {
        stepButton.visibility = if (args.url.isEmpty()) View.GONE else View.VISIBLE
        if (args.url.isEmpty()) {
            return
        }
        stepArrowView.cancelAnimation()
        stepArrowView.setAnimation("video_arrow_up.json")
        stepArrowView.progress = 0F
        mainHandler.postDelayed({
            stepArrowView.playAnimation()
        }, 2000)
        stepButton.onClick {
            startActivity(WebViewActivity.webIntent(requireContext(), args.url))
        }
    }

    /**
     * Image height is screenWidth / whRatio, e.g. 1080 / 0.75 = 1440px; a zero ratio gives
     * Infinity, which toInt turns into Int.MAX_VALUE before the caps below limit it to the screen.
     */
    private fun adjustImageLayout(contentImageView: ImageView) {

        val stateBarHeight = statusBarHeight
        val layoutParams = contentImageView.layoutParams as ConstraintLayout.LayoutParams
        val imageSize =  (1.0f * screenWidth / args.whRatio) .toInt()
        val constraintSet = ConstraintSet().apply {
            // Starts from the constraints of a separate layout, clears the image's own
            // constraints, then pins it to the top and both sides at full screen width.
            clone(context, R.layout.lc_story_image_content)
            clear(R.id.lc_story_image_iv)
            connect(R.id.lc_story_image_iv, ConstraintSet.TOP, 0, ConstraintSet.TOP)
            connect(R.id.lc_story_image_iv, ConstraintSet.START, 0,ConstraintSet.START)
            connect(R.id.lc_story_image_iv, ConstraintSet.END, 0,ConstraintSet.END)
            constrainWidth(R.id.lc_story_image_iv, screenWidth)
            // Unless comment mode is open or the screen-shape check passes, the image sits below
            // the status bar, plus half the shape bar when there is one, and is capped at the
            // height left under the status bar.
            if (!(isCommentModeOpen() || AppUtils.isScreenShape(stateBarHeight))) {
                val shapeBarHeight = AppUtils.getShapeBarHeight()
                if (shapeBarHeight > 0) {
                    setMargin(R.id.lc_story_image_iv, ConstraintSet.TOP,
                            shapeBarHeight / 2 + stateBarHeight)
                    constrainHeight(R.id.lc_story_image_iv,
                            imageSize.coerceAtMost(AppUtils.screenHeight - stateBarHeight))
                } else {
                    setMargin(R.id.lc_story_image_iv, ConstraintSet.TOP, stateBarHeight)
                    constrainHeight(R.id.lc_story_image_iv, imageSize.coerceAtMost(AppUtils.screenHeight - stateBarHeight))
                }
            } else {
                // In the other case the image is tied to both the top and bottom of the parent
                // with no margin and capped at the full screen height.
                layoutParams.setMargins(0, 0, 0, 0)
                connect(R.id.lc_story_image_iv, ConstraintSet.BOTTOM, 0, ConstraintSet.BOTTOM)
                setMargin(R.id.lc_story_image_iv, ConstraintSet.TOP, 0)
                constrainHeight(R.id.lc_story_image_iv,imageSize.coerceAtMost(AppUtils.screenHeight))
            }
        }
        constraintSet.applyTo(contentRoot)
    }

    /**
     * Playback timing only starts once a bitmap exists: either the cached one or the result of a
     * fresh load; a failed load never schedules the step.
     */
    private fun startPlay() {
        val bitmap = contentImageView.tag
        if (bitmap is Bitmap) {
            scheduleNextStep()
        } else {
            ImageLoader.getInstance().loadImage(this, args.imageUrl, RequestOptions().placeholder(ColorDrawable(color(com.selrolix.lcactionbar.R.color.colorPrimary)))
                .override(screenWidth, screenHeight), failure = {
                ToastUtil.showInfo("加载图片失败")
            }) {
                contentImageView.tag = this
                contentImageView.setImageBitmap(this)
                scheduleNextStep()
            }
        }
    }

    /**
     * Posting to the root view runs the update on the main thread in a later loop pass, as setting
     * a LiveData value requires; if there is no root view nothing is posted.
     */
    private fun scheduleNextStep() {
        rootView?.postDelayed({
            // Tells the shared model that this page's id should be shown for 7000 ms, starting
            // from offset 0.
            mainViewModel.durationLiveData.value = Triple(args.id, 7 * 1000L, 0L)
        }, 0)
    }

    /**
     * Stops the arrow, rewinds it and clears this fragment's image requests before the base class
     * tears the view down.
     */
    override fun onDestroyView() {
        stepArrowView.cancelAnimation()
        stepArrowView.setProgress(0F)
        ImageLoader.getInstance().clear(this)
        super.onDestroyView()
    }

    /**
     * Parcelled by hand: writeToParcel and createFromParcel must keep the same field order, and
     * clickMode travels as an int, 1 for true and 0 for false.
     */
    data class StoryImageArgs(val storyId: String,
                              val id: String,
                              val imageUrl: String,
                              val url: String,
                              val clickMode: Boolean = false,
                              val whRatio:Float,
                              val text: String = "") : Parcelable {
        /**
         * Named CREATOR so the Parcelable machinery finds this creator as a static field; reading
         * a null string throws because of the non-null assertions.
         */
        companion object CREATOR : Parcelable.Creator<StoryImageArgs> {
            override fun createFromParcel(parcel: Parcel): StoryImageArgs {
                return StoryImageArgs(
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readInt() != 0,
                        parcel.readFloat(),
                        parcel.readString()!!,
                        )
            }

            override fun newArray(size: Int): Array<StoryImageArgs?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.apply {
                writeString(storyId)
                writeString(id)
                writeString(imageUrl)
                writeString(url)
                writeInt(if (clickMode) 1 else 0)
                writeFloat(whRatio)
                writeString(text)
            }
        }
    }

    companion object {
        /**
         * setArgs stores the arguments on the fragment so the args() delegate can read them back
         * after recreation.
         */
        fun newInstance(args: StoryImageArgs): StoryImageFragment {
            return StoryImageFragment().apply {
                setArgs(args)
            }
        }
    }
}
