/*
 * Shows pinned recipe checklists as pages in a horizontal pager inside a bottom sheet, with a row
 * of up to three thumbnail buttons (the controller) for switching pages. onCreateView binds the
 * views, fills the adapter from the launch arguments and registers the page and sheet callbacks.
 * onViewCreated then builds the controller and subscribes to bus events and the shared view
 * models. Expanding the sheet reveals the content and posts a show event. Collapsing it starts the
 * first pending intent bundle, if there is one, and finishes the activity, while a count change
 * reloads the pinned rows and drops one page.
 */
package com.selrolix.dalsaren.ui.recipe.checklist

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.airbnb.mvrx.args
import com.bytedance.applog.tracker.Tracker
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.draberia.dalsaren.common.RxBus
import com.draberia.dalsaren.common.ktx.LifecycleAwareLazy
import com.draberia.dalsaren.common.ktx.launchSerialIO
import com.draberia.dalsaren.common.ktx.toMain
import com.draberia.dalsaren.common.ktx.ui.ViewPager2DragIngListener
import com.draberia.dalsaren.common.ui.BasicFragment
import com.draberia.dalsaren.common.util.BarUtils
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.isNotInMyRange
import com.selrolix.dalsaren.common.setMargin
import com.selrolix.dalsaren.common.DimensionUtil
import com.selrolix.dalsaren.common.postValueDelayed
import com.selrolix.dalsaren.common.withArgs
import com.selrolix.dalsaren.common.infrastructure.LCBottomSheetBehavior
import com.selrolix.dalsaren.common.theme.color.darkColors
import com.selrolix.dalsaren.common.theme.color.lightColors
import com.selrolix.dalsaren.io.engine.image.createColorMode
import com.selrolix.dalsaren.io.engine.image.ImageLoader
import com.selrolix.dalsaren.model.recipe.PinRecipe
import com.selrolix.dalsaren.persistence.sqlitedb.getRecipeDataBase
import com.selrolix.dalsaren.ui.recipe.anew.viewModel.BottomSheetActivityViewModel
import com.selrolix.dalsaren.util.LCLogger

class CheckListParentFragment : BasicFragment() {

    /**
     * Launch arguments read back through args(): list seeds the pages, position picks the first
     * selected page, and startAnim decides whether the root starts visible.
     */
    private val argss: CheckListActivity.CheckListActivityArgs by args()
    private lateinit var viewPager: ViewPager2
    private lateinit var behaviorView: View
    private lateinit var checkRootView: CoordinatorLayout
    private lateinit var shadowView: View
    private lateinit var controller: View
    private lateinit var controllerViewA: ImageView
    private lateinit var controllerViewB: ImageView
    private lateinit var controllerViewC: ImageView

    /**
     * Resolved from behaviorView on the first .value access, so nothing may touch it before
     * onCreateView assigns behaviorView.
     */
    private val bottomBehavior = lazy {
        LCBottomSheetBehavior.from(behaviorView)
    }

    /**
     * Built without locking on first use. Passing this fragment makes its pages child fragments
     * bound to this fragment's lifecycle.
     */
    private val adapter by lazy(LazyThreadSafetyMode.NONE) { ViewPagerAdapter(this) }

    /**
     * Scoped to the activity's ViewModelStore, so this instance is shared with anything else in
     * the activity that asks for the same class.
     */
    private val bottomViewModel by LifecycleAwareLazy(this) {
        ViewModelProvider(requireActivity().viewModelStore, defaultViewModelProviderFactory)[BottomSheetActivityViewModel::class.java]
    }

    /**
     * Also activity-scoped; it carries the position, count, recipe id and pending intent bundles
     * that this fragment reads and writes.
     */
    private val activityViewModel by LifecycleAwareLazy(this) {
        ViewModelProvider(requireActivity().viewModelStore, defaultViewModelProviderFactory)[CheckListActivityViewModel::class.java]
    }

    /**
     * Full slide distance for the controller, its height plus its bottom margin, or 0 margin when
     * the params are not margin params. For example, height 60px and margin 20px give 80f. It is
     * cached at first use, so later size changes are not seen.
     */
    private val controllerTranslateY by lazy(LazyThreadSafetyMode.NONE) {
        val params = controller.layoutParams as? ViewGroup.MarginLayoutParams
        controller.height + (params?.bottomMargin ?: 0).toFloat()
    }

