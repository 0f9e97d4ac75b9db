/*
 * Shows one recipe from the host activity's shared list inside a ViewPager2. Page 0 and the other
 * pages differ in dismiss behaviour, tracking labels and navigation-bar styling. The "position"
 * argument picks the recipe from RecipeVideoViewModel.recipeList. initArgId then copies the
 * remaining arguments into the per-fragment VideoHorizontalViewModel. The page-change callback
 * keeps collectCount, the upward-dismiss flag, the tab styling and the navigation bar in step with
 * the current page. Collect state and snackbars come back through collectedLive and favoriteLive.
 * Paging is locked for watchType 2 when the user is not prime.
 */
package com.selrolix.dalsaren.ui.video.fragment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.jeremyliao.liveeventbus.LiveEventBus
import com.draberia.dalsaren.common.ktx.DialogFragmentViewBindingProperty
import com.draberia.dalsaren.common.ktx.FragmentViewBindingProperty
import com.draberia.dalsaren.common.ktx.LifecycleAwareLazy
import com.draberia.dalsaren.common.ktx.ui.clickOnce
import com.draberia.dalsaren.common.ktx.ui.simpleVP2DragIngListener
import com.draberia.dalsaren.common.ui.BasicFragment
import com.draberia.dalsaren.common.util.DarkModelUtil
import com.draberia.dalsaren.common.util.EventBus
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.infrastructure.ElasticDragDismissFrameLayout
import com.selrolix.dalsaren.databinding.FragmentVideoHorizontalNewBinding
import com.selrolix.dalsaren.persistence.sharedpref.UserRegistry2
import com.selrolix.dalsaren.ui.main.collect.basic.AddCheckedToAlbumEvent
import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.RecipeVideoModel
import com.selrolix.dalsaren.ui.recipe.drarodor.CreateNoteActivity
import com.selrolix.dalsaren.ui.recipe.drarodor.CreateNoteActivityArgs
import com.selrolix.dalsaren.ui.user.checkLogin
import com.selrolix.dalsaren.ui.video.activity.RecipeVideoActivity
import com.selrolix.dalsaren.ui.video.adapter.VideoItemStateAdapter
import com.selrolix.dalsaren.ui.video.config.VideoScreenConfig
import com.selrolix.dalsaren.ui.video.config.applyCardMargins
import com.selrolix.dalsaren.ui.video.listener.IVideoSwitchListener
import com.selrolix.dalsaren.ui.video.usecase.CollectSnackBarUseCase
import com.selrolix.dalsaren.ui.video.usecase.IBarListenerExpand
import com.selrolix.dalsaren.ui.video.usecase.VideoItemAllUseCase
import com.selrolix.dalsaren.ui.video.viewmodel.RecipeVideoViewModel
import com.selrolix.dalsaren.ui.video.viewmodel.VideoHorizontalViewModel
import com.selrolix.dalsaren.util.TrackUtil
import kotlin.LazyThreadSafetyMode

