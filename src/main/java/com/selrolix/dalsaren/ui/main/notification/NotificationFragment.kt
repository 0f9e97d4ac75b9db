/*
 * Shows a pull-to-refresh list of notifications. onCreateView inflates the layout, creates the
 * adapter and a fragment-scoped NotificationFragmentViewModel, links them and the
 * SwipeRefreshLayout through ViewModelAdapterConnector, registers the observers and only then
 * calls fire(). The observers mark notifications as read and, for the first page, save the newest
 * non-empty updateTime in UserRegistry. Dark-mode changes retint the toolbar, rebuild the spacing
 * and divider decorations and redraw the list.
 */
package com.selrolix.dalsaren.ui.main.notification

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.draberia.dalsaren.common.core.bindView
import com.draberia.dalsaren.common.ui.BasicFragment
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.DimensionUtil
import com.selrolix.dalsaren.config.LCApp
import com.selrolix.dalsaren.persistence.sharedpref.UserRegistry
import com.selrolix.dalsaren.ui.ext.rvdecor.LCTypeBasedDividerDecoration
import com.selrolix.dalsaren.ui.ext.rvdecor.LCTypeBasedItemDecoration
import com.selrolix.dalsaren.ui.infrastructure.liason.ViewModelAdapterConnector
import com.selrolix.dalsaren.util.LCLogger
import com.selrolix.dalsaren.util.ktx.skinNotifyDataSetChanged
import com.selrolix.dalsaren.util.view.ChunchunToolbar
import java.lang.ref.Reference
import java.lang.ref.WeakReference

/**
 * 消息通知首页
 */
class NotificationFragment : BasicFragment() {

    /**
     * Resolved by the bindView delegate; it is read only in onViewCreated and onDarkModeChanged,
     * after the layout exists.
     */
    private val chunchunToolbar: ChunchunToolbar by bindView(R.id.toolbar)

    /**
     * All four lateinit fields are assigned in onCreateView, so any method that touches them,
     * including onDarkModeChanged, must run after it or the access throws.
     */
    private lateinit var notificationRecycler: RecyclerView
    private lateinit var swipeRefreshLayout: SwipeRefreshLayout
    private lateinit var notificationViewModel: NotificationFragmentViewModel
    private lateinit var notificationAdapter: NotificationAdapter
    private var rootViewRef: Reference<View>? = null

    /**
     * These hold the decorations that are currently attached, so updateItemDecoration can remove
     * them before adding new ones; both are null until its first call.
     */
    var spacingDecoration: RecyclerView.ItemDecoration? = null
    var dividerDecoration: RecyclerView.ItemDecoration? = null

    companion object {
        private val logger = LCLogger(tag = "NotificationFragment")

        @JvmStatic
        fun newInstance(): NotificationFragment = NotificationFragment()
    }

    private fun initObservers() {

        // Null or empty ids are ignored; any other id is passed to markAsRead.
        notificationViewModel.lastNotificationId.observe(viewLifecycleOwner) { idString: String? ->
            if (idString != null && idString.isNotEmpty()) {
                notificationViewModel.markAsRead(idString)
            }
        }

        // markAllAsRead runs on every emission, even a null list, before the null check returns.
        notificationViewModel.liveListData.observe(viewLifecycleOwner) { list: List<NotificationAdapterItem>? ->
            notificationViewModel.markAllAsRead()
            if (list == null) return@observe
            // Only page 1 updates the stored time. For updateTimes "", "t2", "t1", the first
            // non-empty entry "t2" is saved. If no item has a time, nothing is saved.
            if (notificationViewModel.pageIndex == 1) {
                // 存储最新消息的updateTime时间
                val firstItem = list.firstOrNull { it.updateTime.isNotEmpty() } ?: return@observe
                UserRegistry.instance
                    .setNotificationLatestTime(firstItem.updateTime)
            }
        }

    }