    /**
     * 当滚动 Controller 跟着一起变化
     */
    private fun animateController(dy: Int) {
        // The bounds are tested before adding dy. With a limit of 80, a translation of 70 and a dy
        // of 30 give 100, and the next positive dy snaps it to 80. A non-positive dy at or below 0
        // pins it at 0.
        if (dy > 0 && controller.translationY >= controllerTranslateY) {
            controller.translationY = controllerTranslateY
        } else if (dy <= 0 && controller.translationY <= 0f) {
            controller.translationY = 0f
        } else {
            controller.translationY += dy
        }
    }

    /**
     * Collapsing triggers the STATE_COLLAPSED branch of the sheet callback, which finishes the
     * activity.
     */
    private fun hide() {
        bottomBehavior.value.setState(BottomSheetBehavior.STATE_COLLAPSED)
    }

    private fun show() {
        bottomBehavior.value.setState(BottomSheetBehavior.STATE_EXPANDED)
    }

    companion object {
        private const val TAG = "CheckListActivity"

        /**
         * The args are attached by withArgs and read back by the args() delegate on argss.
         */
        fun newInstance(args: CheckListActivity.CheckListActivityArgs): CheckListParentFragment {
            return CheckListParentFragment().withArgs(args)
        }
    }

    /**
     * 初始化 Controller
     * @param list 清单列表
     * @param position 当前选中的位置
     */
    private fun initController(list: List<PinRecipe>, position: Int = 0) {
        // The body runs later from the root view's message queue, so the list and position are
        // captured now and applied then.
        if (!isAdded) return
        checkRootView.post {
            val size = list.size
            // 只有一个不显示切换控制
            val isMultiple = size > 1
            controller.isVisible = isMultiple
            controller.translationY = 0f
            viewPager.setCurrentItem(position)
            // initController runs again on every count change, so the old observer is dropped
            // first. Otherwise each call would add one more observer, and each scroll value would
            // move the controller several times.
            activityViewModel.positionLiveData.removeObservers(viewLifecycleOwner)
            activityViewModel.positionLiveData.observe(viewLifecycleOwner) {
                if (list.size > 1) {
                    animateController(it)
                }
            }
            // With one page the controller stays hidden, and no thumbnails or click listeners are
            // set.
            if (!isMultiple) return@post
            val colorMode = createColorMode(darkColors.imagePlaceholder, lightColors.imagePlaceholder)
            // Exactly two pages use A and B. Any larger list takes the else branch, where only the
            // first three items get thumbnails and buttons.
            if (size == 2) {
                ImageLoader.instance.loadWithColorMode(list[0].imageUrl, controllerViewA, colorMode)
                ImageLoader.instance.loadWithColorMode(list[1].imageUrl, controllerViewB, colorMode)

                toggleAB(position)
                // The click resizes the thumbnails at once and then smooth-scrolls. onPageSelected
                // later applies the same toggle for that position again.
                controllerViewA.setOnClickListener {
                    Tracker.onClick(it)
                    this.toggleAB(0)
                    this.viewPager.setCurrentItem(0, true)
                }
                controllerViewB.setOnClickListener {
                    Tracker.onClick(it)
                    this.toggleAB(1)
                    this.viewPager.setCurrentItem(1, true)
                }
            } else {
                // This branch indexes list[2], so it depends on the size being at least 3 here.
                ImageLoader.instance.loadWithColorMode(list[0].imageUrl, controllerViewA, colorMode)
                ImageLoader.instance.loadWithColorMode(list[1].imageUrl, controllerViewB, colorMode)
                ImageLoader.instance.loadWithColorMode(list[2].imageUrl, controllerViewC, colorMode)

                toggleABC(position)
                controllerViewA.setOnClickListener {
                    Tracker.onClick(it)
                    this.toggleABC(0)
                    this.viewPager.setCurrentItem(0, true)
                }
                controllerViewB.setOnClickListener {
                    Tracker.onClick(it)
                    this.toggleABC(1)
                    this.viewPager.setCurrentItem(1, true)
                }
                controllerViewC.setOnClickListener {
                    Tracker.onClick(it)
                    this.toggleABC(2)
                    this.viewPager.setCurrentItem(2, true)
                }
            }
        }

    }

