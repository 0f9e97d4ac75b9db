/*
 * Shows one recipe's ingredients and steps in a two-column list, fed by a RecipeViewModel created
 * in this fragment's own store for the recipe id passed in the arguments. It also shares a
 * RecipeVideoViewModel with its activity. initView wires the RecyclerView, adapter, item
 * decorations and the scroll-driven player control. initData registers observers and event-bus
 * subscriptions, queues video preload work and starts the first load after a short delay. Changes
 * to the serving count from the bus rescale ingredient amounts through a diffed list. Lifecycle
 * callbacks stop playback and speech on pause, release players when the view goes, and report the
 * closed detail to the activity model on destroy.
 */
package com.selrolix.dalsaren.ui.video.fragment

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jeremyliao.liveeventbus.LiveEventBus
import com.draberia.dalsaren.common.core.bindView
import com.draberia.dalsaren.common.core.getDefaultDispatcher
import com.draberia.dalsaren.common.ktx.LifecycleAwareLazy
import com.draberia.dalsaren.common.ui.BasicFragment
import com.draberia.dalsaren.common.util.DarkModelUtil
import com.draberia.dalsaren.common.util.EventBus
import com.draberia.dalsaren.common.util.setRoundedBackground
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.DimensionUtil
import com.selrolix.dalsaren.common.showSafely
import com.selrolix.dalsaren.common.withArgs
import com.selrolix.dalsaren.common.theme.LcTheme
import com.selrolix.dalsaren.io.download.VideoCacheWorker
import com.selrolix.dalsaren.ui.ext.rvdecor.LCSingleTypeGridItemDecoration
import com.selrolix.dalsaren.ui.ext.rvdecor.LCTypeBasedDividerDecoration
import com.selrolix.dalsaren.ui.ext.rvdecor.LCTypeBasedItemDecoration
import com.selrolix.dalsaren.ui.infrastructure.av.impl.LCPlayerListControl
import com.selrolix.dalsaren.ui.infrastructure.liason.ViewModelAdapterConnector
import com.selrolix.dalsaren.ui.prime.PayEvent
import com.selrolix.dalsaren.ui.recipe.author.RecipeAuthorDialogFragment
import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.detail.OpenAuthorPageEvent
import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.detail.OnIngSelectorChanged
import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.detail.RankItem
import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.detail.RecipeIngredientItem
import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.detail.RecipeIngredientTitleItem
import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.detail.RecipeRecyclerAdapter
import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.detail.RecipeStepImageItem
import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.detail.RecipeViewModel
import com.selrolix.dalsaren.ui.settings.LcLoginEvent
import com.selrolix.dalsaren.ui.video.config.VideoScreenConfig
import com.selrolix.dalsaren.ui.video.usecase.ITextTpSpeech
import com.selrolix.dalsaren.ui.video.viewmodel.RecipeVideoViewModel
import com.selrolix.dalsaren.util.AppUtils
import com.selrolix.dalsaren.util.LCLogger
import com.selrolix.dalsaren.util.TrackUtil
import com.selrolix.dalsaren.util.VideoUtils
import com.selrolix.dalsaren.util.ktx.skinNotifyDataSetChanged
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.parcelize.Parcelize
import kotlin.LazyThreadSafetyMode

/**
 * 视频详情：食材与步骤
 */
class VideoItemDetailFragment : BasicFragment(R.layout.lc_fragment_video_detail) {

    /**
     * Read lazily from the "model" key that newInstance writes; the !! throws if the fragment was
     * built without that argument.
     */
    val args: RecipeDetailDialogArgs by lazy {
        arguments?.getParcelable<RecipeDetailDialogArgs>("model")!!
    }

    private val stepRecyclerView by bindView<RecyclerView>(R.id.sv_recipe)

    // 播放器
    private val stepPlayerControl: LCPlayerListControl by lazy(LazyThreadSafetyMode.NONE) {
        // One instance serves both the adapter and the scroll listener; speech is only started
        // when the hosting activity implements ITextTpSpeech, otherwise nothing is spoken.
        LCPlayerListControl(
            skip = false,
            checkPosition = 0,
            startTtsJob = { (requireActivity() as? ITextTpSpeech)?.speak(it) },
        )
    }

