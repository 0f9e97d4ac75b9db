/*
 * Shows one recipe's story in a two-page ViewPager2, where page 0 is the one switchVideo selects
 * and page 1 the one switchDetail selects. initView wires the clicks and a page-change callback.
 * On each page event that callback restyles the cards through VideoItemAllUseCase, toggles
 * scroll-to-up dismissal, informs the parent StoryMainFragment and updates the navigation bar.
 * initData connects the view model's collected and favorite LiveData and two event buses to the
 * collect text, the snackbar and the album banner. The current page index is copied into
 * viewModel.collectCount, so later restyling such as a dark-mode change targets the page that is
 * showing.
 */
package com.selrolix.dalsaren.ui.story

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.airbnb.mvrx.args
import com.jeremyliao.liveeventbus.LiveEventBus
import com.draberia.dalsaren.common.ktx.viewBindingFragment
import com.draberia.dalsaren.common.ktx.ui.clickOnce
import com.draberia.dalsaren.common.ktx.ui.simpleVP2DragIngListener
import com.draberia.dalsaren.common.ui.BasicFragment
import com.draberia.dalsaren.common.util.DarkModelUtil
import com.draberia.dalsaren.common.util.EventBus
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.withArgs
import com.selrolix.dalsaren.common.infrastructure.ElasticDragDismissFrameLayout
import com.selrolix.dalsaren.databinding.FragmentVideoHorizontalNewBinding
import com.selrolix.dalsaren.persistence.sharedpref.UserRegistry2
import com.selrolix.dalsaren.ui.main.collect.basic.AddCheckedToAlbumEvent
import com.selrolix.dalsaren.ui.recipe.drarodor.CreateNoteActivity
import com.selrolix.dalsaren.ui.recipe.drarodor.CreateNoteActivityArgs
import com.selrolix.dalsaren.ui.story.album.StoryAlbumActivity
import com.selrolix.dalsaren.ui.user.checkLogin
import com.selrolix.dalsaren.ui.video.config.VideoScreenConfig
import com.selrolix.dalsaren.ui.video.config.applyCardMargins
import com.selrolix.dalsaren.ui.video.listener.IVideoSwitchListener
import com.selrolix.dalsaren.ui.video.usecase.CollectSnackBarUseCase
import com.selrolix.dalsaren.ui.video.usecase.IBarListenerExpand
import com.selrolix.dalsaren.ui.video.usecase.VideoItemAllUseCase
import com.selrolix.dalsaren.ui.video.viewmodel.VideoHorizontalViewModel
import com.selrolix.dalsaren.util.TrackUtil
import kotlin.LazyThreadSafetyMode

class StoryItemAllFragment : BasicFragment(R.layout.fragment_video_horizontal_new), IVideoSwitchListener, IBarListenerExpand {
    private val modelArgs: StoryRecipeVideoFragment.StoryRecipeArgs by args()

    private val viewModel: VideoHorizontalViewModel by viewModels()

    private val binding: FragmentVideoHorizontalNewBinding by viewBindingFragment(FragmentVideoHorizontalNewBinding::bind)

    /**
     * Reads the pager's live selection, so the value changes as soon as the user swipes; the
     * collect referrer, the tracking and the navigation bar all depend on it.
     */
    fun getPosition() = binding.pager.currentItem

    /**
     * Built on first access with no locking, and it registers itself as a lifecycle observer only
     * at that moment.
     */
    private val videoAllUseCase by lazy(LazyThreadSafetyMode.NONE) {
        VideoItemAllUseCase(modelArgs.recipeId).also { it ->
            lifecycle.addObserver(it)
        }
    }

    private val videoItemStateAdapter by lazy {
        StoryItemAdapter(this, recipeArgs = modelArgs)
    }

    /**
     * Reads binding.elasticLayout when first built, so it must not be touched before the view is
     * bound.
     */
    private val snackBar by lazy {
        CollectSnackBarUseCase(
            binding.elasticLayout,
            modelArgs.recipeId,
            modelArgs.squareImageUrl,
            "story"
        )
    }

    override fun handleUiMode() {
        onDarkModeChanged(DarkModelUtil.isDarkMode())
    }

    override fun initData(savedInstanceState: Bundle?) {
        // Removing before adding keeps snackBar registered once if initData runs again on the same
        // fragment lifecycle.
        lifecycle.removeObserver(snackBar)
        lifecycle.addObserver(snackBar)

        viewModel.refreshCollected(modelArgs.recipeId)

        viewModel.collectedLive.observe(viewLifecycleOwner) {
            binding.firstText.text = videoAllUseCase.updateCollectText(it)
        }

        viewModel.favoriteLive.observe(viewLifecycleOwner) {
            snackBar.toSnackBar(isCollect = it)
        }

        LiveEventBus.get<Any>("KEY_CONTENT_VIDEO_UPDATE").observe(viewLifecycleOwner) {
            VideoScreenConfig.applyCardMargins(binding.cardView2, binding.image)
        }

        // The isDetached check drops events that arrive once the fragment is detached, before
        // binding views are used.
        EventBus.get().of(AddCheckedToAlbumEvent::class.java).subscribe(viewLifecycleOwner) {
            if (isDetached) {
                return@subscribe
            }
            videoAllUseCase.observerAddChecked(
                lifecycleScope,
                binding.viewAlreadyAddToCollectalbum.rootLayout,
                binding.viewAlreadyAddToCollectalbum.textView,
                binding.viewAlreadyAddToCollectalbum.imageView,
                it
            )
        }

    }