    /**
     * Uses viewLifecycleOwner, so it must run after the view exists, which is why onViewCreated
     * calls it last.
     */
    private fun observerLiveData() {
        // 正在播放的菜谱事件
        RxBus.getDefault()
            .toObservable(OnPlayingRecipeEvent::class.java)
            .subscribe(this) {
                LCLogger.logDebug(
                    TAG,
                    "当前正在播放 id = ${it.recipeId} id 是否为空:${it.recipeId.isEmpty()}"
                )
                // Stored so the collapse branch can log it beside the pending bundle's extra.
                activityViewModel.recipeId = it.recipeId
            }

        // 显示的事件
        RxBus.getDefault()
            .toObservable(OnCheckListActivityShowEvent::class.java)
            .subscribeOnMain(this) {
                // The sheet callback posts this event on expand. Any instance that is not RESUMED
                // when the event arrives hides its views and finishes its activity.
                if (lifecycle.currentState != Lifecycle.State.RESUMED) {
                    this.checkRootView.visibility = View.GONE
                    this.shadowView.visibility = View.GONE
                    (this.checkRootView.parent as View).visibility = View.GONE
                    activity?.finish()
                }
            }

        // Only an exact true expands. false or null collapses, and collapsing leads to finish.
        bottomViewModel.liveBottomSheetAction.observe(viewLifecycleOwner, Observer {
            if (true == it) {
                this.show()
            } else {
                this.hide()
            }
        })

        // The emitted count is used as the page index to remove. It must be a valid index into
        // adapter.items, or removeAt throws.
        activityViewModel.countLiveData.observe(viewLifecycleOwner) {
            this.launchSerialIO {
                // Reloads the whole pin table off the main thread, then switches back to the main
                // thread before touching views.
                val listPlayingRecipe = getRecipeDataBase().pinRecipeDao().loadAll().toList()
                toMain {
                    // If the reload finds no pinned rows, a back press is sent to the activity and
                    // no page is removed.
                    if (listPlayingRecipe.isEmpty()) {
                        // 当前没有列表的清单则关闭当前页面
                        this@CheckListParentFragment.requireActivity().onBackPressed()
                        return@toMain
                    }
                    this@CheckListParentFragment.adapter.remove(it)
                    // Values 1 and 2 reselect page 1, and any other value reselects page 0.
                    // Removing index 2 of three pages leaves two and selects the second.
                    val position = if (it == 1 || it == 2) 1 else 0
                    this@CheckListParentFragment.initController(listPlayingRecipe, position)
                }
            }
        }

        // Requests expansion through the LiveData observed above, so the sheet opens via show()
        // when this value is delivered.
        bottomViewModel.liveBottomSheetAction.postValueDelayed(true, 20)
    }

    /**
     * 当数量为 2 的时候切换 controller
     * @param position 当前选中的位置
     */
    private fun toggleAB(position: Int) {
        // With two items, C is hidden. A gets a 60dp start margin, and B gets 12.5dp before it and
        // 60dp after it.
        this.controllerViewC.isGone = true
        this.controllerViewA.setMargin(DimensionUtil.dpToPx(60), 0, 0, 0)
        this.controllerViewB.setMargin(DimensionUtil.decimalDpToPx(12.5), 0, DimensionUtil.dpToPx(60), 0)
        // The selected thumbnail is 50dp and the other is 40dp. Any position other than 0 enlarges
        // B.
        if (position == 0) {
            this.controllerViewA.isVisible = true
            this.controllerViewA.layoutParams.width = DimensionUtil.dpToPx(50)
            this.controllerViewA.layoutParams.height = DimensionUtil.dpToPx(50)
            this.controllerViewB.isVisible = true
            this.controllerViewB.layoutParams.width = DimensionUtil.dpToPx(40)
            this.controllerViewB.layoutParams.height = DimensionUtil.dpToPx(40)
        } else {
            this.controllerViewA.isVisible = true
            this.controllerViewA.layoutParams.width = DimensionUtil.dpToPx(40)
            this.controllerViewA.layoutParams.height = DimensionUtil.dpToPx(40)
            this.controllerViewB.isVisible = true
            this.controllerViewB.layoutParams.width = DimensionUtil.dpToPx(50)
            this.controllerViewB.layoutParams.height = DimensionUtil.dpToPx(50)
        }
        // Changing width or height on layoutParams in place does not relayout by itself. This call
        // makes the new sizes take effect.
        this.controller.requestLayout()
    }