    // 左右边距
    private val activityMargin by lazy(LazyThreadSafetyMode.NONE) { DimensionUtil.dpToPxInt(24) }

    /**
     * The adapter receives the player control and childFragmentManager, so it must not be touched
     * before the fragment is attached.
     */
    private val stepAdapter by lazy(LazyThreadSafetyMode.NONE) {
        RecipeRecyclerAdapter(stepPlayerControl, childFragmentManager)
    }

    /**
     * Taken from the activity's store, so it is the same instance any other screen of that
     * activity gets.
     */
    private val activityViewModel: RecipeVideoViewModel by LifecycleAwareLazy(this) {
        ViewModelProvider(requireActivity().viewModelStore, defaultViewModelProviderFactory)
            .get(RecipeVideoViewModel::class.java)
    }
    /**
     * Kept in this fragment's own store, and its factory is keyed by args.recipeId, so each detail
     * page has its own recipe model.
     */
    private val detailViewModel: RecipeViewModel by LifecycleAwareLazy(this) {
        ViewModelProvider(viewModelStore, RecipeViewModel.Factory(args.recipeId, ""))
            .get(RecipeViewModel::class.java)
    }


    /**  video preload */
    private fun cacheVideos() {
        // 取消之前的缓存请求
        VideoUtils.cancelAllCaches()

        // Runs on every list emission and queues a work request for each step item each time; the
        // cancel above happens only once, before observing.
        detailViewModel.liveListData.observe(viewLifecycleOwner) { list ->
            list ?: return@observe
            list.forEach {
                if (it is RankItem) {
                    TrackUtil.trackRecipeDetailRankDisplay();
                    // Rank rows are tracked and then skipped; return@forEach moves on to the next
                    // item.
                    return@forEach
                }
                if (it is RecipeStepImageItem) {
                    // A step without a video is still enqueued, with an empty URL.
                    val videoUrl = it.video?.videoUrl.orEmpty()
                    // 预缓存逻辑
                    AppUtils.getWorkManager().enqueue(
                        // 传递当前步骤所包含的 recipeId
                        VideoCacheWorker.buildWorkRequest(it.recipeId, videoUrl)
                    )
                }
            }
        }
    }

    private fun observerLiveData() {
        EventBus.instance.createBus(OnIngSelectorChanged::class.java)
            .subscribe(this) {
                LCLogger.logDebug(TAG,"OnIngSelectorChanged")
                // Every open detail page subscribes to the same bus, so events for other recipes
                // are ignored here.
                if(it.recipeId != args.recipeId) return@subscribe
                // The scale is set when the title row is reached and applied to ingredient rows
                // after it, so it relies on the title coming first; rows before it keep scale 1.
                var scale = 1f
                stepAdapter.setDiffNewData(stepAdapter.data.map { recipeItem ->
                    when (recipeItem) {

                        is RecipeIngredientTitleItem -> {
                            // Example: originValue 2, newServeValue 2, changedValue 0.5 gives 2.5
                            // servings and a scale of 1.25, so an ingredient with originAmount 100
                            // becomes 125.
                            scale = (recipeItem.newServeValue + it.changedValue) / recipeItem.originValue
                            recipeItem.copy(
                                subtitle = "${formatPerson(recipeItem.newServeValue + it.changedValue)}人份",
                                newServeValue = recipeItem.newServeValue + it.changedValue,
                            )
                        }
                        is RecipeIngredientItem -> {
                            // Built from originAmount rather than the current amount, so repeated
                            // changes never compound.
                            recipeItem.copy(amount = recipeItem.originAmount * scale)
                        }
                        else -> {
                            recipeItem
                        }
                    }

                }.toMutableList())
            }



        activityViewModel.liveCollectState.observe(viewLifecycleOwner) {
            // Mirrors the activity's collect state into the recipe meta so that rows bound to this
            // model pick it up.
            detailViewModel.metaLiveData.postValue(RecipeViewModel.RecipeMeta(it, false))
        }

        val connector = ViewModelAdapterConnector.with(detailViewModel, stepAdapter, null)
        // The connector binds the model's list and status to the adapter; its retry button reloads
        // through loadData.
        connector.setup(this)
        connector.setRetryClick {
            loadData()
        }

        detailViewModel.liveLoadStatus.observe(viewLifecycleOwner) {
            if (it == 8) {
                stepRecyclerView.scrollToPosition(0)
            }
        }


        EventBus.instance.createBus(LcLoginEvent::class.java)
            .subscribe(this) {
                // A login that needs a reload, or a successful payment below, reruns the full
                // reset-and-fetch.
                if (it.needReLogin) {
                    loadData()

                }
            }

        //支付完成
        EventBus.instance.createBus(PayEvent::class.java)
            .subscribe(this) {
                if (it.success) {
                    loadData()
                }
            }
        // The author row of the detail list posts this; only the page on screen opens the dialog.
        EventBus.instance.createBus(OpenAuthorPageEvent::class.java)
            .subscribe(this) {
                if (!isResumed) return@subscribe
                RecipeAuthorDialogFragment().withArgs(
                    RecipeAuthorDialogFragment.Arg(it.data.id, it.data.name, it.data.image, it.data.des)
                ).showSafely(childFragmentManager)
            }
        // Observed with the fragment as owner, not viewLifecycleOwner; each post reapplies the
        // square-screen padding.
        LiveEventBus.get<Boolean>("KEY_CONTENT_VIDEO_UPDATE").observe(this) {
            updateScreen()
        }
    }

