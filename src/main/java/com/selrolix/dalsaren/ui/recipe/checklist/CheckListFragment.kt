/*
 * Shows one pinned recipe as a checklist page: a two-column list of steps and ingredients loaded
 * by a fragment-scoped view model, a header with the cover image and delete and close buttons, and
 * a bottom bar to favorite the recipe or write a note. The page talks to its host through two
 * activity-scoped view models. Closing posts false to liveBottomSheetAction, deleting posts a
 * count, and the shared indexed-recipe value stops this page's audio when another recipe is
 * current. Intents are not started here: they are posted as OnIntentEvent on RxBus, queued with
 * this recipe's id, and the page then closes. Views are found in onCreateView and wired in
 * onViewCreated, loading is delayed by 200 ms, and audio is stopped on pause and released with the
 * view.
 */
package com.selrolix.dalsaren.ui.recipe.checklist

import android.graphics.Color
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.mvrx.args
import com.jeremyliao.liveeventbus.LiveEventBus
import com.draberia.dalsaren.common.RxBus
import com.draberia.dalsaren.common.core.bindView
import com.draberia.dalsaren.common.ktx.LifecycleAwareLazy
import com.draberia.dalsaren.common.ktx.launchSerialIO
import com.draberia.dalsaren.common.ktx.toMain
import com.draberia.dalsaren.common.ktx.ui.clickOnce
import com.draberia.dalsaren.common.ui.BasicFragment
import com.draberia.dalsaren.common.util.DarkModelUtil
import com.draberia.dalsaren.common.util.EventBus
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.clearTop
import com.selrolix.dalsaren.common.getColor
import com.selrolix.dalsaren.common.setLeftDrawable
import com.selrolix.dalsaren.common.DimensionUtil
import com.selrolix.dalsaren.common.theme.LcTheme
import com.selrolix.dalsaren.common.showSafely
import com.selrolix.dalsaren.common.withArgs
import com.selrolix.dalsaren.io.engine.image.ImageLoader
import com.selrolix.dalsaren.model.recipe.PinRecipe
import com.selrolix.dalsaren.persistence.sqlitedb.getRecipeDataBase
import com.selrolix.dalsaren.ui.ext.rvdecor.LCSingleTypeGridItemDecoration
import com.selrolix.dalsaren.ui.ext.rvdecor.LCTypeBasedDividerDecoration
import com.selrolix.dalsaren.ui.ext.rvdecor.LCTypeBasedItemDecoration
import com.selrolix.dalsaren.ui.infrastructure.av.impl.LCPlayerListControl
import com.selrolix.dalsaren.ui.infrastructure.liason.ViewModelAdapterConnector
import com.selrolix.dalsaren.ui.prime.PayEvent
import com.selrolix.dalsaren.ui.recipe.anew.viewModel.BottomSheetActivityViewModel
import com.selrolix.dalsaren.ui.recipe.author.RecipeAuthorDialogFragment
import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.detail.DetailRecyclerView
import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.detail.OnIngSelectorChanged
import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.detail.OpenAuthorPageEvent
import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.detail.RecipeIngredientItem
import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.detail.RecipeIngredientTitleItem
import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.detail.RecipeRecyclerAdapter
import com.selrolix.dalsaren.ui.recipe.drarodor.CreateNoteActivity
import com.selrolix.dalsaren.ui.recipe.drarodor.CreateNoteActivityArgs
import com.selrolix.dalsaren.ui.settings.LcLoginEvent
import com.selrolix.dalsaren.ui.user.checkLogin
import com.selrolix.dalsaren.ui.video.activity.RecipeVideoActivity
import com.selrolix.dalsaren.ui.video.usecase.ITextTpSpeech
import com.selrolix.dalsaren.util.FloatingManager
import com.selrolix.dalsaren.util.LCLogger
import com.selrolix.dalsaren.util.TrackUtil
import com.selrolix.dalsaren.util.ktx.skinNotifyDataSetChanged
import kotlin.LazyThreadSafetyMode
import kotlin.math.floor

class CheckListFragment : BasicFragment() {

    /**
     * Reads the CheckListFragmentArgs attached by newInstance; every recipe id and image URL used
     * below comes from its pinRecipe.
     */
    private val argg: CheckListFragmentArgs by args()