    /***
     * 当 controller 等于 3 的时候切换位置
     */
    private fun toggleABC(position: Int) {
        // The outer thumbnails get 60dp outside margins, and the gaps between thumbnails are
        // 12.5dp on each side.
        this.controllerViewA.setMargin(DimensionUtil.dpToPx(60), 0, DimensionUtil.decimalDpToPx(12.5), 0)
        this.controllerViewB.setMargin(DimensionUtil.decimalDpToPx(12.5), 0, DimensionUtil.decimalDpToPx(12.5), 0)
        this.controllerViewC.setMargin(DimensionUtil.decimalDpToPx(12.5), 0, DimensionUtil.dpToPx(60), 0)
        when (position) {
            0 -> {
                this.controllerViewA.isVisible = true
                this.controllerViewA.layoutParams.width = DimensionUtil.dpToPx(50)
                this.controllerViewA.layoutParams.height = DimensionUtil.dpToPx(50)
                this.controllerViewB.isVisible = true
                this.controllerViewB.layoutParams.width = DimensionUtil.dpToPx(40)
                this.controllerViewB.layoutParams.height = DimensionUtil.dpToPx(40)
                this.controllerViewC.isVisible = true
                this.controllerViewC.layoutParams.width = DimensionUtil.dpToPx(40)
                this.controllerViewC.layoutParams.height = DimensionUtil.dpToPx(40)
            }
            1 -> {
                this.controllerViewA.isVisible = true
                this.controllerViewA.layoutParams.width = DimensionUtil.dpToPx(40)
                this.controllerViewA.layoutParams.height = DimensionUtil.dpToPx(40)
                this.controllerViewB.isVisible = true
                this.controllerViewB.layoutParams.width = DimensionUtil.dpToPx(50)
                this.controllerViewB.layoutParams.height = DimensionUtil.dpToPx(50)
                this.controllerViewC.isVisible = true
                this.controllerViewC.layoutParams.width = DimensionUtil.dpToPx(40)
                this.controllerViewC.layoutParams.height = DimensionUtil.dpToPx(40)
            }
            else -> {
                this.controllerViewA.isVisible = true
                this.controllerViewA.layoutParams.width = DimensionUtil.dpToPx(40)
                this.controllerViewA.layoutParams.height = DimensionUtil.dpToPx(40)
                this.controllerViewB.isVisible = true
                this.controllerViewB.layoutParams.width = DimensionUtil.dpToPx(40)
                this.controllerViewB.layoutParams.height = DimensionUtil.dpToPx(40)
                this.controllerViewC.isVisible = true
                this.controllerViewC.layoutParams.width = DimensionUtil.dpToPx(50)
                this.controllerViewC.layoutParams.height = DimensionUtil.dpToPx(50)
            }
        }
        // Needed for the same reason as in toggleAB: the size changes made in place take effect
        // only after a relayout.
        this.controller.requestLayout()
    }

    /**
     * Left empty, so UI mode changes have no effect on this fragment.
     */
    override fun handleUiMode() {}

