/*
 * Shows a share sheet as a transparent activity whose bottom sheet slides up over the caller.
 * onCreate reads a Share from the intent extras through verifyIntent and finishes at once if none
 * is there; otherwise initView binds views and listeners, then initData fills the horizontal list
 * and schedules the sheet to expand. Closing either hides the sheet, whose STATE_HIDDEN callback
 * finishes the activity, or calls finish directly after copying the link or opening the system
 * chooser. Callers build the launching intent with newIntent, which stores the Share under
 * SHAREINFO.
 */
package com.selrolix.dalsaren.ui.base

import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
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
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.dalsaren.app.base.Logger
import com.dalsaren.app.base.ShareConfig
import app.analytics.event.ToastHelper
import com.dalsaren.app.share.ShareAdapter
import com.dalsaren.app.share.ShareItem
import com.dalsaren.app.share.model.UMediaMessage
import com.dalsaren.app.util.AppEventBus
import app.base2.UiUtils
import com.sina.weibo.sdk.share.WbShareCallback
import com.selrolix.dalsaren.LCApp
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.shareloginlib.Share

/**
 * 分享弹窗
 */
class ShareActivity : ImmersiveActivity(), WbShareCallback {

    lateinit var rootView: CoordinatorLayout
    lateinit var recyclerView: RecyclerView
    lateinit var behaviorLayout: ConstraintLayout

    lateinit var cancel: View
    lateinit var copyView: View
    lateinit var moreView: View

    private lateinit var shareLoginManager: ShareItem

    /**
     * Created without synchronization, so read it only on the main thread and only after initView
     * has assigned behaviorLayout; reading it earlier throws, because behaviorLayout is lateinit.
     */
    private val bottomBehavior: BottomSheetBehavior<ConstraintLayout> by lazy(LazyThreadSafetyMode.NONE) { BottomSheetBehavior.from(behaviorLayout) }

    lateinit var share: Share

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        setContentView(R.layout.activity_share)
        darkStatusBarContent = true
        // verifyIntent is the only place that sets share, so it must run before initView and
        // initData; returning right after finish keeps both from touching the unset lateinit
        // fields.
        if (!verifyIntent()) {
            finish()
            return
        }

        initView()
        initData()
    }

    override fun isOpenPin(): Boolean = false

    override fun onResume() {
        super.onResume()
        overridePendingTransition(R.anim.fade_in, R.anim.fade_in)
    }

    override fun onPause() {
        super.onPause()
        overridePendingTransition(R.anim.fade_in, R.anim.fade_in)
    }

    override fun onBackPressed() {
        // Back does not finish directly; hiding the sheet lets the STATE_HIDDEN callback finish
        // once the slide ends.
        hide()
    }

    private fun initData() {
        shareLoginManager = ShareItem.createShareLoginManager(
            LCApp.appContext, 11
        )
        // The item set depends on ShareConfig.isFullShareEnabled(): four ids when it returns true,
        // two otherwise.
        val supportItems =
            if (ShareConfig.isFullShareEnabled())
                intArrayOf(3, 4, 5, 1)
            else
                intArrayOf(5, 1)
        val mediaList: List<UMediaMessage> = shareLoginManager.getShareItems(supportItems, share, this)
        // Tapping any item in the list hides the sheet, which closes the activity through the
        // bottom sheet callback.
        recyclerView.adapter = ShareAdapter(mediaList) {
            hide()
        }
        // show is posted to run 10 ms later rather than called here, so the expand starts only
        // after onCreate has returned.
        window.decorView.postDelayed({
            show()
        }, 10)
    }

    private fun initView() {
        rootView = findViewById(R.id.activity_share_rootView)
        recyclerView = findViewById(R.id.activity_share_RecyclerView)
        behaviorLayout = findViewById(R.id.activity_share_BehaviorLayout)
        cancel = findViewById(R.id.activity_share_cancel)
        copyView = findViewById(R.id.activity_share_copyUrl)
        moreView = findViewById(R.id.activity_share_more)



        cancel.setOnClickListener {
            hide()
            AppEventBus.get()
                .post(CancelShareEvent("ShareActivity"))
        }

        // Copy and more call finish directly, unlike cancel: they skip the hide animation and post
        // no CancelShareEvent.
        copyView.setOnClickListener {
            val clipboardManager = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clipData = ClipData.newPlainText("text", share.url)
            clipboardManager.setPrimaryClip(clipData)
            ToastHelper.showToast("已复制到剪贴板")
            finish()
        }

        moreView.setOnClickListener {
            val sendIntent = Intent().apply {
                action = Intent.ACTION_SEND
                type = "text/plain"
                putExtra(Intent.EXTRA_TEXT, share.url)
            }
            val shareIntent = Intent.createChooser(sendIntent, share.title)
            startActivity(shareIntent)
            finish()
        }

        // Any ACTION_UP that reaches the decor view hides the sheet and posts a cancel event;
        // returning false leaves the event unconsumed.
        window.decorView.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                hide()
                AppEventBus.get()
                    .post(CancelShareEvent("ShareActivity"))
            }
            false
        }
        recyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        // Item spacing is 20 dp, converted to whole pixels for the current screen density.
        recyclerView.addItemDecoration(ShareAdapter.SpaceItemDecoration(UiUtils.dipToPx(20, this).toInt()))

        bottomBehavior.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            @SuppressLint("SwitchIntDef")
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // 状态改变回调
                when (newState) {
                    // This is where every hide() call ends, since hide only changes the sheet
                    // state.
                    BottomSheetBehavior.STATE_HIDDEN -> finish()
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                logger.debug("onSlide-- slideOffset = $slideOffset")
                // Also finishes when the offset is exactly 0f, apart from the state callback, so
                // either event can end the activity.
                if (slideOffset == 0f) {
                    finish()
                }
            }
        })
    }

    private fun hide() {
        bottomBehavior.state = BottomSheetBehavior.STATE_HIDDEN
    }

    private fun show() {
        bottomBehavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    /**
     * 校验intent
     */
    private fun verifyIntent(): Boolean {
        // Returns false when the intent, its extras or the parcelable stored under SHAREINFO is
        // missing.
        intent?.extras?.getParcelable<Share>(SHAREINFO)?.let {
            share = it
            return true
        }
        return false
    }

    override fun onWbShareSuccess() {}

    override fun onWbShareCancel() {}

    override fun onWbShareFail() {}

    companion object {

        const val TAG = "ShareActivity"

        const val SHAREINFO = "ShareActivity_shareInfo"

        @JvmField
        val logger = Logger(false, TAG)

        fun newIntent(context: Context, shareInfo: Share): Intent {
            return Intent(context, ShareActivity::class.java).apply {
                putExtras(generateBundle(shareInfo))
            }
        }

        /**
         * Uses the same SHAREINFO key that verifyIntent reads, so intents built here pass its
         * check.
         */
        fun generateBundle(shareInfo: Share): Bundle {
            val bundle = Bundle()
            bundle.putParcelable(SHAREINFO, shareInfo)
            return bundle
        }
    }
}