    /**
     * Lives in the activity's store, so the host and sibling fragments share this instance;
     * posting false to its liveBottomSheetAction is how this page asks to be closed.
     */
    private val bottomViewModel: BottomSheetActivityViewModel by LifecycleAwareLazy(this) {
        val defaultViewModelProviderFactory = defaultViewModelProviderFactory
        ViewModelProvider(
            requireActivity().viewModelStore,
            defaultViewModelProviderFactory
        ).get(BottomSheetActivityViewModel::class.java)
    }

    /**
     * Assigned in onCreateView; onDarkModeChanged and the click listeners read them, so none of
     * those may run before it.
     */
    private lateinit var stepRecyclerView: DetailRecyclerView
    private lateinit var llCheckListStatsBar: LinearLayout
    private lateinit var flCheckList: FrameLayout
    private lateinit var stepProgressBar: ProgressBar
    private lateinit var videoView: ImageView
    private lateinit var deleteView: ImageView
    private lateinit var closeView: ImageView

    /**
     * Lives in this fragment's own store and is built for this recipe id, so each page keeps its
     * own detail; fire loads it, and reset is called before a reload.
     */
    private val detailViewModel: CheckListRecipeViewModel by LifecycleAwareLazy(this) {
        ViewModelProvider(
            viewModelStore,
            CheckListRecipeViewModel.Factory(argg.pinRecipe.recipeId, "")
        )[CheckListRecipeViewModel::class.java]
    }

    /**
     * Activity-scoped like bottomViewModel; it carries the indexed recipe pair, the count, scroll
     * deltas, snack bar requests and queued intents that the host shares across pages.
     */
    private val activityViewModel: CheckListActivityViewModel by LifecycleAwareLazy(this) {
        val defaultViewModelProviderFactory = defaultViewModelProviderFactory
        ViewModelProvider(
            requireActivity().viewModelStore,
            defaultViewModelProviderFactory
        )[CheckListActivityViewModel::class.java]
    }

    private val bottombar: View by bindView(R.id.ll_check_list_bottombar)
    private val line: View by bindView(R.id.view_line)
    private val writeNoteView: TextView by bindView(R.id.check_list_write_note)
    private val collectView: TextView by bindView(R.id.check_list_collect)

    /**
     * Created on first use and kept for the fragment's lifetime; text is spoken only when the host
     * activity implements ITextTpSpeech, otherwise the safe cast yields null and nothing happens.
     */
    private val stepPlayerControl by lazy(LazyThreadSafetyMode.NONE) {
        LCPlayerListControl(false, 0) { text: String ->
            (requireActivity() as? ITextTpSpeech)?.speak(text)
        }
    }

    /**
     * Each meta update overwrites isCollected and swaps the icon, while a tap flips both at once,
     * before toggleFavorite has any result.
     */
    private fun configureBottomBar() {
        detailViewModel.metaLiveData.observe(viewLifecycleOwner) {
            isCollected = it.favorited
            if (isCollected) {
                collectView.setLeftDrawable(if (DarkModelUtil.isDarkMode()) R.drawable.ic_home_collect_20_d else R.drawable.ic_home_collect_20)
            } else {
                collectView.setLeftDrawable(if (DarkModelUtil.isDarkMode()) R.drawable.ic_home_collection_20_d else R.drawable.ic_home_uncollect_20)
            }
        }
        (collectView.parent as View).clickOnce {
            val login = checkLogin()
            if (!login) return@clickOnce
            val newCollectState = !isCollected
            // Collecting updates state, icon, server and RxBus first and then posts the (id, image
            // URL, new state) triple; uncollecting posts the triple first and afterwards also
            // posts true to KEY_COLLECT_UPDATE, which collecting never does.
            if (newCollectState) {
                isCollected = newCollectState
                collectView.setLeftDrawable(if (DarkModelUtil.isDarkMode()) R.drawable.ic_home_collect_20_d else R.drawable.ic_home_collect_20)
                // watchType falls back to -1 when apiRecipe is still null.
                detailViewModel.toggleFavorite(
                    newCollectState,
                    argg.pinRecipe.recipeId,
                    "",
                    false,
                    detailViewModel.apiRecipe?.watchType ?: -1
                )
                RxBus.getDefault().post(
                    OnCollectStateChangeEvent(
                        argg.pinRecipe.recipeId,
                        isCollected,
                        detailViewModel.apiRecipe?.watchType ?: -1
                    )
                )
                activityViewModel.liveShowCollectSnackBar.postValue(
                    Triple(
                        argg.pinRecipe.recipeId,
                        argg.pinRecipe.imageUrl,
                        newCollectState
                    )
                )
            } else {
                activityViewModel.liveShowCollectSnackBar.postValue(
                    Triple(
                        argg.pinRecipe.recipeId,
                        argg.pinRecipe.imageUrl,
                        newCollectState
                    )
                )
                isCollected = newCollectState
                collectView.setLeftDrawable(if (DarkModelUtil.isDarkMode()) R.drawable.ic_home_collection_20_d else R.drawable.ic_home_uncollect_20)
                detailViewModel.toggleFavorite(
                    newCollectState,
                    argg.pinRecipe.recipeId,
                    "",
                    false,
                    detailViewModel.apiRecipe?.watchType ?: -1
                )
                RxBus.getDefault().post(
                    OnCollectStateChangeEvent(
                        argg.pinRecipe.recipeId,
                        isCollected,
                        detailViewModel.apiRecipe?.watchType ?: -1
                    )
                )

                LiveEventBus.get<Boolean>("KEY_COLLECT_UPDATE").post(true)
            }
        }
        (writeNoteView.parent as View).clickOnce {
            val login = checkLogin()
            if (!login) return@clickOnce
            // The note screen is not started here; its intent travels as OnIntentEvent, which
            // initRxBus queues before closing the page.
            TrackUtil.trackCreateNote(argg.pinRecipe.recipeId, "", "", "recipe_todo")
            RxBus.getDefault().post(
                OnIntentEvent(
                    CreateNoteActivity.createIntent(
                        requireContext(),
                        CreateNoteActivityArgs(argg.pinRecipe.recipeId, from = 1, from2 = "recipe_todo")
                    )
                )
            )
        }
    }