    /**
     * Removing the previous decorations first keeps repeated dark-mode changes from stacking
     * duplicate spacing and dividers.
     */
    private fun updateItemDecoration() {
        this.spacingDecoration?.apply {
            notificationRecycler.removeItemDecoration(this)
        }

        this.dividerDecoration?.apply {
            notificationRecycler.removeItemDecoration(this)
        }
        val vertical = DimensionUtil.dpToPxInt(20)
        val horizontal = DimensionUtil.dpToPxInt(24)
        // All twelve view types, 100 through 111, get the same spacing: 24dp horizontal and 20dp
        // vertical.
        val currentDecoration = LCTypeBasedItemDecoration.Builder()
            .setRectForTypeValues(100, horizontal, vertical, horizontal, vertical)
            .setRectForTypeValues(106, horizontal, vertical, horizontal, vertical)
            .setRectForTypeValues(111, horizontal, vertical, horizontal, vertical)
            .setRectForTypeValues(110, horizontal, vertical, horizontal, vertical)
            .setRectForTypeValues(107, horizontal, vertical, horizontal, vertical)
            .setRectForTypeValues(108, horizontal, vertical, horizontal, vertical)
            .setRectForTypeValues(109, horizontal, vertical, horizontal, vertical)
            .setRectForTypeValues(101, horizontal, vertical, horizontal, vertical)
            .setRectForTypeValues(102, horizontal, vertical, horizontal, vertical)
            .setRectForTypeValues(103, horizontal, vertical, horizontal, vertical)
            .setRectForTypeValues(104, horizontal, vertical, horizontal, vertical)
            .setRectForTypeValues(105, horizontal, vertical, horizontal, vertical)
            .build()
        this.spacingDecoration = currentDecoration

        // 分隔线
        this.dividerDecoration = LCTypeBasedDividerDecoration.Builder()
            .setMarginStart(0.0f)
            .setMarginEnd(0.0f)
            .addDividerType(102, 101)
            .addDividerType(102, 100)
            .addDividerType(102, 106)
            .addDividerType(102, 111)
            .addDividerType(102, 107)
            .addDividerType(102, 108)
            .addDividerType(102, 103)
            .addDividerType(102, 104)
            .addDividerType(102, 105)
            .setDividerHeight(DimensionUtil.dpToPx(1, LCApp.appContext))
            .build()

        notificationRecycler.addItemDecoration(currentDecoration!!)
        notificationRecycler.addItemDecoration(dividerDecoration!!)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val layout = inflater.inflate(R.layout.fragment_notification, container, false)
        rootViewRef = WeakReference(layout)
        notificationRecycler = layout.findViewById(R.id.notification_recycler)
        swipeRefreshLayout   = layout.findViewById(R.id.swipe_refresh_layout_notification)
        notificationAdapter  = NotificationAdapter(childFragmentManager);
        notificationRecycler.adapter = notificationAdapter
        notificationRecycler.layoutManager = LinearLayoutManager(requireContext())
        // Scoping to the fragment keeps the view model across view recreation, while the observers
        // below are re-registered on each onCreateView.
        notificationViewModel = ViewModelProviders.of(this).get(NotificationFragmentViewModel::class.java)

        ViewModelAdapterConnector.with(
            viewModel = notificationViewModel,
            baseAdapter = notificationAdapter,
            swipeRefreshLayout = swipeRefreshLayout
        ).setup(this)

        initObservers()
        // Called after initObservers so that emissions triggered by fire() reach both observers.
        notificationViewModel.fire()
        return layout
    }


    override fun onDarkModeChanged(dark: Boolean) {
        super.onDarkModeChanged(dark)
        chunchunToolbar.darkMode = dark
        // In this file, decorations are attached only here, so the list has none until
        // onDarkModeChanged runs.
        updateItemDecoration()
        // Rebinds all items so they pick up the new theme.
        notificationRecycler.skinNotifyDataSetChanged()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        chunchunToolbar.titleText = getString(R.string.all_notifications)
        // The back button forwards to the hosting activity; if the fragment is detached and
        // activity is null, nothing happens.
        chunchunToolbar.backListener = {
            activity?.onBackPressed()
        }
    }

}
