/*
 * Shows a share panel as a bottom sheet inside a transparent activity. onCreate wires the views,
 * fills a horizontal list of platforms and then schedules the sheet to expand. The copy button,
 * the "more" button (which opens the system chooser) and a tap on a platform each post a
 * ShareActionEvent to EventBus. Back, cancel and touch-ups reaching the decor view all go through
 * hideSheet, and the sheet callback finishes the activity. Dark-mode changes recolor the sheet,
 * the text, the dividers and the system bars.
 */
package com.selrolix.dalsaren.ui.share

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.umeng.socialize.UMShareAPI
import com.draberia.dalsaren.common.ktx.ui.clickOnce
import com.draberia.dalsaren.common.util.EventBus
import com.draberia.dalsaren.common.util.createRoundedDrawable
import com.draberia.dalsaren.common.util.setLightStatusBar
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.DimensionUtil
import com.selrolix.dalsaren.common.base.ImmersiveActivity
import com.selrolix.dalsaren.common.theme.LcTheme
import com.selrolix.dalsaren.shareloginlib.LCShareUntil
import com.selrolix.dalsaren.shareloginlib.SharePlatformModel
import com.selrolix.dalsaren.util.AppUtils
import com.selrolix.dalsaren.util.LCLogger
import com.selrolix.dalsaren.util.ToastUtil
import com.selrolix.dalsaren.util.ktx.setPortraitOrientation
import com.selrolix.dalsaren.util.ktx.skinNotifyDataSetChanged

/**
 * @Description: 分享弹出面板
 */
class LCShareActivity : ImmersiveActivity() {

    private val args by actArgs<ShareActivityArgs>()

    private lateinit var recyclerView: RecyclerView
    private lateinit var behaviorLayout: ConstraintLayout
    /**
     * Lazy because behaviorLayout is only assigned in initView; reading this earlier would throw
     * UninitializedPropertyAccessException.
     */
    private val bottomBehavior: BottomSheetBehavior<ConstraintLayout> by lazy(LazyThreadSafetyMode.NONE) {
        BottomSheetBehavior.from(behaviorLayout)
    }
    private lateinit var copyView: TextView
    private lateinit var cancelView: TextView
    private lateinit var moreView: TextView
    private lateinit var lineA: View
    private lateinit var lineB: View


