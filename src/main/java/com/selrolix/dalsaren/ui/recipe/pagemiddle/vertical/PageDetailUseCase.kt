/*
 * Drives a recipe detail panel that opens from the end edge of a DrawerLayout, and implements
 * VideoController on it. init must run first. It wires the RecyclerView with the lazily built
 * adapter and its step player, adds spacing and border decorations, registers the drawer listener,
 * and subscribes to portion changes and paging on the fragment's view lifecycle. Drawer open and
 * close events reach openedCallback and closedCallback together with whether a manual drag led to
 * them; closing also stops speech and pauses step playback. refresh, reset and the paging onLoaded
 * hook all reload through detailViewModel.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle.vertical

import android.graphics.Rect
import android.util.SparseArray
import android.view.View
import androidx.core.view.GravityCompat
import androidx.customview.widget.ViewDragHelper
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import com.draberia.dalsaren.common.ui.DrawerFullEdgeLayout
import com.draberia.dalsaren.common.util.EventBus
import com.selrolix.dalsaren.common.getColor
import com.selrolix.dalsaren.ui.recipe.pagemiddle.detail.DetailViewModel
import com.selrolix.dalsaren.ui.recipe.pagemiddle.detail.RecipeRecyclerAdapter
import com.selrolix.dalsaren.ui.video.usecase.textTpSpeechUseCase
import kotlin.math.floor
import unnamed.BorderDecoration
import unnamed.DimenUtils
import unnamed.IngredientPortionEvent
import unnamed.LayoutConfig
import unnamed.PageDetailBinding
import unnamed.PagingController
import unnamed.RecipeIngredientItem
import unnamed.RecipeIngredientTitleItem
import unnamed.RectItemDecoration
import unnamed.RecyclerHelper
import unnamed.ScreenUtils
import unnamed.SpaceDecoration
import unnamed.StepPlayerControl
import unnamed.TopBarHelper
import unnamed.VideoController

class PageDetailUseCase(
        private val fragment: Fragment,
        private val binding: PageDetailBinding,
        private val detailViewModel: DetailViewModel
) : VideoController {

    /**
     * Both callbacks receive true when a manual drag led to the open or closed state, and false
     * after open() or close() with no drag.
     */
    var openedCallback: ((isDrag: Boolean) -> Unit)? = null
    var closedCallback: ((isDrag: Boolean) -> Unit)? = null

    /**
     * Set while ViewDragHelper reports STATE_DRAGGING and cleared on STATE_IDLE. It is also
     * cleared after each opened or closed callback, so a later programmatic open reports false.
     */
    private var isDragging = false

    /*****************************************************************************************
     * TTS
     *****************************************************************************************/

    private val ttsUseCase by textTpSpeechUseCase()

    /*****************************************************************************************
     * DetailView
     *****************************************************************************************/

    private val spacing: Int = DimenUtils.dpToPx(24)

    /**
     * Both lazies use NONE, so first access must come from a single thread. Creating the adapter
     * also builds stepPlayerControl, which the adapter receives.
     */
    private val adapter by lazy(LazyThreadSafetyMode.NONE) {
        RecipeRecyclerAdapter(stepPlayerControl, fragment.childFragmentManager)
    }

    private val stepPlayerControl by lazy(LazyThreadSafetyMode.NONE) {
        // Speech requests from the step player are routed to ttsUseCase, which is stopped when the
        // drawer closes.
        StepPlayerControl({ ttsUseCase.speak(it) }, 4)
    }

    /**
     * Unlocked mode lets the user swipe the panel, while LOCK_MODE_LOCKED_CLOSED keeps it closed
     * against gestures.
     */
    override fun setDrawerEnabled(enabled: Boolean) {
        if (enabled) {
            binding.drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
        } else {
            binding.drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        }
    }

    override fun setCollected(collected: Boolean) {
        if (collected) {
            binding.collectText.text = "已收藏"
        } else {
            binding.collectText.text = "收藏"
        }
    }

    /*****************************************************************************************
     * Drawer
     *****************************************************************************************/

    private val drawerListener by lazy(LazyThreadSafetyMode.NONE) {
        object : DrawerFullEdgeLayout.SimpleDrawerListener() {
            /**
             * Closing reports the drag flag before clearing it. It then silences speech and pauses
             * step playback, so nothing keeps playing behind the closed panel.
             */
            override fun onDrawerClosed(view: View) {
                closedCallback?.invoke(isDragging)
                ttsUseCase.stop()
                stepPlayerControl.pause()
                isDragging = false
            }

            override fun onDrawerOpened(view: View) {
                openedCallback?.invoke(isDragging)
                isDragging = false
            }

            override fun onDrawerSlide(view: View, slideOffset: Float) {
                // Shifts the player left in step with the panel. With a 1000 px drawer at offset
                // 0.5 the player sits at x = -500, and when fully open at -1000.
                binding.playerView.x = -view.width * slideOffset
            }

            override fun onDrawerStateChanged(it: Int) {
                when (it) {
                    ViewDragHelper.STATE_IDLE -> {
                        // 静止
                        isDragging = false
                    }
                    ViewDragHelper.STATE_DRAGGING -> {
                        // 手动拖拽中
                        isDragging = true
                    }
                }
            }
        }
    }

    override fun open() {
        binding.drawer.openDrawer(GravityCompat.END)
    }

    override fun close() {
        binding.drawer.closeDrawer(GravityCompat.END)
    }

    /**
     * Returns false when no drawer with END gravity is attached, rather than failing on a missing
     * view.
     */
    override fun isOpen(): Boolean {
        val drawerView = binding.drawer.findDrawerWithGravity(GravityCompat.END)
        return if (drawerView != null) binding.drawer.isDrawerOpen(drawerView) else false
    }

    /*****************************************************************************************
     * View/Layout
     *****************************************************************************************/

    override fun refresh(recipeId: String) {
        // An empty id keeps the current recipeId but still triggers a full reset and reload.
        if (recipeId.isNotEmpty()) detailViewModel.recipeId = recipeId
        reset()
    }

    override fun reset() {
        // Unlike the paging onLoaded hook in init, this also resets adapter.pvUseCase before
        // clearing and reloading the view model.
        adapter.pvUseCase.onReset()
        detailViewModel.resetState()
        detailViewModel.load()
    }

    override fun updateLayout() {
        if (!LayoutConfig.isTablet()) {
            binding.recycler.setPadding(0, 0, 0, 0)
        } else {
            // 左右1:8
            val unit = LayoutConfig.contentWidth * 1 / 8
            // Each side gets one eighth of the content width; for example, 800 px of content gives
            // 100 px padding on the left and right. Non-tablets get no padding.
            binding.recycler.setPadding(unit, 0, unit, 0)
        }
        // A content width of 0 falls back to the full screen width, so the container never gets
        // width 0.
        binding.recyclerContainer.layoutParams.width =
                if (LayoutConfig.contentWidth == 0) ScreenUtils.screenWidth()
                else LayoutConfig.contentWidth
    }

    override fun setDarkMode(isDarkMode: Boolean) {
        // 设置暗色面板
        RecyclerHelper.refresh(binding.recycler)
        binding.darkModeView.setDarkMode(isDarkMode)
        // Dark mode removes the card shadow (elevation 0) and light mode uses elevation 5, each
        // with its own background color resource.
        val (elevation, color) = if (isDarkMode) {
            Pair(
                    0f,
                    getColor(2131100032)
            )
        } else {
            Pair(5f, getColor(2131100033))
        }
        binding.card.run {
            cardElevation = elevation
            setCardBackgroundColor(color)
        }
    }

    override fun init() {
        // 配置 RecyclerView
        binding.recycler.run {
            layoutManager = GridLayoutManager(context, 2)
            this@PageDetailUseCase.adapter.delegateAdapter = this@PageDetailUseCase.adapter
            adapter = this@PageDetailUseCase.adapter
            itemAnimator = null
            val spaceDecoration = SpaceDecoration()
            // Spacing rects come from the adapter and are copied one by one into the
            // SpaceDecoration's map, keyed exactly as the adapter returned them.
            val itemSpaces: SparseArray<Rect> = this@PageDetailUseCase.adapter.itemSpaces(context, spacing)
            for (index in 0 until itemSpaces.size()) {
                spaceDecoration.spaces.put(itemSpaces.keyAt(index), itemSpaces.valueAt(index))
            }
            addItemDecoration(spaceDecoration)
            // 增加左右内边距
            addItemDecoration(
                    RectItemDecoration(111).apply {
                        // patch is a quarter of the spacing plus one pixel; if spacing is 72 px,
                        // patch is 19 px. It forms the inner side of firstRect and lastRect for
                        // 111.
                        val patch = spacing / 4 + 1
                        firstRect = Rect(spacing, 0, patch, spacing)
                        lastRect = Rect(patch, 0, spacing, spacing)
                    }
            )
            addItemDecoration(
                    RectItemDecoration(112).apply {
                        firstRect = Rect(spacing, 0, 0, 0)
                        // For 112, firstRect indents by spacing on the left, lastRect by spacing
                        // on the right, and middleRect splits it into spacing/2 on each side.
                        middleRect = Rect(spacing / 2, 0, spacing / 2, 0)
                        lastRect = Rect(0, 0, spacing, 0)
                    }
            )
            // 下边框外加四周内边距
            addItemDecoration(BorderDecoration.Builder().apply {
                // The border thickness is 0.3 dp converted to pixels. Both border decorations
                // inset by spacing horizontally and vertically.
                decoration.ratio = DimenUtils.dpToPxFloat(0.3)
                addPair(102, 103)
                addPair(110, 106)
                addPair(110, 101)
                decoration.apply {
                    horizontal = spacing.toFloat()
                    vertical = spacing.toFloat()
                }
            }.decoration)
            addItemDecoration(BorderDecoration.Builder().apply {
                addPair(105, 105)
                decoration.apply {
                    horizontal = spacing.toFloat()
                    vertical = spacing.toFloat()
                }
                // Of the two builders, only this one is attached to the context before its
                // decoration is taken.
                attach(context)
            }.decoration)
            addOnScrollListener(stepPlayerControl)
        }
        // Applies the tablet padding and container width at setup. It stays public through
        // VideoController for later layout changes.
        updateLayout()
        // 配置 Drawer
        binding.drawer.run {
            setEdgeSize(ScreenUtils.screenWidth())
            // 先移除再添加，避免重复添加监听
            removeDrawerListener(drawerListener)
            // drawerListeners can be null before any listener exists, so the list is created
            // before the listener is added to it directly.
            if (drawerListeners == null) {
                drawerListeners = ArrayList()
            }
            drawerListeners?.add(drawerListener)
        }

        TopBarHelper.applyStyle(binding.topBar)

        // 绑定视图生命周期
        val lifecycleOwner = fragment.viewLifecycleOwner
        // The TTS use case observes the fragment lifecycle, not the view lifecycle that the
        // subscriptions below use.
        fragment.lifecycle.addObserver(ttsUseCase)

        EventBus.bus.of(IngredientPortionEvent::class.java).observe(lifecycleOwner) { event ->
            // 修改用料份数
            var rate = 1f
            // Each title item sets the rate for the ingredient items after it. Items before the
            // first title keep rate 1. For example, servings 2 with delta +1 give 3 servings and
            // a rate of 1.5.
            adapter.setItems(ArrayList(adapter.items.map {
                // Items are replaced by copies in a fresh list, so setItems receives new instances
                // rather than in-place edits.
                when (it) {
                    is RecipeIngredientTitleItem -> {
                        // dishes is a Float, so halves survive: with 2 servings and a delta of
                        // 0.5, dishes is 2.5, rate is 1.25 and the title is "2.5人份".
                        val dishes = it.servings + event.delta
                        // 基于当前份数更新比例
                        rate = dishes / it.servings
                        it.copy(
                                title = "${formatDish(dishes)}人份",
                                servings = dishes
                        )
                    }
                    is RecipeIngredientItem -> it.copy(amount = it.amount * rate)
                    else -> it
                }
            }))
        }

        // 绑定分页
        PagingController.create(detailViewModel, adapter, null).apply {
            bind(lifecycleOwner)
            onLoaded = {
                detailViewModel.resetState()
                detailViewModel.load()
            }
            // 滚动至顶部
            detailViewModel.scrollToTop.observe(lifecycleOwner) {
                // Only the value 8 scrolls the list back to the first position; other values are
                // ignored.
                if (it == 8) {
                    binding.recycler.scrollToPosition(0)
                }
            }
        }
    }

    // 份数文本：整数部分，半份时追加 ".5"
    private fun formatDish(dishes: Float): String {
        // Keeps whole servings plus an exact half only. 2.5 gives "2.5", 0.5 gives "0.5", 3.0
        // gives "3", and 3.25 drops the quarter to give "3".
        val integerPart = floor(dishes)
        val decimalPart = dishes - integerPart
        // floor yields a Float such as 3.0, so only the text before the dot is kept; zero or below
        // yields "0".
        var text = if (integerPart > 0f) integerPart.toString().split(".").first() else "0"
        if (decimalPart == 0.5f) {
            text += ".5"
        }
        return text
    }

    /**
     * The drawer listener, step player and adapter are lazies touched here, so calling onDestroy
     * without init still builds them before releasing them.
     */
    override fun onDestroy() {
        openedCallback = null
        closedCallback = null
        binding.drawer.removeDrawerListener(drawerListener)
        stepPlayerControl.release()
        adapter.videoPlayerControl = null
        adapter.fragmentManager = null
        adapter.pvUseCase.recycle()
    }

    /**
     * Only step playback is paused here. In this class, speech is stopped only when the drawer
     * closes.
     */
    override fun onPause() {
        stepPlayerControl.pause()
    }

}