    /**
     * Example: 2.5 floors to 2.0, leaves 0.5, "2.0" splits to "2", giving "2.5"; 3.25 gives "3",
     * because only an exact half is kept; a whole part at or below zero prints as "0".
     */
    private fun formatPerson(value: Float): String {
        val wholeValue = Math.floor(value.toDouble()).toFloat()
        val decimal = value - wholeValue
        val person = if(wholeValue > 0f) {
            wholeValue.toString().split(".").first()
        }else{
             "0"
        }
        return person +  if(decimal == 0.5f)  ".5" else ""
    }

    private  fun updateScreen(){
        val videoConfig = VideoScreenConfig.instance
        if (videoConfig.isSquare()) {
            // 方屏时左右各留出视频宽度的 1/8
            val margin = (videoConfig.videoWidth) * 1 / 8
            stepRecyclerView.setPadding(margin, 0, margin, 0)
        } else {
            // Resetting to zero clears padding left from an earlier square layout.
            stepRecyclerView.setPadding(0, 0, 0, 0)
        }
    }

    fun loadData() {
        // Resetting before fire makes every reload, whether from retry, login, payment or the
        // first load, start from a clean state.
        detailViewModel.reset()
        detailViewModel.fire()
    }

    override fun handleUiMode() {
        val darkMode = DarkModelUtil.instance.isDarkMode()
        // Rounds only the top corners by 12dp with the theme background, then passes the mode on
        // to the list.
        view?.setRoundedBackground(LcTheme.getColors(darkMode).background, topLeft = DimensionUtil.dpToPxFloat(12), topRight = DimensionUtil.dpToPxFloat(12))
        onDarkModeChanged(darkMode)
    }

    override fun initData(savedInstanceState: Bundle?) {
        observerLiveData()
        cacheVideos()
        // The 200 ms delay runs in lifecycleScope, so it is cancelled if the fragment is destroyed
        // before the first load.
        lifecycleScope.launch(context = getDefaultDispatcher()) {
            delay(200L)
            loadData()
        }

    }

    override fun initView(view: View) {
        stepRecyclerView.layoutManager = GridLayoutManager(requireContext(), 2)
        // The adapter decides per row whether it takes one of the two spans or both.
        stepAdapter.setGridSpanSizeLookup(stepAdapter)
        stepRecyclerView.adapter = stepAdapter
        stepRecyclerView.itemAnimator = null // 关闭条目动画
        configureRecyclerDecorations(stepRecyclerView, activityMargin, stepAdapter)
        // Scroll events drive which step player is active.
        stepRecyclerView.addOnScrollListener(stepPlayerControl)
        updateScreen()
    }

