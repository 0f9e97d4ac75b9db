/*
 * Shows one recipe's steps in a two-column grid that can play step videos inline and read text
 * aloud. A `RecipeViewModel` is built for the recipe id in the fragment arguments and feeds
 * `stepAdapter` through a `ViewModelAdapterConnector`. The adapter and the scroll listener share
 * `stepPlayerControl`, which is stopped on pause and released when the view is destroyed.
 * `initData` registers every observer before a delayed first load. Later loads happen on retry,
 * login and payment events, while serving-count events rescale ingredient amounts in place.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle.detail

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jeremyliao.liveeventbus.LiveEventBus
import com.draberia.dalsaren.common.core.bindView
import com.draberia.dalsaren.common.core.threadPoolDispatcher
import com.draberia.dalsaren.common.ktx.LifecycleAwareLazy
import com.draberia.dalsaren.common.ui.BasicFragment
import com.draberia.dalsaren.common.util.DarkModelUtil
import com.draberia.dalsaren.common.util.EventBus
import com.selrolix.dalsaren.util.LCLogger
import com.draberia.dalsaren.common.util.setRoundedBackground
import com.draberia.dalsaren.compose.theme.LcTheme
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.DimensionUtil
import com.selrolix.dalsaren.ui.ext.rvdecor.LCSingleTypeGridItemDecoration
import com.selrolix.dalsaren.ui.ext.rvdecor.LCTypeBasedDividerDecoration
import com.selrolix.dalsaren.ui.ext.rvdecor.LCTypeBasedItemDecoration
import com.selrolix.dalsaren.ui.infrastructure.av.LCPlayerListControl
import com.selrolix.dalsaren.ui.infrastructure.liason.ViewModelAdapterConnector
import com.selrolix.dalsaren.ui.prime.PayEvent
import com.selrolix.dalsaren.ui.settings.LcLoginEvent
import com.selrolix.dalsaren.ui.video.config.VideoScreenConfig
import com.selrolix.dalsaren.ui.video.usecase.ITextTpSpeech
import com.selrolix.dalsaren.util.ktx.skinNotifyDataSetChanged
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.parcelize.Parcelize
import kotlin.math.floor

class VideoItemDetailFragment : BasicFragment(R.layout.fragment_video_detail) {
    internal val args: RecipeDetailDialogArgs by lazy {
        // Throws on first access if the arguments lack a "model" parcelable, because of the `!!`.
        this.arguments?.getParcelable<RecipeDetailDialogArgs>("model")!!
    }
    private val stepRecyclerView: RecyclerView by bindView(R.id.rv_content)

    /**
     * Speech requests are forwarded only when the host activity implements ITextTpSpeech;
     * otherwise the click does nothing.
     */
    private val stepPlayerControl: LCPlayerListControl by lazy(LazyThreadSafetyMode.NONE) {
        LCPlayerListControl(
            allowPlayVideoOnMobile = false,
            replayLoopTimes = 0,
            onTTSClicked = {
                if (requireActivity() is ITextTpSpeech) {
                    (requireActivity() as ITextTpSpeech).speak(it)
                }
            })
    }
    private val activityMargin: Int by lazy(LazyThreadSafetyMode.NONE) {
        DimensionUtil.dp(24)
    }

    private val stepAdapter: RecipeRecyclerAdapter by lazy(LazyThreadSafetyMode.NONE) {
        RecipeRecyclerAdapter(stepPlayerControl, childFragmentManager)
    }

    /**
     * The factory reads args, so the arguments must be present when this is first used; the
     * instance lives in this fragment's own viewModelStore.
     */
    private val detailViewModel: RecipeViewModel by LifecycleAwareLazy(this) {
        val factory = RecipeViewModel.Factory(
            recipeId = args.recipeId, introductionSubTitle = ""
        )
        ViewModelProvider(this.viewModelStore, factory).get(RecipeViewModel::class.java)
    }

    /**
     * Keeps the whole part and appends ".5" only for an exact half, so 2.5 gives "2.5", 3.0 gives
     * "3", 0.5 gives "0.5" and 2.25 gives "2"; values not above zero give "0" as the whole part.
     */
    private fun Float.formatPerson(): String {
        val mod = floor(this)
        val extend = this - mod
        val result = if (mod > 0f) mod.toString().split(".").first() else "0"
        return if (extend == 0.5f) {
            return result + ".5"
        } else {
            result
        }
    }

    private fun loadData() {
        // Resets the view model before firing, so each reload starts from a cleared state.
        detailViewModel.reset()
        detailViewModel.fire()
    }

    private fun observerLiveData() {
        //Rescale ingredient amounts when the serving count changes
        EventBus.get().with(OnIngSelectorChanged::class.java).observe(this) {
            LCLogger.logDebugWithTag(
                "VideoItemDetailFragment", "OnIngSelectorChanged"
            )
            // The bus is global, so events meant for another recipe's list are dropped here.
            if (it.recipeId != args.recipeId) return@observe
            // Carries the ratio from a title item to the ingredient items mapped after it, so the
            // order of items in data matters. Ingredients before any title keep a factor of 1.
            // Example: originValue 2, newServeValue 2, changedValue +1 gives newValue 3, a ratio
            // of 1.5 and the subtitle "3人份".
            var serveFlag = 1f
            stepAdapter.setDiffNewData(stepAdapter.data.map { index ->
                when (index) {
                    is RecipeIngredientTitleItem -> {
                        val newValue = index.newServeValue + it.changedValue
                        serveFlag = newValue / index.originValue
                        return@map index.copy(
                            subtitle = "${newValue.formatPerson()}人份", newServeValue = newValue
                        )
                    }

                    is RecipeIngredientItem -> {
                        // Always scales from originAmount, not the current amount, so repeated
                        // changes do not compound: 100 at a ratio of 1.5 gives 150.
                        return@map index.copy(amount = (index.originAmount * serveFlag))
                    }

                    else -> return@map index
                }
            }.toList())
        }
        // The connector binds view-model loading to the adapter and supplies a retry action that
        // reruns loadData.
        val connector = ViewModelAdapterConnector.with(detailViewModel, stepAdapter, null)
        connector.setup(this)
        connector.setRetryClick {
            loadData()
        }

        // Uses viewLifecycleOwner, while the bus observers in this method use the fragment itself
        // as their owner.
        detailViewModel.liveLoadStatus.observe(viewLifecycleOwner) { status ->
            if (status == 8) {
                stepRecyclerView.scrollToPosition(0)
            }
        }

        //加载数据
        EventBus.get().with(LcLoginEvent::class.java).observe(this) {
            // Only a login triggers a reload; logout events are ignored.
            if (it.isLoggedIn) {
                loadData()
            }
        }
        EventBus.get().with(PayEvent::class.java).observe(this) {
            if (it.isPaid) {
                loadData()
            }
        }
        // Any payload on this key makes the side padding be recomputed.
        LiveEventBus.get<Any>("KEY_CONTENT_VIDEO_UPDATE")
            .observe(this) {
                updateScreen()
            }
    }

    private fun updateScreen() {
        if (VideoScreenConfig.isWideScreen()) {
            val offset = VideoScreenConfig.sidePadding()
            stepRecyclerView.setPadding(
                offset, 0, offset, 0
            )
        } else {
            // Clears the padding so a wide-screen inset does not stay after the screen narrows.
            stepRecyclerView.setPadding(0, 0, 0, 0)
        }
    }

    override fun handleUiMode() {
        val isDarkMode = DarkModelUtil.isDarkMode()
        // Paints the root view with theme colours and 12dp corners, then refreshes the items for
        // the same mode.
        view?.setRoundedBackground(
            themeColor = LcTheme.getViewColors(isDarkMode).composeColors,
            radius = DimensionUtil.dpFloat(12),
            topRightRadius = DimensionUtil.dpFloat(12),
        )
        onDarkModeChanged(isDarkMode)
    }

    override fun initData(savedInstanceState: Bundle?) {
        observerLiveData()
        // The load runs on the shared thread pool after 200 ms, once the observers above are
        // already registered.
        lifecycleScope.launch(threadPoolDispatcher()) {
            delay(200)
            loadData()
        }
    }

    override fun initView(view: View) {
        stepRecyclerView.apply {
            // Uses two columns; each item's span size comes from the adapter's own lookup.
            layoutManager = GridLayoutManager(requireContext(), 2)
            stepAdapter.setGridSpanSizeLookup(stepAdapter)
            adapter = stepAdapter
            // Without an animator, diff updates such as ingredient rescaling redraw in place.
            itemAnimator = null
            configureRecyclerDecorations(
                recipeRecycler = stepRecyclerView,
                activityMargin = activityMargin,
                recipeAdapter = stepAdapter
            )
            addOnScrollListener(stepPlayerControl)
        }
        updateScreen()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Frees the player resources after the view is gone; this is the last use of the shared
        // control in the fragment.
        stepPlayerControl.releaseAll()
    }

    override fun onPause() {
        super.onPause()
        // Pausing halts every video and any speech from the host activity.
        stepPlayerControl.stopAll()
        if (requireActivity() is ITextTpSpeech) {
            (requireActivity() as ITextTpSpeech).stop()
        }
    }

    override fun onDarkModeChanged(isDarkMode: Boolean) {
        // Rebinds all items so they pick up the new skin colours.
        stepRecyclerView.skinNotifyDataSetChanged()
    }

    companion object {
        private const val TAG = "VideoItemDetailFragment"

        @JvmStatic
        fun configureRecyclerDecorations(
            recipeRecycler: RecyclerView, activityMargin: Int, recipeAdapter: RecipeRecyclerAdapter
        ) {
            val context = recipeRecycler.context
            // Adds margins per view type, with the values taken from the adapter's mapping.
            recipeRecycler.addItemDecoration(
                LCTypeBasedItemDecoration.Builder()
                    .setMarginMapping(
                        recipeAdapter.getTypeBasedMarginMapping(context, activityMargin)
                    ).build()
            )

            // Items of type 111 get asymmetric outer and inner insets. With activityMargin of 72
            // px, the outer side gets 72 and the inner side gets 72 / 4 + 1 = 19.
            recipeRecycler.addItemDecoration(
                LCSingleTypeGridItemDecoration.Builder(
                    itemType = 111
                ).setMargins(
                    activityMargin, 0, activityMargin / 4 + 1, activityMargin
                ).setPaddings(
                    activityMargin / 4 + 1, 0, activityMargin, activityMargin
                ).build()
            )

            // Items of type 112 get a left margin, half the margin as spacing on each side and
            // right padding.
            recipeRecycler.addItemDecoration(
                LCSingleTypeGridItemDecoration.Builder(
                    itemType = 112
                ).setMargins(
                    activityMargin, 0, 0, 0
                ).setSpacing(
                    activityMargin / 2, 0, activityMargin / 2, 0
                ).setPaddings(
                    0, 0, activityMargin, 0
                ).build()
            )

            // Draws 0.3dp dividers between the listed type pairs, inset by activityMargin at both
            // ends.
            recipeRecycler.addItemDecoration(
                LCTypeBasedDividerDecoration.Builder().setDividerSize(
                    DimensionUtil.dpFloat(0.3)
                ).setTypePair(
                    102, 103
                ).setTypePair(
                    110, 106
                ).setTypePair(
                    110, 101
                ).setInsetStart(activityMargin.toFloat())
                    .setInsetEnd(activityMargin.toFloat())
                    .build()
            )

            // Draws dividers between consecutive type-105 items with the builder's default size,
            // using the same insets.
            recipeRecycler.addItemDecoration(
                LCTypeBasedDividerDecoration.Builder().setTypePair(
                    105, 105
                ).setInsetStart(
                    inset = activityMargin.toFloat()
                ).setInsetEnd(
                    inset = activityMargin.toFloat()
                ).setContext(
                    context
                ).build()
            )
        }
    }

    /**
     * Passed under the "model" key; `from` defaults to an empty string.
     */
    @Parcelize
    data class RecipeDetailDialogArgs(val recipeId: String, val from: String = "") : Parcelable
}
