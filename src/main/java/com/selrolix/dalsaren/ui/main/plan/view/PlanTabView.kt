/*
 * Horizontal plan tab strip that marks the chosen tab as checked and reports clicks through
 * onTabSelected. Tabs, the selected id and the dark mode arrive as Epoxy model props. Each change
 * rewrites the tabs list through updateSelection and then rebuilds, and the lazily created
 * controller turns that list into PlanTabItemViewModel_ rows with click handlers. The first tab
 * stands for a null selection. A scroll to the chosen tab is posted 10 ms later after a click or a
 * setSelectedId call.
 */
package com.selrolix.dalsaren.ui.main.plan.view

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.epoxy.CallbackProp
import com.airbnb.epoxy.ModelProp
import com.airbnb.epoxy.ModelView
import com.draberia.dalsaren.common.core.BaseEpoxyController
import com.draberia.dalsaren.common.ui.LCRecyclerView
import com.draberia.dalsaren.common.ui.view.CenterLayoutManager
import com.selrolix.dalsaren.ui.main.plan.PlanTabItem
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.LazyThreadSafetyMode
import unnamed.AnalyticsTracker
import unnamed.ControllerAdapter
import unnamed.PlanTabRunnable
import unnamed.ScrollToIndexAfterClickRunnable
import unnamed.ScrollToIndexRunnable
import unnamed.dp
import unnamed.itemList
import unnamed.throttled

/**
 * saveViewState lets Epoxy save and restore this view's state, such as the scroll position the
 * RecyclerView keeps.
 */
@ModelView(autoLayout = ModelView.Size.MATCH_WIDTH_WRAP_HEIGHT, saveViewState = true)
class PlanTabView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LCRecyclerView(context, attrs) {

    companion object {
        /**
         * Position of the tab that represents a null selection: choosing it reports null instead
         * of its id.
         */
        private const val initialIndex = 0
    }

    /**
     * Holds copies with isCheck and darkMode already applied; updateSelection replaces its
     * contents wholesale.
     */
    private val tabs: CopyOnWriteArrayList<PlanTabItem> = CopyOnWriteArrayList()

    /**
     * Receives null for the first tab and the tab id otherwise; it fires only on clicks, never
     * from setSelectedId.
     */
    var onTabSelected: ((Int?) -> Unit)? = null
    var recyclerViewCallback: ((RecyclerView) -> Unit)? = null
    /**
     * Only setSelectedId writes this. Tab clicks change the checked tab without updating it, so
     * setTabs re-applies the last id set from outside.
     */
    private var selectedTabId: Int? = null
    private var darkMode: Long = 0

    var selectedIndex = -1

    // Removed from the message queue when the view is detached
    private val tabRunnable = PlanTabRunnable(this)

    /**
     * Lazy, so the controller is first created when init calls setController. Each row id joins
     * the tab id and name, so two tabs sharing both would collide.
     */
    private val epoxyController by lazy(LazyThreadSafetyMode.NONE) {
        BaseEpoxyController { controller ->
            this.tabs.forEachIndexed { index, tab ->
                controller.add(
                    PlanTabItemViewModel_()
                        .id("${tab.id}-${tab.name}")
                        .model(tab)
                        .onClickListener(
                            throttled {
                                // Clicking an already checked tab does nothing, except for the
                                // first tab, which always re-selects and reports null again.
                                if (tab.isCheck && index != initialIndex) return@throttled
                                val modifiedId = if (index == initialIndex) {
                                    null
                                } else tab.id
                                // Re-marks the list before the rebuild so the rebuilt rows carry
                                // the new check state.
                                updateSelection(modifiedId)
                                AnalyticsTracker.track("plan_tab_click", "plan_tab_id" to tab.id, "plan_tab_nam" to tab.name, "pos" to index)
                                requestModelBuild()
                                onTabSelected?.invoke(modifiedId)
                                // Example: clicking index 3 re-marks, rebuilds, reports that tab's
                                // id, then posts a scroll to index 3 after 10 ms.
                                postDelayed(ScrollToIndexAfterClickRunnable(this@PlanTabView, index), 10)
                            }
                        )
                )
            }
        }
    }

