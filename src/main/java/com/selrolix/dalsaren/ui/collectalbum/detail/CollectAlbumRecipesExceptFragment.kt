/*
 * Shows the items from CollectAlbumViewModel as checkable rows and adds the checked ones to the
 * album named by arg.id. initData subscribes to state, resets the cursor to 0, observes the add
 * result and starts the first fetch. The Epoxy controller rebuilds the rows from each state, and
 * each checkbox writes its checked flag back to the view model by item id. The toolbar's add
 * button sends the request with loading shown, and the result observer hands non-empty results to
 * the activity view model before leaving. The add menu stays hidden until a model build reports
 * data.
 */
package com.selrolix.dalsaren.ui.collectalbum.detail

import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.os.Parcelable
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.MainThread
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.mvrx.args
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.lifecycleAwareLazy
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.LanfanBaseFragment
import com.selrolix.dalsaren.common.addOffsetDecoration
import com.selrolix.dalsaren.common.dp
import com.selrolix.dalsaren.common.getColor
import com.selrolix.dalsaren.common.setThrottledClickListener
import com.selrolix.dalsaren.common.core.commonEpoxyController
import com.selrolix.dalsaren.ui.base.ChunchunToolbar
import com.selrolix.dalsaren.ui.collectalbum.CheckedCollectView_
import com.selrolix.dalsaren.ui.collectalbum.CollectAlbumActivityViewModel
import com.selrolix.dalsaren.util.ToastUtil
import kotlinx.android.parcel.Parcelize

class CollectAlbumRecipesExceptFragment : LanfanBaseFragment() {

    override val layoutId: Int
        get() = R.layout.fragment_collect_album_recipes_except

    /**
     * Stops right after optionRows when it returns false, so no item rows or footer are built for
     * that state.
     */
    override fun createEpoxyController(): EpoxyController = commonEpoxyController(
        viewModel
    ) { state ->
        if (!optionRows(this, state.feeds, state.request)) {
            return@commonEpoxyController
        }
        // distinct() drops entries equal by equals, so an entry repeated in feeds gives only one
        // row, keyed by item.id.
        state.feeds.distinct().forEach { item ->
            CheckedCollectView_().apply {
                id(item.id)
                model(item)
                // The checked flag is kept in the view model by id, not in the row view, so it
                // survives model rebuilds.
                checkedChangeListener { _, isChecked ->
                    viewModel.setItemChecked(item.id, isChecked)
                }
            }.addTo(this)
        }
        // The footer gets the number of loaded feeds and whether the cursor is non-empty.
        addFooter(this, state.feeds.size, state.cursor.isNotEmpty())
    }

    /**
     * The cancel view and the toolbar back listener both end up here, so every exit goes through
     * the activity view model.
     */
    override fun onBackPressed() {
        activityViewModel.goBack()
    }

    private val arg: CollectAlbumRecipesExceptFragmentArgs by args()

    /**
     * The view model is keyed by arg.id, so each album id gets its own instance.
     */
    private val viewModel: CollectAlbumViewModel by fragmentViewModel(CollectAlbumViewModel::class) { arg.id }
    /**
     * This activity-scoped view model is shared with other screens and receives the added items.
     */
    private val activityViewModel: CollectAlbumActivityViewModel by lifecycleAwareLazy(this) {
        ViewModelProviders.of(requireActivity(), null).get(CollectAlbumActivityViewModel::class.java)
    }

    /**
     * Built once, on first access in initView; NONE assumes main-thread use only.
     */
    private val cancelView by lazy(LazyThreadSafetyMode.NONE) {
        TextView(requireContext()).apply {
            layoutParams = FrameLayout.LayoutParams(54.dp, FrameLayout.LayoutParams.MATCH_PARENT).apply {
                setMargins(14.dp, 0, 0, 0)
            }
            getString(R.string.cancel).let { text = it }
            textSize = 17f
            setTextColor(getColor(com.selrolix.lcactionbar.R.color.colorPrimary))
            gravity = Gravity.CENTER
            setThrottledClickListener {
                onBackPressed()
            }
        }
    }

    private val addView by lazy(LazyThreadSafetyMode.NONE) {
        TextView(requireContext()).apply {
            layoutParams = LinearLayout.LayoutParams(62.dp, 34.dp).apply {
                gravity = Gravity.CENTER
                setMargins(0, 0, 24.dp, 0)
            }
            setTextColor(Color.WHITE)
            getString(R.string.add).let { text = it }
            gravity = Gravity.CENTER
            setBackgroundResource(R.drawable.bg_common_btn)
            // Loading shown here is hidden again by the collectItemsLiveData observer on either
            // outcome.
            setThrottledClickListener {
                showLoading(true)
                viewModel.addCollectItems(arg.id)
            }

        }
    }

    private lateinit var toolbar: ChunchunToolbar

    override fun initView(view: View) {
        super.initView(view)


        // Pull-to-refresh is turned off for this screen.
        refreshLayout.isEnabled = false
        recyclerView.run {
            // Position 0 gets a 20dp top offset and every other row gets 0, e.g. row 3 gets top =
            // 0.
            addOffsetDecoration { position: Int, model: EpoxyModel<*>, outRect: Rect ->
                if (position == 0) {
                    outRect.top = 20.dp
                } else {
                    outRect.top = 0.dp
                }

            }
        }
        toolbar = view.findViewById(R.id.toolbar)

        toolbar.let {
            it.setTitleText(getString(R.string.add_new_album))
            it.addMenuView(addView)
            // The add menu starts hidden and only showMenu reveals it.
            it.menuView.visibility = View.GONE
            it.setBackView(cancelView)
            it.setBackListener { onBackPressed() }

        }

    }

    @MainThread
    private fun showMenu(toShow: Boolean) {
        toolbar.menuView.visibility = if (toShow) View.VISIBLE else View.GONE
    }

    override fun initData(savedInstanceState: Bundle?) {
        // Any change to request stops the refresh indicator.
        viewModel.subscribeState(this, CollectAlbumViewModel.CollectAlbumDetailState::request) {
            setRefreshing(false)
        }

        // The cursor is reset to 0 before the first fetch so loading starts from the beginning.
        viewModel.setCursor(0)
        viewModel.collectItemsLiveData.observe(this, Observer {
            // A non-empty result is posted to the activity view model and the screen closes. An
            // empty result shows a toast and the screen stays open.
            if (it.isNotEmpty()) {
                ToastUtil.showToast("添加成功")
                activityViewModel.collectItemsLiveData.postValue(it)
                onBackPressed()
            } else {
                ToastUtil.showToast("添加失败")
            }
            showLoading(false)
        })
        // After each model build, setOnLoaded reports whether there is data. toolbar.post defers
        // showMenu to the main thread.
        epoxyController.addModelBuildListener {
            viewModel.setOnLoaded { hasData ->
                toolbar.post {
                    showMenu(hasData)
                }
            }
        }

        loadData()
    }

    override fun loadData() {
        viewModel.fetchRecipes(arg.id)
    }

    override fun refreshData() {
        // The true flag is passed through to refreshRecipes along with the album id.
        viewModel.refreshRecipes(arg.id, true)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    @Parcelize
    data class CollectAlbumRecipesExceptFragmentArgs(
        val id: String
    ) : Parcelable

    companion object

}