    override fun initView(view: View) {
        // Styles the tabs from viewModel.collectCount, the last page index stored by the pager
        // callback, so the styling matches the page being shown.
        videoAllUseCase.updateTab(binding.cardView1, binding.cardView2, binding.secondText, viewModel.collectCount, DarkModelUtil.isDarkMode())

        binding.firstText.clickOnce {
            collect()
        }

        binding.secondText.clickOnce {
            // When checkLogin returns false, no note screen is opened and nothing is tracked.
            if (!checkLogin()) {
                return@clickOnce
            }
            TrackUtil.trackCreateNote(modelArgs.recipeId, "", "", "note_and_comment_list")
            startActivity(
                CreateNoteActivity.createIntent(
                    requireContext(),
                    CreateNoteActivityArgs(modelArgs.recipeId, from = 3, from2 = "video_container")
                )
            )
        }

        binding.image.clickOnce {
            requireActivity().finish()
        }

        // Runs on every page event, not only on page changes, so each step below resyncs all state
        // from the current page.
        binding.pager.registerOnPageChangeCallback(simpleVP2DragIngListener { state, dragged ->
            if (dragged && getPosition() == 1) {
                // 只在第二页的左右滑才有一下效果
                TrackUtil.trackShowDetail(modelArgs.recipeId, "", "swipe", "video_container")
            }
            // Stores the page index, not a count; onDarkModeChanged reads it back to restyle the
            // page that is showing.
            viewModel.collectCount = getPosition()
            updateScrollUp(getPosition())
            videoAllUseCase.updateScroll(getPosition(), DarkModelUtil.isDarkMode(), binding.image, binding.cardView1, binding.cardView2, binding.secondText)
            (parentFragment as? StoryMainFragment)?.updateTabProgress(getPosition() == 0)
            updateNavigationBar()
        })

        // The adapter is attached after the callback, so a callback event on attach already finds
        // the listener in place.
        binding.pager.adapter = videoItemStateAdapter
        // Only fires while enableScrollToUp is true, which updateScrollUp allows on page 0 alone.
        binding.elasticLayout.setOnScrollToUpListener {
            requireActivity().finish()
            TrackUtil.trackShowDetail(modelArgs.recipeId, modelArgs.storyName ?: "", "swipe", "video_container")
        }
        binding.elasticLayout.setListener(object : ElasticDragDismissFrameLayout.ElasticDragDismissCallback() {
            override fun onDragDismiss(up: Boolean) {
                // Only downward drags finish the host; an upward drag does nothing here.
                if (!up) {
                    //向下
                    (requireActivity() as StoryAlbumActivity).finish()
                }
            }
        })

        // With watchType 2 and no prime status, the second card is hidden and swiping is disabled,
        // so the user stays on the page that is first shown.
        if (modelArgs.watchType == 2 && !UserRegistry2.getIsPrime()) {
            binding.cardView2.isVisible = false
            binding.pager.isUserInputEnabled = false
        }

        VideoScreenConfig.applyCardMargins(binding.cardView2, binding.image)
    }

    private fun updateScrollUp(progress: Int) {
        binding.elasticLayout.enableScrollToUp = progress == 0
    }

    /**
     * The watchType 2 / non-prime lock wins over the argument; otherwise swiping is re-enabled and
     * cardView2 shows only when isVisible is false.
     */
    fun updateCollectToWrite(isVisible: Boolean) {
        if (modelArgs.watchType == 2 && !UserRegistry2.getIsPrime()) {
            binding.cardView2.isVisible = false
            binding.pager.isUserInputEnabled = false
        } else {
            binding.pager.isUserInputEnabled = true
            binding.cardView2.isVisible = !isVisible
        }
    }

    /**
     * Sends the inverse of the current collected flag. For example, on page 1 with collected true,
     * it requests false with the referrer "recipe_detail".
     */
    fun collect() {
        val isCollected = !viewModel.collected
        val refer = if (getPosition() == 0) "story" else "recipe_detail"
        viewModel.updateCollect(modelArgs.recipeId, isCollected, modelArgs.watchType, "", refer)
    }

    override fun switchVideo() {
        binding.pager.setCurrentItem(0)
    }

    override fun switchDetail() {
        binding.pager.setCurrentItem(1)
    }

    /**
     * Uses the stored collectCount rather than the pager, so restyling follows the last page the
     * callback recorded.
     */
    override fun onDarkModeChanged(isDarkMode: Boolean) {
        videoAllUseCase.updateScroll(viewModel.collectCount, isDarkMode, binding.image, binding.cardView1, binding.cardView2, binding.secondText)
        updateNavigationBar()
    }

    override fun retryResume() {
        updateNavigationBar()
    }

    /**
     * Page 0 gets the dark navigation bar; any other page uses the updateNavigationBar helper
     * instead.
     */
    private fun updateNavigationBar() {
        if (getPosition() == 0) {
            darkNavigationBar(this)
        } else {
            updateNavigationBar(this)
        }
    }

    companion object {
        /**
         * withArgs attaches the args that the args() delegate in modelArgs later reads back.
         */
        fun newInstance(args: StoryRecipeVideoFragment.StoryRecipeArgs) = StoryItemAllFragment().withArgs(args)
    }
}