    init {
        layoutManager = CenterLayoutManager(context)
        setController(epoxyController)
        val adapter = adapter
        // The spacing decoration is added only when setController produced a ControllerAdapter,
        // because it reads that adapter's differ list.
        if (adapter is ControllerAdapter) {
            addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                    val position = parent.getChildAdapterPosition(view)
                    if (position == RecyclerView.NO_POSITION) return

                    val models = adapter.differ.currentList
                    if (models.isEmpty()) return
                    val model = models[position]
                    val manager = parent.layoutManager
                    if ((manager?.itemCount ?: 0) == 0) return
                    // When itemList gives null, the offsets are left untouched.
                    val tabs = this@PlanTabView.itemList()
                    if (tabs != null) {
                        val lastIndex = tabs.size - 1
                        // The first tab gets 24 on the left, the last 10 left and 24 right, and
                        // the others 10 left, all through dp. With a single tab, only the position
                        // 0 branch applies.
                        when (position) {
                            0 -> {
                                outRect.left = dp(24)
                                outRect.right = 0
                            }
                            lastIndex -> {
                                outRect.left = dp(10)
                                outRect.right = dp(24)
                            }
                            else -> {
                                outRect.left = dp(10)
                                outRect.right = 0
                            }
                        }
                        outRect.top = 0
                        outRect.bottom = 0
                    }
                }
            })
        }
    }

    @ModelProp
    fun setTabs(tabs: List<PlanTabItem>) {
        this.tabs.clear()
        this.tabs.addAll(tabs)
        // Re-applies selectedTabId to the new list; if that id is absent, the incoming isCheck
        // flags are kept as given.
        updateSelection(selectedTabId)
        requestModelBuild()
    }

    @CallbackProp
    fun setScrollListener(listener: RecyclerView.OnScrollListener?) {
        if (listener != null) {
            // Removing first stops the same listener from being registered twice when the prop is
            // set again; a null listener leaves existing listeners in place.
            removeOnScrollListener(listener)
            addOnScrollListener(listener)
        }
    }

    @ModelProp
    fun setSelectedId(id: Int?) {
        // The same id returns early, so setting it again neither rebuilds nor scrolls.
        if (selectedTabId == id) return
        selectedTabId = id
        updateSelection(id)
        requestModelBuild()
        val index = tabs.indexOfFirst { it.id == id }
        // Tab ids are non-null Ints, so a null id or an unknown one updates the check state but
        // posts no scroll.
        if (index == -1) return
        postDelayed(ScrollToIndexRunnable(this, index), 10)
    }

    /**
     * Example: ids [5,7,9] with modifiedId 9 give isCheck false,false,true; null checks the first
     * tab; 4 matches nothing and leaves the list as it was.
     */
    private fun updateSelection(modifiedId: Int?) {
        if (tabs.isEmpty()) return
        val tabList = tabs.map { tab ->
            tab.copy(isCheck = false)
        }.toMutableList()
        // 如果不选中，则选中初始的
        if (modifiedId == null) {
            tabList[initialIndex] = tabList[initialIndex].copy(isCheck = true)
            tabs.clear()
            tabs.addAll(tabList)
            return
        }
        val index = tabList.indexOfFirst { it.id == modifiedId }
        if (index != -1) {
            tabList[index] = tabList[index].copy(isCheck = true)
            tabs.clear()
            tabs.addAll(tabList)
        }
    }

    @ModelProp
    fun setDarkMode(darkMode: Long) {
        if (darkMode == this.darkMode) return
        // With no tabs yet, the value is not stored, so the same mode passed again later is still
        // applied.
        if (tabs.isEmpty()) return
        this.darkMode = darkMode
        // Stamping darkMode on every tab makes PlanTabItemView's diff bind restyle each row.
        setTabs(tabs.map { it.copy(darkMode = darkMode) })
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Drops a pending tabRunnable so it cannot run against a detached view.
        removeCallbacks(tabRunnable)
    }

}