    /**
     * 24 dp in pixels, passed as i to configureRecyclerDecorations and used there for every edge
     * inset.
     */
    private val activityMargin by lazy(LazyThreadSafetyMode.NONE) { DimensionUtil.dpToPxInt(24) }
    /**
     * The adapter receives the same stepPlayerControl instance that initRecyclerView also
     * registers as a scroll listener.
     */
    private val stepAdapter by lazy(LazyThreadSafetyMode.NONE) {
        RecipeRecyclerAdapter(
            stepPlayerControl,
            childFragmentManager
        )
    }

    /**
     * Time of the last OpenAuthorPageEvent handled while resumed, used by the 500 ms guard in
     * initObservers.
     */
    private var lastOpenAuthor = 0L
    private var lastOpenRank = 0L

    /**
     * Adds five decorations; i is the edge inset in pixels, and the smaller insets use integer
     * division, so for i = 72 the quarter is 18 and the half is 36.
     */
    private fun configureRecyclerDecorations(
        recipeRecycler: RecyclerView,
        i: Int,
        recipeAdapter: RecipeRecyclerAdapter
    ) {
        val context = recipeRecycler.context
        // Per-type margins come from the adapter's own mapping, so a new view type gets its
        // margins there, not here.
        val build =
            LCTypeBasedItemDecoration.Builder().setRectsByType(
                recipeAdapter.getTypeBasedMarginMapping(
                    context, i
                )
            ).build()

        recipeRecycler.addItemDecoration(build)

        // Only items of view type 111: the first gets (i, 0, i/4, i) and the last (i/4, 0, i, i),
        // so their inner insets add up to i/2 when they sit side by side.
        recipeRecycler.addItemDecoration(
            LCSingleTypeGridItemDecoration.Builder(111)
                .setFirstItemRect(i, 0, i / 4, i).setLastItemRect(i / 4, 0, i, i)
                .build()
        )
        // For view type 112 the first and last items get i on their outer side and middle items
        // i/2 on each side, so neighbours end up i apart, matching the outer inset.
        recipeRecycler.addItemDecoration(
            LCSingleTypeGridItemDecoration.Builder(112)
                .setFirstItemRect(i, 0, 0, 0).setMiddleItemRect(i / 2, 0, i / 2, 0)
                .setLastItemRect(0, 0, i, 0).build()
        )

        // Hairline dividers 0.3 dp high, inset by i at both ends, drawn only for the listed
        // view-type pairs.
        recipeRecycler.addItemDecoration(
            LCTypeBasedDividerDecoration.Builder().setDividerHeight(with(DimensionUtil) { 0.3.dpToPxFloat(context) })
                .addDividerType(102, 103)
                .addDividerType(110, 106)
                .addDividerType(110, 101)
                .setMarginStart(i.toFloat())
                .setMarginEnd(i.toFloat()).build()
        )

        // A second divider set for type 105 next to type 105, with the same insets; it is given
        // the context instead of an explicit height.
        recipeRecycler.addItemDecoration(
            LCTypeBasedDividerDecoration.Builder()
                .addDividerType(105, 105)
                .setMarginStart(i.toFloat()).setMarginEnd(i.toFloat()).withContext(context)
                .build()
        )
    }

