/*
 * Shows a transparent activity whose bottom sheet lists share targets for a Share object passed in
 * the intent extras, plus actions to copy the link or open the system chooser. onCreate first
 * reads the Share through verifyIntent, then initView binds views and listeners, then initData
 * fills the list and expands the sheet a moment later. Cancel, back, outside taps and list items
 * all call hide(), and the sheet callback finishes the activity once the sheet is hidden.
 * generateBundle builds the extras that verifyIntent reads.
 */
package com.selrolix.dalsaren.ui.base

import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.common.base.share.ShareAdapter
import app.common.base.share.ShareLoginManager
import app.base2.UiUtils
import app.common.base.util.Logger
import app.common.base.util.ShareConfig
import app.analytics.event.ToastHelper
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.sina.weibo.sdk.share.WbShareCallback
import com.selrolix.dalsaren.LCApp
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.shareloginlib.Share

class ShareActivityV3 : ImmersiveActivity(), WbShareCallback {
    /**
     * Resolved on first access, so behaviorLayout must already be assigned in initView or the
     * lateinit access throws; the NONE mode assumes main-thread use only.
     */
    private val bottomBehavior: BottomSheetBehavior<ConstraintLayout> by lazy(LazyThreadSafetyMode.NONE) {
        BottomSheetBehavior.from(behaviorLayout)
    }

    private lateinit var shareLoginManager: ShareLoginManager

    private lateinit var rootView: CoordinatorLayout

    private lateinit var recyclerView: RecyclerView
    private lateinit var behaviorLayout: ConstraintLayout
    private lateinit var cancel: View
    private lateinit var copyView: View
    private lateinit var moreView: View

    /**
     * Assigned only by verifyIntent, and the click listeners read it, so onCreate must verify the
     * intent before initView runs.
     */
    private lateinit var shareInfo: Share


    private fun initView() {
        rootView = findViewById(R.id.activity_share_rootView)
        recyclerView = findViewById(R.id.activity_share_RecyclerView)
        behaviorLayout = findViewById(R.id.activity_share_BehaviorLayout)
        cancel = findViewById(R.id.activity_share_cancel)
        copyView = findViewById(R.id.activity_share_copyUrl)
        moreView = findViewById(R.id.activity_share_more)

        cancel.setOnClickListener {
            hide()
        }

        // Copies the URL, shows a toast and finishes at once, skipping the hide animation.
        copyView.setOnClickListener {
            val cmb = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
            cmb.setPrimaryClip(ClipData.newPlainText("text", shareInfo.url))
            ToastHelper.showToast("已复制到剪贴板")
            finish()
        }

        // Sends the URL as plain text through a chooser titled with the share title, then finishes
        // this activity.
        moreView.setOnClickListener {
            val intent = Intent()
            intent.action = Intent.ACTION_SEND //执行发送动作
            intent.type = "text/plain" //设置发送内容的类型
            intent.putExtra(Intent.EXTRA_TEXT, shareInfo.url) //要发送的内容
            startActivity(Intent.createChooser(intent, shareInfo.title))
            finish()
        }


        // An ACTION_UP reaching the decor view's own listener hides the sheet; returning false
        // leaves the event unconsumed.
        window.decorView.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_UP -> {
                    hide()
                }
            }
            false
        }
        recyclerView.layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        recyclerView.addItemDecoration(
            ShareAdapter.SpaceItemDecoration(UiUtils.dipToPx(20, this).toInt())
        )

        bottomBehavior.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                logger.debug("onSlide-- slideOffset = $slideOffset")
                // An offset of exactly 0 is the collapsed position, so settling there finishes the
                // activity just like reaching STATE_HIDDEN.
                if (slideOffset == 0f) {
                    finish()
                }
            }

            @SuppressLint("SwitchIntDef")
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                when (newState) {
                    BottomSheetBehavior.STATE_HIDDEN -> finish()
                }
            }
        })
    }

    private fun initData() {
        shareLoginManager = ShareLoginManager.createShareLoginManager(LCApp.appContext, 11)

        // share target types shown in the list
        val types = if (ShareConfig.isExtraTargetEnabled()) {
            intArrayOf(4, 5, 1)
        } else {
            intArrayOf(5, 1)
        }
        val shareItems = shareLoginManager.getShareItems(types, shareInfo, this)
        // Choosing an item only hides the sheet; finishing then comes from the sheet callback.
        recyclerView.adapter = ShareAdapter(shareItems) {
            hide()
        }

        // Expanding is posted 10 ms later so the state change happens on a later message rather
        // than inside onCreate.
        window.decorView.postDelayed({
            show()
        }, 10)
    }

    /**
     * Back hides the sheet instead of finishing directly; the callback finishes once the sheet
     * reaches STATE_HIDDEN.
     */
    override fun onBackPressed() {
        hide()
    }

    private fun show() {
        bottomBehavior.state = BottomSheetBehavior.STATE_EXPANDED
    }


    private fun hide() {
        bottomBehavior.state = BottomSheetBehavior.STATE_HIDDEN
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // activity 透明
        window.run {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }

        setContentView(R.layout.activity_share)
        // Missing extras or a missing Share end the activity before any view or listener is set
        // up.
        if (!verifyIntent()) {
            finish()
            return
        }
        initView()
        initData()
    }

    private fun verifyIntent(): Boolean {
        // Null extras skip the block and return false; otherwise the Share is read under the
        // SHAREINFO key.
        intent.extras?.run {
            val shareInfo = getParcelable<Share>(SHAREINFO)
            if (shareInfo != null) {
                this@ShareActivityV3.shareInfo = shareInfo
                return true
            }
        }
        return false
    }

    override fun onWbShareFail() {

    }

    override fun onWbShareCancel() {

    }

    override fun onWbShareSuccess() {

    }

    override fun isOpenPin(): Boolean {
        return false
    }

    override fun onResume() {
        super.onResume()
        // The same empty animation pair is applied on both resume and pause, so no window
        // transition plays on entering or leaving.
        overridePendingTransition(R.anim.none, R.anim.none)
    }

    override fun onPause() {
        super.onPause()
        overridePendingTransition(R.anim.none, R.anim.none)
    }

    companion object {
        const val SHAREINFO = "ShareActivityV3_shareInfo"
        const val TAG = "ShareActivityV3"
        private val logger = Logger(tag = TAG)
        /**
         * Callers put this Bundle into the launch intent's extras; the key matches the one
         * verifyIntent reads.
         */
        fun generateBundle(shareInfo: Share): Bundle {
            return Bundle().apply {
                putParcelable(SHAREINFO, shareInfo)
            }
        }
    }


}