    override fun onDarkModeChanged(darkMode: Boolean) {
        // The darkMode flag is not read here; the list is notified as a whole.
        stepRecyclerView.skinNotifyDataSetChanged()
    }

    override fun onDestroy() {
        // Posted before super.onDestroy so the activity model learns this recipe's detail is
        // closed.
        activityViewModel.liveShowDetail.postValue(args.recipeId to false)
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Players are released only after the view is gone, matching their use by view holders.
        stepPlayerControl.releaseAll()
    }

    override fun onPause() {
        super.onPause()
        // Playback and speech both stop whenever the page leaves the foreground.
        stepPlayerControl.stopAll()
        (requireActivity() as? ITextTpSpeech)?.stop()
    }

    /**
     * Parcelable so it fits in the arguments Bundle; from defaults to an empty string.
     */
    @Parcelize
    data class RecipeDetailDialogArgs(val recipeId: String, val from: String = "") : Parcelable

    companion object {
        private const val TAG = "VideoItemDetailFragment"

        fun newInstance(args: RecipeDetailDialogArgs) =
            VideoItemDetailFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("model", args)
                }
            }

        /**
         * Static, so any list using a RecipeRecyclerAdapter can get the same spacing; offsets from
         * all five decorations added here are summed per item.
         */
        @JvmStatic
        fun configureRecyclerDecorations(
            detailsRecyclerView: RecyclerView,
            activityMargin: Int,
            containerAdapter: RecipeRecyclerAdapter,
        ) {
            val context = detailsRecyclerView.context
            detailsRecyclerView.addItemDecoration(
                LCTypeBasedItemDecoration.Builder()
                    .setRectsByType(containerAdapter.getTypeBasedMarginMapping(context, activityMargin))
                    .build()
            )

            // For view type 111, the first item gets the full outer margin and a small inner one,
            // and the last mirrors it: with activityMargin 72 px, each inner side is 72/4+1 = 19,
            // a 38 px gap.
            detailsRecyclerView.addItemDecoration(
                LCSingleTypeGridItemDecoration.Builder(111)
                    .setFirstItemRect(
                        left = activityMargin,
                        top = 0,
                        right = activityMargin / 4 + 1,
                        bottom = activityMargin,
                    )
                    .setLastItemRect(
                        left = activityMargin / 4 + 1,
                        top = 0,
                        right = activityMargin,
                        bottom = activityMargin,
                    )
                    .build()
            )
            // For view type 112, the outer items get the full margin on the outer side and middle
            // items get half on each side: with 72 px, 36 on each side.
            detailsRecyclerView.addItemDecoration(
                LCSingleTypeGridItemDecoration.Builder(112)
                    .setFirstItemRect(
                        left = activityMargin,
                        top = 0,
                        right = 0,
                        bottom = 0,
                    )
                    .setMiddleItemRect(
                        left = activityMargin / 2,
                        top = 0,
                        right = activityMargin / 2,
                        bottom = 0,
                    )
                    .setLastItemRect(
                        left = 0,
                        top = 0,
                        right = activityMargin,
                        bottom = 0,
                    )
                    .build()
            )

            // Draws 0.3dp dividers only between the listed adjacent view-type pairs, inset by the
            // side margin at both ends.
            detailsRecyclerView.addItemDecoration(
                LCTypeBasedDividerDecoration.Builder()
                    .setDividerHeight(DimensionUtil.dpToPxFloat(0.3)) // 分割线
                    .addDividerType(102, 103)
                    .addDividerType(110, 106)
                    .addDividerType(110, 101)
                    .setMarginStart(activityMargin.toFloat())
                    .setMarginEnd(activityMargin.toFloat())
                    .build()
            )
            // Separates consecutive rows of view type 105, with the same insets, and passes the
            // context to the builder.
            detailsRecyclerView.addItemDecoration(
                LCTypeBasedDividerDecoration.Builder()
                    .addDividerType(105, 105)
                    .setMarginStart(activityMargin.toFloat())
                    .setMarginEnd(activityMargin.toFloat())
                    .withContext(context)
                    .build()
            )
     }
    }
}