    /**
     * 格式化份数显示
     *
     * @param param 原纯数字份数
     * @return 格式化后的份数（取整数部分，半份时追加 .5，如1.5）
     */
    private fun formatPerson(param: Float): String {
        // For 2.5: floor is 2.0, mod is 0.5, and "2.0" is cut at the dot to "2", giving "2.5";
        // 3.25 drops the quarter and returns "3", and 0.5 gives "0.5" because a whole part that is
        // not positive is written as "0".
        val i = floor(param.toDouble()).toFloat()
        val mod = param - i
        val person = if (i > 0) {
            i.toString().split('.').first()
        } else {
            "0"
        }
        return if (mod == 0.5f) {
            "$person.5"
        } else {
            person
        }
    }

    /**
     * Re-applies the theme from the current dark-mode flag through onDarkModeChanged, so it too
     * needs the views from onCreateView.
     */
    override fun handleUiMode() {
        onDarkModeChanged(DarkModelUtil.isDarkMode())
    }

    /**
     * Written by the meta observer and by taps, and read by onDarkModeChanged, so a theme switch
     * keeps the filled or empty favorite icon.
     */
    private var isCollected = false
    override fun onDarkModeChanged(dark: Boolean) {
        super.onDarkModeChanged(dark)
        // Rebinds every row, so list items take on the new skin along with the surrounding views.
        stepRecyclerView.skinNotifyDataSetChanged()
        val colors = LcTheme.getColors(dark)
        flCheckList.setBackgroundColor(getColor(if (dark) R.color.screen_background_color_d else R.color.screen_background_color))
        line.setBackgroundColor(colors.line)
        if (dark) {
            llCheckListStatsBar.setBackgroundResource(R.drawable.shape_check_list_status_bar_dark_bg)
            closeView.setColorFilter(Color.WHITE)
            deleteView.setImageResource(R.drawable.ic_my_delete_white)
            bottombar.setBackgroundColor(getColor(R.color.screen_background_color_d))
            collectView.setTextColor(Color.WHITE)
            if (isCollected) {
                collectView.setLeftDrawable(R.drawable.ic_home_collect_20_d)
            } else {
                collectView.setLeftDrawable(R.drawable.ic_home_collection_20_d)
            }
            writeNoteView.setTextColor(Color.WHITE)
            writeNoteView.setLeftDrawable(R.drawable.ic_action_bar_bianji_d)
        } else {
            llCheckListStatsBar.setBackgroundResource(R.drawable.shape_check_list_status_bar_bg)
            deleteView.setImageResource(R.drawable.ic_power_delete_black_bg)
            // Light mode tints with the action bar library's primary color, where dark mode uses
            // plain white.
            closeView.setColorFilter(getColor(com.selrolix.lcactionbar.R.color.colorPrimary))
            collectView.setTextColor(getColor(com.selrolix.lcactionbar.R.color.colorPrimary))
            if (isCollected) {
                collectView.setLeftDrawable(R.drawable.ic_home_collect_20)
            } else {
                collectView.setLeftDrawable(R.drawable.ic_home_uncollect_20)
            }
            writeNoteView.setTextColor(getColor(com.selrolix.lcactionbar.R.color.colorPrimary))
            writeNoteView.setLeftDrawable(R.drawable.ic_action_bar_bianji)
            bottombar.setBackgroundColor(getColor(R.color.screen_background_color))
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // Only the lateinit views are assigned here; bindView properties such as bottombar are
        // looked up by their delegate.
        val view = inflater.inflate(R.layout.video_v2_check_list, container, false)
        stepRecyclerView = view.findViewById(R.id.detail_recycler)
        llCheckListStatsBar = view.findViewById(R.id.ll_check_list_stats_bar)
        flCheckList = view.findViewById(R.id.fl_check_list)
        stepProgressBar = view.findViewById(R.id.step_progress)
        videoView = view.findViewById(R.id.check_list_video)
        deleteView = view.findViewById(R.id.check_list_delete)
        closeView = view.findViewById(R.id.check_list_close)
        return view
    }

    /**
     * Clears adapter data, releases players and drops scroll listeners before super; the adapter
     * and player are lazy fields of the fragment, so the same objects outlive the view.
     */
    override fun onDestroyView() {
        stepAdapter.clear()
        stepPlayerControl.releaseAll()
        stepRecyclerView.clearOnScrollListeners()
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        // 离开页面时关闭所有音频
        stepPlayerControl.stopAll()
        (requireActivity() as? ITextTpSpeech)?.stop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initData()
    }

    /**
     * Bottom-bar observers, listeners, recycler setup and event subscriptions all exist before
     * loading starts, because fire runs 200 ms later on the main thread through the recycler's
     * postDelayed.
     */
    private fun initData() {
        configureBottomBar()
        initClickListeners()
        initRecyclerView()
        initRxBus()
        initObservers()
        ImageLoader.instance.load(
            argg.pinRecipe.imageUrl,
            videoView
        )
        stepRecyclerView.postDelayed({
            detailViewModel.fire()
        }, 200)
    }

    private fun initObservers() {
        EventBus.get()
            .of(OpenAuthorPageEvent::class.java)
            .subscribeImpl(this) {
                // The video page's detail list posts the same event; only the screen on top reacts.
                if (!isResumed) return@subscribeImpl
                // lastOpenAuthor is reset on every event seen while resumed, not only when a
                // dialog opens, so events at 0, 300 and 700 ms open one dialog: 300 and 700 are
                // each under 500 ms after the previous event.
                val nowTime = System.currentTimeMillis()
                if (nowTime - lastOpenAuthor > 500) {
                    val authorId = it.data.id
                    RecipeAuthorDialogFragment().withArgs(
                        RecipeAuthorDialogFragment.Arg(
                            authorId, it.data.name, it.data.image, it.data.des
                        )
                    ).showSafely(childFragmentManager)
                }
                lastOpenAuthor = System.currentTimeMillis()
            }
        // The pair's second value is the id of the recipe the host now marks as current; when it
        // differs from this page's id, this page's audio stops.
        activityViewModel.indexedRecipeLiveData.observe(viewLifecycleOwner) {
            if (it.second != argg.pinRecipe.recipeId) {
                // 当前展示的不是本菜谱时停止播放
                stepPlayerControl.stopAll()
            }
        }
        EventBus.get().of(LcLoginEvent::class.java)
            .subscribeImpl(this) {
                // A login event that needs re-login reloads the detail through reset followed by
                // fire; a successful PayEvent below does the same.
                if (it.needReLogin) {
                    detailViewModel.reset()
                    detailViewModel.fire()
                }
            }

        EventBus.get().of(PayEvent::class.java)
            .subscribeImpl(this) {
                if (it.success) {
                    detailViewModel.reset()
                    detailViewModel.fire()
                }
            }
    }

    private fun initRecyclerView() {
        stepRecyclerView.run {
            // A two-column grid whose span sizes come from the adapter, which acts as its own span
            // lookup; item animations are turned off.
            layoutManager = GridLayoutManager(requireContext(), 2)
            itemAnimator = null
            stepAdapter.setGridSpanSizeLookup(stepAdapter)
            adapter = stepAdapter
            configureRecyclerDecorations(this, activityMargin, stepAdapter)
            addOnScrollListener(stepPlayerControl)
        }
        // Feeds detailViewModel's data into stepAdapter, tied to this fragment's lifecycle.
        ViewModelAdapterConnector.with(detailViewModel, stepAdapter, null).setup(this)
        detailViewModel.liveLoadStatus.observe(viewLifecycleOwner) {
            // Only status 8 hides the progress bar; any other value leaves it as it is.
            if (it == 8) {
                stepProgressBar.visibility = View.GONE
            }
        }
        // Each scroll callback posts its dy, a delta and not an offset; with postValue, deltas
        // posted before the main thread runs collapse to the last one.
        stepRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                LCLogger.d(TAG, "stepRecyclerView -- dy = $dy")
                activityViewModel.positionLiveData.postValue(dy)
            }
        })
    }

    private fun initRxBus() {
        EventBus.get().of(OnIngSelectorChanged::class.java)
            .subscribeImpl(this) {
                // Selector events carry a recipe id, and events meant for other pages are ignored.
                if (it.recipeId != argg.pinRecipe.recipeId) return@subscribeImpl
                stepAdapter.apply {
                    // Walks the list in order: a title item sets scale to its new servings divided
                    // by its previous servings, and each later ingredient amount is multiplied by
                    // it. With originValue 2, newServeValue 2 and changedValue 1, result is 3,
                    // scale is 1.5 and 100 becomes 150; a later changedValue of 2 gives 4, scale
                    // 4/3, and 150 becomes 200. Items before the first title keep scale 1.
                    var scale = 1f
                    val newData = data.map { recipeAdapterItem ->
                        if (recipeAdapterItem is RecipeIngredientTitleItem) {
                            val result = recipeAdapterItem.originValue + it.changedValue
                            scale = result / recipeAdapterItem.newServeValue
                            recipeAdapterItem.copy(
                                title = "${formatPerson(result)}人份",
                                newServeValue = result
                            )
                        } else if (recipeAdapterItem is RecipeIngredientItem) {
                            recipeAdapterItem.copy(
                                amount = recipeAdapterItem.amount * scale
                            )
                        } else {
                            recipeAdapterItem
                        }
                    }
                    // Items are copied, not edited in place, so the diff sees them as changed and
                    // rebinds them.
                    setDiffNewData(newData.toMutableList())
                }
            }
        RxBus.getDefault().toObservable(OnIntentEvent::class.java)
            .subscribe(this) {
                // Every intent this page wants started is queued in the activity view model with
                // this recipe's id; the page then closes with the same false value the close
                // button posts.
                activityViewModel.intentBundles.add(
                    IntentBundle(
                        it.intent,
                        argg.pinRecipe.recipeId
                    )
                )
                bottomViewModel.liveBottomSheetAction.postValue(false)
            }
    }

    private fun initClickListeners() {
        closeView.setOnClickListener {
            bottomViewModel.liveBottomSheetAction.postValue(false)
        }
        deleteView.setOnClickListener {
            // Stays disabled until the delete finishes, and is enabled again through toMain,
            // because the work runs in the launchSerialIO block.
            deleteView.isEnabled = false
            launchSerialIO {
                getRecipeDataBase().pinRecipeDao()
                    .delete(argg.pinRecipe.recipeId)
                // The posted count is the first value of indexedRecipeLiveData, when it is set.
                activityViewModel.indexedRecipeLiveData.value?.first?.let { activityViewModel.countLiveData.postValue(it) }
                FloatingManager.refreshFloating(requireActivity())
                toMain {
                    deleteView.isEnabled = true
                }
            }
        }
        videoView.setOnClickListener {
            videoView.isEnabled = false
            // The cover opens the recipe video with clearTop added, routed through OnIntentEvent
            // like the note screen; the view stays disabled after the tap.
            RxBus.getDefault().post(OnIntentEvent((RecipeVideoActivity.newIntent(requireContext(), argg.pinRecipe.recipeId)).clearTop()))

        }
    }

    /**
     * Holds only a recipe id; writeToParcel and createFromParcel must keep the same single-string
     * layout, and the !! on read throws if the parcel holds a null string.
     */
    class RecipeVideoDetailFragmentArgs(val recipeId: String) : Parcelable {

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(recipeId)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<RecipeVideoDetailFragmentArgs> {

                override fun createFromParcel(parcel: Parcel): RecipeVideoDetailFragmentArgs {
                    return RecipeVideoDetailFragmentArgs(parcel.readString()!!)
                }

                override fun newArray(size: Int): Array<RecipeVideoDetailFragmentArgs?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    companion object {

        private const val TAG = "CheckListFragment"

        /**
         * Builds the page for one pinned recipe; the argg delegate reads these args back.
         */
        fun newInstance(arg: PinRecipe): CheckListFragment {
            return CheckListFragment().withArgs(CheckListFragmentArgs(arg))
        }
    }

    class CheckListFragmentArgs(val pinRecipe: PinRecipe) : Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Writes the PinRecipe's fields straight into the parcel, with no wrapper, so
            // createFromParcel must read them back through PinRecipe.CREATOR in the same order.
            pinRecipe.writeToParcel(dest, flags)
        }

        /**
         * Naming the companion CREATOR gives the class the static CREATOR field that the
         * Parcelable mechanism looks up.
         */
        companion object CREATOR : Parcelable.Creator<CheckListFragmentArgs> {
            override fun createFromParcel(parcel: Parcel) =
                CheckListFragmentArgs(PinRecipe.CREATOR.createFromParcel(parcel))

            override fun newArray(size: Int) = arrayOfNulls<CheckListFragmentArgs>(size)
        }
    }
}
