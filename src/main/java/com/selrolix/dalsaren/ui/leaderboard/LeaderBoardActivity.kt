/*
 * Shows a leaderboard list with the date range it covers, and opens a user's profile when a row is
 * tapped. onCreate wires the views in initView, hooks the state view's retry in initData, then
 * starts observing the view model before asking it to load. Each page state from the view model is
 * pushed into the shared adapter, the refresh layout and the state view together. Pull-to-refresh
 * and retry both call the same load method, and dark-mode changes recolour the window, header and
 * existing rows.
 */
package com.selrolix.dalsaren.ui.leaderboard

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.draberia.dalsaren.common.ktx.ActivityViewBindingProperty
import com.draberia.dalsaren.common.ktx.findRootView
import com.draberia.dalsaren.common.ktx.launchIO
import com.draberia.dalsaren.common.ktx.toMain
import com.draberia.dalsaren.common.ktx.ui.clickOnce
import com.draberia.dalsaren.common.util.screenWidth
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.base.BaseActivity
import com.selrolix.dalsaren.common.DimensionUtil
import com.selrolix.dalsaren.databinding.ActivityLeaderBoardBinding
import com.selrolix.dalsaren.ui.ext.colorHex171717
import com.selrolix.dalsaren.ui.ext.colorHexF7F7F7
import com.selrolix.dalsaren.ui.ext.rvdecor.LCTypeBasedItemDecoration
import com.selrolix.dalsaren.ui.main.profile.activity.ProfileActivity
import com.selrolix.dalsaren.util.adapter.applyPageState
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

class LeaderBoardActivity : BaseActivity(R.layout.activity_leader_board) {

    /**
     * The binding is built from the root view of the layout passed to BaseActivity, so it can only
     * be read once that layout is set in onCreate.
     */
    val bind by ActivityViewBindingProperty {
        ActivityLeaderBoardBinding.bind(findRootView(it))
    }

    val viewModel: LeaderBoardViewModel by viewModels()

    /**
     * One lazily created adapter is used by the list, the click handler, page-state updates and
     * the dark-mode refresh.
     */
    val adapter: LeaderAdapter by lazy {
        LeaderAdapter()
    }

    @SuppressLint("SimpleDateFormat", "SetTextI18n")
    fun initView() {

        bind.imageView.clickOnce {
            finish()
        }

        bind.recyclerView.adapter = adapter
        bind.recyclerView.layoutManager = LinearLayoutManager(this)

        // Shows the range from seven days ago until today
        launchIO {
            // The label runs from the current date minus seven calendar days to now, both as
            // yyyy.MM.dd, joined by a hyphen.
            val mSimpleDateFormat = SimpleDateFormat("yyyy.MM.dd")
            var date = Date()
            val c = Calendar.getInstance()
            c.time = date
            c.add(Calendar.DATE, -7);
            date = c.time
            // The text view is only touched on the main thread. The formatter is created inside
            // this coroutine and only used by it.
            toMain {
                bind.primaryTextView.text =
                    "${mSimpleDateFormat.format(date)}-${mSimpleDateFormat.format(Date(System.currentTimeMillis()))}"
            }
        }

        setupItemDecoration()

        adapter.setOnItemClickListener { ad, _, position ->

            val sub = ad.getItem(position)

            // Rows whose item does not implement IDListener are ignored, so only those carrying an
            // id open a profile.
            if (sub is IDListener) {

                val intent = ProfileActivity.newIntent(this, sub.id)

                startActivity(intent)

            }

        }

        bind.refreshLayout.setOnRefreshListener {

            // Pull-to-refresh and the state view's retry both ask the view model to load again.
            viewModel.loadLeaderBoard()

        }


    }

    // Offsets per item view type of the leader list
    fun setupItemDecoration() {
        // For type 463, the left and right offsets are each half of the screen width minus 22dp.
        // On a 1080px screen at density 3, that is (1080 - 66) / 2 = 507px per side, leaving a
        // 66px-wide item in the middle.
        bind.recyclerView.addItemDecoration(LCTypeBasedItemDecoration.Builder()
            .addTypeOffset(461,
                DimensionUtil.dpToPx(24),
                DimensionUtil.dpToPx(10),
                DimensionUtil.dpToPx(24),
                0)
            .addTypeOffset(464,
                DimensionUtil.dpToPx(24),
                DimensionUtil.dpToPx(20),
                DimensionUtil.dpToPx(24),
                DimensionUtil.dpToPx(10))
            .addTypeOffset(462,
                DimensionUtil.dpToPx(24),
                DimensionUtil.dpToPx(10),
                DimensionUtil.dpToPx(24),
                0)
            .addTypeOffset(463,
                (screenWidth(this) - DimensionUtil.dpToPx(22)) / 2,
                DimensionUtil.dpToPx(20),
                (screenWidth(this) - DimensionUtil.dpToPx(22)) / 2,
                DimensionUtil.dpToPx(10))
            .build())
    }

    fun observeViewModel() {

        // applyPageState decides what the list, refresh spinner and state view show for each
        // state, so all three stay in step.
        viewModel.pageState.observe(this) { state ->

            applyPageState(adapter, state, bind.refreshLayout, bind.stateView)

        }

    }


    fun initData() {

        // Retry on the state view loads the board again.
        bind.stateView
            .onRetry { _, _ ->

                viewModel.loadLeaderBoard()

            }
            .render()

    }

    /**
     * initView must run before observeViewModel, because the observer uses the adapter and views
     * set up there.
     */
    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        initView()

        initData()

        observeViewModel()

        // Loading is started after the observer is attached, so the first result reaches the list.
        viewModel.loadLeaderBoard()

    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onDarkModeChanged(isDarkMode: Boolean) {
        super.onDarkModeChanged(isDarkMode)

        if (isDarkMode) {

            window.decorView.setBackgroundColor(colorHex171717)

            bind.imageView.imageTintList = ContextCompat.getColorStateList(this, android.R.color.white)

            bind.primaryTextView.setTextColor(colorHexF7F7F7)
            bind.secondaryTextView.setTextColor(colorHexF7F7F7)

        } else {
            window.decorView.setBackgroundColor(colorHexF7F7F7)

            bind.primaryTextView.setTextColor(colorHex171717)
            bind.secondaryTextView.setTextColor(colorHex171717)

            bind.imageView.imageTintList = ContextCompat.getColorStateList(this, com.selrolix.lcactionbar.R.color.colorPrimary)
        }

        // Existing rows are rebound so they redraw under the new mode, and an empty list is
        // skipped.
        if (adapter.data.isNotEmpty()) {
            adapter.notifyDataSetChanged()
        }

    }

}
