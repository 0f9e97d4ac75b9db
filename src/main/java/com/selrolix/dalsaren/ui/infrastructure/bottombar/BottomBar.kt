/*
 * Lays out tab views in a horizontal row, keeps one selected and reports changes to two callbacks:
 * one gets (old, new) on a move, the other gets the index when the current tab is tapped again.
 * Tabs come from addTab/setTabs or from setupTabsWithStyle. Taps, selectIndex and selectTabs share
 * mCurrentIndex and preIndex and flip each child's selected flag through notifySelected before
 * calling the listener. Some steps are posted so they run once children exist, and both indices
 * are saved through SavedState.
 */
package com.selrolix.dalsaren.ui.infrastructure.bottombar

import android.annotation.TargetApi
import android.content.Context
import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import ixraria.lu.bottombar.BottomTab
import java.util.concurrent.atomic.AtomicInteger

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
class BottomBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, private var onSelectedListener: (Int, Int) -> Unit = { _, _ -> }, private var onReSelectedListener: (Int) -> Unit = {}) :
    LinearLayout(context, attrs, defStyleAttr) {
    private var hasTabs = false
    // Index of the selected tab; it stays -1 until a tab is added, and addTab or
    // setupTabsWithStyle then sets it to 0.
    private var mCurrentIndex = -1
    // Index selected before the last change; while it is -1, picking the current index again
    // counts as a new selection rather than a reselect.
    private var preIndex = -1
    val previousIndex: Int
        get() = preIndex

    init {
        orientation = HORIZONTAL
        // This is posted so it runs after construction and inflation. It reads onSelectedListener
        // when it runs, so a listener set right after construction still gets the initial (-1, 0)
        // call.
        post(InitialSelectionRunnable(this))
    }

    private val idCounter = AtomicInteger(1)

    fun selectIndex(index: Int) {
        if (childCount == 0) return
        val oldIndex = mCurrentIndex
        // After addTab, mCurrentIndex is 0 and preIndex is -1. A first tap on tab 0 calls
        // notifySelected(0, 0) and sets preIndex to 0. A second tap on tab 0 calls
        // onReSelectedListener(0). A tap on tab 2 then calls notifySelected(0, 2) and leaves
        // preIndex 0 and mCurrentIndex 2.
        if (oldIndex == index && preIndex != -1) {
            onReSelectedListener(oldIndex)
        } else {
            // The listener runs before the indices move, so getSelectState() inside it still
            // returns the old index.
            notifySelected(mCurrentIndex, index, onSelectedListener)
            preIndex = mCurrentIndex
            mCurrentIndex = index
        }
    }

    fun getTabAt(i: Int): View {
        return getChildAt(i)
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        if (state is SavedState) {
            super.onRestoreInstanceState(state.superState)
            // Only the indices are restored here; a posted runnable applies the selected flag
            // later.
            restoreState(state)
        } else {
            super.onRestoreInstanceState(state)
        }
    }

    override fun onSaveInstanceState(): Parcelable? {
        val superState = super.onSaveInstanceState()
        // A SavedState is built only around a non-null parent state; otherwise the indices are not
        // saved.
        return if (superState == null) null else {
            val savedState = SavedState(superState)
            savedState.preIndex = preIndex
            savedState.curIndex = mCurrentIndex
            savedState
        }
    }

    // Only the index moves: no selected flag changes, no listener runs and preIndex is kept.
    fun setCurrentPosition(position: Int) {
        mCurrentIndex = position
    }

    fun setOnReSelectedListener(onReSelectedListener: (Int) -> Unit) {
        this.onReSelectedListener = onReSelectedListener
    }

    fun setOnSelectedListener(onSelectedListener: (Int, Int) -> Unit) {
        this.onSelectedListener = onSelectedListener
    }

    // The third argument tells whether the user tapped the tab.
    fun setOnSelectedListener(onSelectedListener: (Int, Int, Boolean) -> Unit) {
        // The wrapper reads clicking when it runs, so the flag is true only during the synchronous
        // select call made from a click handler.
        this.onSelectedListener = { oldIndex, newIndex -> onSelectedListener(oldIndex, newIndex, clicking) }
    }

    private var clicking = false

    fun getSelectState(): Int = mCurrentIndex

    // Selects a tab from code, as a tap would, but not marked as clicked.
    fun selectPosition(index: Int) {
        selectIndex(index)
    }

    fun setTabs(tabs: Array<out View>) {
        tabs.forEach { addTab(it) }
    }

    // Appends a tab of any view type; a tap on it selects it.
    fun addTab(tab: View) {
        // The position is captured before addView, so this tab's click always selects where it was
        // added. For example, the third tab added to an empty bar selects 2.
        val index = childCount
        tab.layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f)
        addView(tab)
        tab.setOnClickListener {
            clicking = true
            selectIndex(index)
            clicking = false
        }
        hasTabs = true
        if (mCurrentIndex == -1) mCurrentIndex = 0
    }

    fun setSelectState(index: Int) {
        // This only sets one child's selected flag, after a post. Indices, listeners and the other
        // children's flags are untouched.
        post(SelectIndexRunnable(this, index))
    }

    fun setupTab(vararg tabs: BottomTab) {
        setupTabsWithStyle(0.0f, 0, 0, *tabs)
    }

    fun setupTabsWithStyle(defaultBackground: Float, activeColor: Int, inActiveColor: Int, vararg tabs: BottomTab) {
        val configureTab: (tab: BottomTab) -> View = { tab ->
            tab.id = nextId()
            tab.defaultBackground = defaultBackground
            tab.activeColor = activeColor
            tab.inActiveColor = inActiveColor
            val layoutParams = LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT,
                1.0f
            )
            tab.layoutParams = layoutParams
            tab
        }
        if (tabs.isEmpty()) {
            // No tabs given: use the BottomTab children already in the layout
            for (i in 0 until childCount) {
                // The first child that is not a BottomTab ends the whole method, so the index
                // reset, the selection and requestLayout below are skipped.
                val childView = getChildAt(i) as? BottomTab ?: return
                configureTab(childView)
                childView.setOnClickListener {
                    clicking = true
                    selectIndex(i)
                    clicking = false
                }
            }
        } else {
            for (i in tabs.indices) {
                val bottomTab = configureTab(tabs[i])
                // An index of -1 appends the tab. The final true holds back a layout request for
                // each tab, and one requestLayout follows at the end.
                addViewInLayout(bottomTab, -1, bottomTab.layoutParams, true)
                tabs[i].setOnClickListener {
                    clicking = true
                    // i is the tab's position in tabs. selectTabs checks that array, not
                    // childCount.
                    selectTabs(tabs, i)
                    clicking = false
                }
            }
        }
        hasTabs = true
        mCurrentIndex = 0
        // Child 0 is marked selected without any listener call.
        getCurrentTab().isSelected = true
        requestLayout()
    }

    fun getCurrentTab(): View {
        return getChildAt(mCurrentIndex)
    }

    // Hands out view ids, wrapping back to 1 above 0x00FFFFFF
    fun nextId(): Int {
        while (true) {
            val result = idCounter.get()
            var newValue = result + 1
            if (newValue > 0x00FFFFFF) newValue = 1
            // If another thread moved the counter since the get, compareAndSet fails and the loop
            // retries. When result is 0x00FFFFFF, that value is returned and the counter resets to
            // 1.
            if (idCounter.compareAndSet(result, newValue)) return result
        }
    }

    private fun selectTabs(tabs: Array<out BottomTab>, index: Int) {
        if (tabs.isEmpty()) {
            return
        }
        val oldIndex = mCurrentIndex
        if (oldIndex == index && preIndex != -1) {
            onReSelectedListener(oldIndex)
        } else {
            notifySelected(mCurrentIndex, index, onSelectedListener)
            preIndex = mCurrentIndex
            mCurrentIndex = index
        }
    }

    private fun notifySelected(oldIndex: Int, newIndex: Int, listener: (Int, Int) -> Unit) {
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            // Every child is set, so only the child at newIndex stays selected; an index outside 0
            // until childCount leaves none selected.
            child.isSelected = i == newIndex
        }
        listener.invoke(oldIndex, newIndex)
    }

    private fun restoreState(state: SavedState) {
        preIndex = state.preIndex
        mCurrentIndex = state.curIndex
        post(RestoreSelectionRunnable(this))
    }

    class InitialSelectionRunnable(private val host: BottomBar) : Runnable {
        override fun run() {
            // The listener gets (-1, 0) even when the bar has no children yet.
            host.notifySelected(-1, 0, host.onSelectedListener)
        }
    }

    class RestoreSelectionRunnable(private val host: BottomBar) : Runnable {
        override fun run() {
            // Nothing happens for a missing index, and the other children's flags are not cleared.
            host.getChildAt(host.mCurrentIndex)?.isSelected = true
        }
    }

    class SelectIndexRunnable(private val host: BottomBar, private val index: Int) : Runnable {
        override fun run() {
            // No tab yet (HomeActivity adds its tabs only once the first-launch agreement is
            // accepted): nothing to select.
            host.getChildAt(index)?.isSelected = true
        }
    }

    class SavedState : BaseSavedState {
        var preIndex: Int = -1
        var curIndex: Int = 0

        constructor(superState: Parcelable) : super(superState)

        private constructor(parcel: Parcel) : super(parcel) {
            // The values are read in the order writeToParcel writes them: preIndex, then curIndex.
            preIndex = parcel.readInt()
            curIndex = parcel.readInt()
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            super.writeToParcel(parcel, flags)
            parcel.writeInt(preIndex)
            parcel.writeInt(curIndex)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<SavedState> {
            override fun createFromParcel(parcel: Parcel): SavedState {
                return SavedState(parcel)
            }

            override fun newArray(size: Int): Array<SavedState?> {
                return arrayOfNulls(size)
            }
        }
    }

    companion object
}