class VideoHorizontalFragment :
    BasicFragment(R.layout.fragment_video_horizontal_new),
    IBarListenerExpand, IVideoSwitchListener {

    /**
     * Missing arguments fall back to index 0. An index outside recipeList, or an element that is
     * not a RecipeVideoModel, throws on first access. Because it reads activityModel, it needs an
     * attached activity.
     */
    val model by lazy {
        val position = arguments?.getInt("position") ?: 0
        activityModel.recipeList[position] as RecipeVideoModel
    }
    /**
     * The delegate is chosen once, when the fragment is constructed. Both branches bind
     * requireView(), so binding, and everything that reads it, works only while the view exists.
     */
    private val binding: FragmentVideoHorizontalNewBinding by if ((this as Fragment) is DialogFragment) {
        DialogFragmentViewBindingProperty<VideoHorizontalFragment, FragmentVideoHorizontalNewBinding> { fragment ->
            FragmentVideoHorizontalNewBinding.bind(fragment.requireView())
        }
    } else {
        FragmentViewBindingProperty<VideoHorizontalFragment, FragmentVideoHorizontalNewBinding> { fragment ->
            FragmentVideoHorizontalNewBinding.bind(fragment.requireView())
        }
    }

    /**
     * Per-fragment state: the argument ids, collected, and collectCount, which the page callback
     * sets to the current page index.
     */
    private val viewModel by viewModels<VideoHorizontalViewModel>()

    // Shared with the hosting activity
    private val activityModel: RecipeVideoViewModel by LifecycleAwareLazy(this) {
        // Resolving against the activity's viewModelStore rather than the fragment's gives every
        // fragment of the activity the same instance, and so the same recipeList.
        ViewModelProvider(requireActivity().viewModelStore, defaultViewModelProviderFactory).get(RecipeVideoViewModel::class.java)
    }

    /**
     * Unsynchronized lazy, so it must only be touched from the main thread.
     */
    private val videoItemStateAdapter by lazy(mode = LazyThreadSafetyMode.NONE) { VideoItemStateAdapter(this, model) }
    /**
     * The recipe id is captured on first access, becoming "" if viewModel.recipeId is still null.
     * The instance is added as a lifecycle observer exactly once, at creation.
     */
    private val videoAllUseCase by lazy(mode = LazyThreadSafetyMode.NONE) {
        VideoItemAllUseCase(viewModel.recipeId ?: "")
            .also { lifecycle.addObserver(it) }
    }
    private val snackBar by lazy {
        // All arguments are frozen on first access. If this runs before initArgId, the id falls
        // back to model.recipeId and the image URL to "".
        CollectSnackBarUseCase(binding.elasticLayout, viewModel.recipeId ?: model.recipeId, viewModel.recipeImageUrl ?: "", "video_container")
    }

    /**
     * Bundle.getString with a default returns that default when the key is absent or null. The
     * only way recipeImageUrl becomes null is when arguments itself is null.
     */
    private fun initArgId() {
        viewModel.recipeImageUrl = arguments?.getString("recipeImageUrl", "")
        viewModel.recipeId = arguments?.getString("recipeId", model.recipeId) ?: model.recipeId
        viewModel.flowId = arguments?.getString("flowId", "") ?: ""
    }

    /**
     * Sets the initial label only. Later changes arrive through collectedLive and
     * videoAllUseCase.updateCollectText.
     */
    private fun updateCollectText(isCollect: Boolean) {
        if (isCollect) {
            binding.firstText.text = "已收藏"
        } else {
            binding.firstText.text = "收藏"
        }
    }

    private fun updateImageClose() {
        val imageView = binding.image
        when {
            viewModel.collectCount == 0 -> imageView.setImageResource(R.drawable.ic_video_close_yellow)
            DarkModelUtil.isDarkMode() -> imageView.setImageResource(R.drawable.ic_video_close_reply)
            else -> imageView.setImageResource(R.drawable.ic_video_close)
        }
    }

    /**
     * Page 0 gets darkNavigationBar. Any other page gets the top-level updateNavigationBar(this),
     * not this member.
     */
    private fun updateNavigationBar() {
        if (position == 0) {
            darkNavigationBar(this)
        } else {
            updateNavigationBar(this)
        }
    }

    /**
     * Upward-scroll dismissal is allowed on page 0 only. For example, position 1 gives false.
     */
    private fun updateScrollUp(position: Int) {
        binding.elasticLayout.enableScrollToUp = position == 0
    }

    /**
     * Reads the pager, so it is only valid while the view exists.
     */
    val position: Int
        get() = binding.pager.currentItem

    override fun initData(savedInstanceState: Bundle?) {
        // Removing and re-adding leaves a single registration. It also makes the observer replay
        // lifecycle events up to the current state.
        lifecycle.removeObserver(snackBar)
        lifecycle.addObserver(snackBar)
        // The collect tag is the model's own id, even when the arguments carried a different
        // recipeId.
        viewModel.collectTag = model.recipeId
        viewModel.collectedLive.observe(viewLifecycleOwner) {
            binding.firstText.text = videoAllUseCase.updateCollectText(it)
        }

        viewModel.favoriteLive.observe(viewLifecycleOwner) {
            snackBar.toSnackBar(it)
        }

        // This is bound to viewLifecycleOwner, so it ends with the view it updates.
        LiveEventBus.get<Any>("KEY_CONTENT_VIDEO_UPDATE").observe(viewLifecycleOwner) {
            VideoScreenConfig.applyCardMargins(binding.cardView2, binding.image)
        }

        // The subscription is keyed to this fragment. The isDetached check drops events that
        // arrive after detachment.
        EventBus.getInstance().createBus(AddCheckedToAlbumEvent::class.java).subscribeImpl(this) {
            if (isDetached) {
                return@subscribeImpl
            }
            videoAllUseCase.observerAddChecked(lifecycleScope, binding.viewAlreadyAddToCollectalbum.rootLayout, binding.viewAlreadyAddToCollectalbum.textView, binding.viewAlreadyAddToCollectalbum.imageView, it)
        }
    }

    override fun initView(view: View) {
        initArgId()
        // Initial tab styling uses whatever collectCount the view model already holds.
        videoAllUseCase.updateTab(binding.cardView1, binding.cardView2, binding.secondText, viewModel.collectCount, DarkModelUtil.isDarkMode())
        // The pager starts on page 0 before the adapter is attached, so upward dismissal is
        // enabled up front.
        updateScrollUp(0)
        viewModel.collected = model.isCollected
        updateCollectText(model.isCollected)
        binding.image.clickOnce { requireActivity().finish() }

        // The callback is registered before the adapter is set. A swipe is tracked only when the
        // user drags onto page 1. Programmatic switches still update state but are not tracked.
        binding.pager.registerOnPageChangeCallback(
            simpleVP2DragIngListener { _, dragged ->
                if (dragged && position == 1) {
                    TrackUtil.trackVideoAction(model.recipeId, model.name, "swipe", "video_container")
                }
                viewModel.collectCount = position
                updateScrollUp(position)
                videoAllUseCase.updateScroll(position, DarkModelUtil.isDarkMode(), binding.image, binding.cardView1, binding.cardView2, binding.secondText)
                updateNavigationBar()
            },
        )
        binding.pager.adapter = videoItemStateAdapter

        binding.firstText.clickOnce {
            // Toggles against the view model's flag, not the model's. The source label is
            // "video_container" on page 0 and "recipe_detail" on any other page.
            val collect = !viewModel.collected
            viewModel.updateCollect(
                model.recipeId,
                collect,
                model.watchType,
                viewModel.flowId ?: "",
                if (position == 0) "video_container" else "recipe_detail",
            )
        }

        binding.secondText.clickOnce {
            // When checkLogin() returns false, nothing is tracked or opened.
            if (!checkLogin()) {
                return@clickOnce
            }
            TrackUtil.trackCreateNote(model.recipeId, "", "", "video_container")
            startActivity(CreateNoteActivity.createIntent(requireContext(), CreateNoteActivityArgs(model.recipeId, from = 1, from2 = "video_container")))
        }

        // This fires only while enableScrollToUp is true, meaning on page 0.
        binding.elasticLayout.setOnScrollToUpListener {
            requireActivity().finish()
            TrackUtil.trackVideoAction(model.recipeId, model.apiRecipe?.name ?: "", "swipe", "video_container")
        }

        binding.elasticLayout.setListener(object : ElasticDragDismissFrameLayout.ElasticDragDismissCallback() {
            override fun onDragDismiss(oversealed: Boolean) {
                // An oversealed drag does nothing. Only a normal drag stops playback and then
                // closes the activity.
                if (oversealed) {
                    return
                }
                // The cast throws if the host is not a RecipeVideoActivity.
                val activity = requireActivity() as RecipeVideoActivity

                activity.stop()
                activity.finish()
            }
        })

        // For watchType 2 with a non-prime user, the second card is hidden and swiping is
        // disabled. This keeps the user on the current page until primeTo or updateCollectToWrite
        // unlocks it.
        if (model.watchType == 2 && !UserRegistry2.getIsPrime()) {
            binding.cardView2.visibility = View.GONE
            binding.pager.isUserInputEnabled = false
        }
        VideoScreenConfig.applyCardMargins(binding.cardView2, binding.image)
    }

    override fun handleUiMode() {
        onDarkModeChanged(DarkModelUtil.isDarkMode())
    }
    override fun onDarkModeChanged(isDark: Boolean) {
        // Restyles for the current page (collectCount) with the new mode, then the navigation bar.
        videoAllUseCase.updateScroll(viewModel.collectCount, isDark, binding.image, binding.cardView1, binding.cardView2, binding.secondText)
        updateNavigationBar()
    }

    override fun retryResume() {
        updateNavigationBar()
    }

    override fun switchDetail() {
        // Programmatic switch. The page callback still runs, but with dragged false, so no swipe
        // is tracked.
        binding.pager.currentItem = 1
    }

    override fun switchVideo() {
        binding.pager.currentItem = 0
    }

    fun updateCollectToWrite(isVisible: Boolean) {
        // The locked case always wins. Otherwise paging is re-enabled, and isVisible true hides
        // cardView2 rather than showing it.
        if (model.watchType == 2 && !UserRegistry2.getIsPrime()) {
            binding.cardView2.visibility = View.GONE
            binding.pager.isUserInputEnabled = false
        } else {
            binding.pager.isUserInputEnabled = true
            binding.cardView2.visibility = if (isVisible) View.GONE else View.VISIBLE
        }
    }

    fun primeTo() {
        // Unlocks unconditionally, without rechecking watchType or prime status.
        binding.cardView2.visibility = View.VISIBLE
        binding.pager.isUserInputEnabled = true
    }

    companion object {
        /**
         * All four keys are always written. position indexes activityModel.recipeList, and id is
         * the fallback recipe id.
         */
        fun newInstance(position: Int, imageUrl: String, id: String, flowId: String): VideoHorizontalFragment {
            return VideoHorizontalFragment().apply {
                arguments = Bundle().apply {
                    putInt("position", position)
                    putString("recipeImageUrl", imageUrl)
                    putString("recipeId", id)
                    putString("flowId", flowId)
                }
            }
        }
    }
}