    /**
     * Inflates the layout and binds every lateinit view before anything else here uses them. Doing
     * this first keeps bottomBehavior from resolving too early.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = inflater.inflate(R.layout.fragment_checklist_parent, container, false).apply {
        viewPager = findViewById(R.id.vp_view)
        behaviorView = findViewById(R.id.view_behavior_target_view)
        checkRootView = findViewById(R.id.const_root_view)
        shadowView = findViewById(R.id.view_content)
        controllerViewA = findViewById(R.id.iv_a)
        controllerViewB = findViewById(R.id.iv_b)
        controllerViewC = findViewById(R.id.iv_c)
        controller = findViewById(R.id.view_controller)

        (this@CheckListParentFragment.checkRootView).setMargin(0, BarUtils.getStatusBarHeight(), 0, 0)
        this@CheckListParentFragment.viewPager.adapter = this@CheckListParentFragment.adapter
        // ViewPager2's first child is its internal RecyclerView. The child at index position of
        // that RecyclerView is handed to the sheet behavior as its scrolling child.
        this@CheckListParentFragment.viewPager.registerOnPageChangeCallback(object : ViewPager2DragIngListener() {
            override fun onPageSelected(position: Int) {
                val ignore = position < 0
                if (ignore) return
                val targetView = this@CheckListParentFragment.viewPager.getChildAt(0) as? RecyclerView
                targetView?.let {
                    // 获取当前 ViewPager 列表页控件
                    this@CheckListParentFragment.bottomBehavior.value.updateScrollingChild(targetView.getChildAt(position))
                }

                // Stops before the items lookup whenever the isNotInMyRange check reports this
                // position for adapter.items.
                if ((this@CheckListParentFragment.adapter.items).isNotInMyRange(position)) {
                    return
                }

                // Publishes the pair (position, recipeId) for the activity view model's observers.
                this@CheckListParentFragment.activityViewModel.indexedRecipeLiveData.postValue(
                    position to this@CheckListParentFragment.adapter.items[position].recipeId
                )

                // Resetting translationY and forcing the controller visible brings it back if
                // scrolling had pushed it away. Lists with fewer than two items leave the
                // controller unchanged.
                if (this@CheckListParentFragment.adapter.items.size == 2) {
                    this@CheckListParentFragment.toggleAB(position)
                    this@CheckListParentFragment.controller.translationY = 0F
                    this@CheckListParentFragment.controller.visibility = View.VISIBLE
                } else if (this@CheckListParentFragment.adapter.items.size >= 3) {
                    this@CheckListParentFragment.toggleABC(position)
                    this@CheckListParentFragment.controller.translationY = 0F
                    this@CheckListParentFragment.controller.visibility = View.VISIBLE
                }
            }
        })
        this@CheckListParentFragment.adapter.setItems(argss.list)
        // ViewPager2 keeps up to two pages alive on each side of the current one.
        this@CheckListParentFragment.viewPager.offscreenPageLimit = 2
        // When startAnim is false, the root is INVISIBLE and the shadow is GONE until the sheet
        // reaches STATE_EXPANDED, which makes both visible.
        val invisibleOrGone = if (!argss.startAnim) View.INVISIBLE else View.VISIBLE
        this@CheckListParentFragment.checkRootView.visibility = invisibleOrGone
        this@CheckListParentFragment.shadowView.visibility = if (!argss.startAnim) View.GONE else View.VISIBLE

        this@CheckListParentFragment.bottomBehavior.value.addBottomSheetCallback(object : LCBottomSheetBehavior.BottomSheetCallback() {
            @SuppressLint("SwitchIntDef")
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                when (newState) {
                    BottomSheetBehavior.STATE_EXPANDED -> {
                        this@CheckListParentFragment.checkRootView.visibility = View.VISIBLE
                        this@CheckListParentFragment.shadowView.visibility = View.VISIBLE
                        RxBus.getDefault().post(OnCheckListActivityShowEvent())
                    }
                    // 收起时打开待跳转的页面并关闭当前页
                    BottomSheetBehavior.STATE_COLLAPSED -> {
                        // Only the first pending bundle is used. Its intent is started before
                        // finish(), so the target screen opens as this one closes.
                        val bundle = this@CheckListParentFragment.activityViewModel.intentBundles.firstOrNull()
                        if(bundle != null){
                            LCLogger.logDebug(TAG, "当前正在播放 id = ${activityViewModel.recipeId}, 清单页 id:${bundle.extra}")
                            requireActivity().startActivity(bundle.intent)
                        }
                        this@CheckListParentFragment.requireActivity().finish()
                    }
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                // Shadow alpha is half the slide offset, so a fully expanded sheet (offset 1)
                // gives 0.5.
                this@CheckListParentFragment.shadowView.alpha = slideOffset * 0.5F
            }
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A transparent background lets the screen underneath show around the sheet.
        view.setBackgroundColor(Color.TRANSPARENT)
        // Uses the launch list and position, before the database reloads that later calls may
        // trigger.
        this.initController(list = argss.list, argss.position)
        this.observerLiveData()
    }

    /**
     * Pages use each item's hashCode as a stable id. containsItem lets FragmentStateAdapter tell
     * which saved page fragments still match an item.
     */
    class ViewPagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {
        val items = arrayListOf<PinRecipe>()

        fun setItems(list: List<PinRecipe>) {
            items.clear()
            items.addAll(list)
            // A full refresh, because the whole list is replaced.
            notifyDataSetChanged()
        }

        override fun getItemCount() = items.size
        override fun createFragment(i: Int) = CheckListFragment.newInstance(items[i])
        override fun getItemId(position: Int) = items[position].hashCode().toLong()
        override fun containsItem(itemId: Long) = items.any { it.hashCode().toLong() == itemId }
        /**
         * Removes one page by index and animates the removal. It then marks positions 0 up to the
         * old size as changed, so the pages that shifted are rebound.
         */
        fun remove(position: Int) {
            val size = items.size
            items.removeAt(position)
            notifyItemRemoved(position)
            notifyItemRangeChanged(0, size)
        }
    }

}