    override fun initTransitionAnim() {
        lifecycle.addObserver(emptyAnimObserver)
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initView() {
        val rootLayout = findViewById<CoordinatorLayout>(R.id.coordinator)
        lineA = findViewById(R.id.line_a)
        lineB = findViewById(R.id.line_b)
        recyclerView = findViewById(R.id.recycler_view)
        behaviorLayout = findViewById(R.id.layout_behavior)
        copyView = findViewById(R.id.btn_copy)
        cancelView = findViewById(R.id.btn_cancel)
        moreView = findViewById(R.id.btn_more)
        //复制
        copyView.setOnClickListener {
            // Finishes immediately rather than through hideSheet, so the sheet does not animate
            // out; the event is labelled "url".
            AppUtils.copyToClipboard(args.model.webPageUrl)
            EventBus.instance.postEvent(ShareActionEvent(args.model, "url"))
            finish()
        }
        //取消
        cancelView.clickOnce {
            // onBackPressed is overridden to call hideSheet, so cancel animates the sheet away
            // instead of finishing at once.
            onBackPressed()
        }
        //更多
        moreView.setOnClickListener {
            val intent = Intent()
            intent.action = Intent.ACTION_SEND
            intent.type = "text/plain"
            // Only the page URL is shared as plain text; the model title is used as the chooser's
            // heading.
            intent.putExtra(Intent.EXTRA_TEXT, args.model.webPageUrl)
            startActivity(
                Intent.createChooser(
                    intent,
                    args.model.title
                )
            )
            EventBus.instance.postEvent(ShareActionEvent(args.model, "more"))
            finish()
        }
        //点击外部区域完成Dismiss
        window.decorView.setOnTouchListener { v, event ->
            when (event.actionMasked) {
                // Any ACTION_UP that reaches the decor view unconsumed hides the sheet.
                MotionEvent.ACTION_UP -> {
                    hideSheet()
                }
                else -> {
                }
            }
            // Returning false leaves the touch unconsumed, so the listener never blocks other
            // handling of the event.
            false
        }

        // 设置 recyclerView
        recyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        // The item spacing is 20dp converted to pixels for the current screen density.
        recyclerView.addItemDecoration(
            ShareAdapter.ShareGridItemDecoration(
                spacing = DimensionUtil.dpToPxInt(20)
            )
        )

        bottomBehavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            @SuppressLint("SwitchIntDef")
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                when (newState) {
                    // HIDDEN is the end state reached from hideSheet, so back, cancel, outside
                    // taps and platform taps all finish here.
                    BottomSheetBehavior.STATE_HIDDEN -> finish()
                    else -> {}
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                logger.logInfo("onSlide-- slideOffset = $slideOffset")
                // Dim follows the sheet position at half strength: an offset of 1 (expanded) gives
                // 0.5, and 0.4 gives 0.2.
                window?.setDimAmount(slideOffset * 0.5f)
                // Reaching exactly 0 also finishes the activity, without waiting for the HIDDEN
                // state.
                if (slideOffset == 0f) {
                    finish()
                }
            }
        })
    }

    private fun expandSheet() {
        bottomBehavior.setState(BottomSheetBehavior.STATE_EXPANDED)
    }

    private fun hideSheet() {
        bottomBehavior.setState(BottomSheetBehavior.STATE_HIDDEN)
    }

    override fun onBackPressed() {
        hideSheet()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        setPortraitOrientation()
        followDarkStatusBarChange = false
        super.onCreate(savedInstanceState)
        // The transparent window background leaves only the sheet and the window dim visible over
        // the previous screen.
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        setContentView(R.layout.lc_activity_share)
        immersive = true
        // initView must run first, because populateShareList uses recyclerView and bottomBehavior,
        // which need the views it looks up.
        initView()
        populateShareList()
    }


    override fun onDarkModeChanged(isDarkMode: Boolean) {
        super.onDarkModeChanged(isDarkMode)
        LcTheme.getColors(isDarkMode).let {
            // Only the top two corners are rounded, by 12dp each, to match a sheet that sits on
            // the bottom edge.
            behaviorLayout.background = createRoundedDrawable(
                it.primarySecondary,
                topLeft = DimensionUtil.dpToPxFloat(12),
                topRight = DimensionUtil.dpToPxFloat(12),
            )
            copyView.setTextColor(it.textSecondary)
            moreView.setTextColor(it.textSecondary)
            lineA.setBackgroundColor(it.line)
            lineB.setBackgroundColor(it.line)

            // Dark status-bar icons are requested only in light mode; the navigation bar takes the
            // sheet's background color.
            window.setLightStatusBar(!isDarkMode)
            window.navigationBarColor = it.primarySecondary
            window.statusBarColor = Color.TRANSPARENT

            recyclerView.skinNotifyDataSetChanged()
        }
    }

    /**
     * An explicit args.list wins; when it is empty, four platforms are derived from args.model in
     * a fixed order.
     */
    private fun populateShareList() {
        val list = mutableListOf<SharePlatformModel>().apply {
            if (args.list.isNotEmpty()) {
                addAll(args.list)
            } else {
                add(args.model.toWx(args.wxUserId, args.wxPath))
                add(args.model.toPYQ())
                add(args.model.toWeibo())
                add(args.model.toQQ())
            }
        }
        recyclerView.adapter = ShareAdapter(list).apply {
            // 监听平台点击事件
            setOnItemClickListener { adapter, _, position ->
                (adapter.data[position] as? SharePlatformModel)?.let { model ->
                    EventBus.instance.postEvent(ShareActionEvent(model, plateformName = model.nameLabel))
                    // The event is posted before sharing starts, so it is sent whatever the
                    // result; any error reported back is shown as a toast.
                    LCShareUntil.share(
                        model = model,
                        activity = this@LCShareActivity

                    ) { _, _, error ->
                        ToastUtil.show(error)
                    }

                    // Hiding right after starting the share ends the activity through the HIDDEN
                    // callback.
                    hideSheet()
                }
            }
        }
        // Expansion is posted to run 10ms later rather than during onCreate.
        recyclerView.postDelayed({ expandSheet() }, 10)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the UMShareAPI instance obtained for this activity.
        UMShareAPI.get(this).release()
    }


    companion object {
        private val logger = LCLogger(tag = "LCShareActivity")
    }

}
