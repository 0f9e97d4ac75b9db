/*
 * Shows a bottom-sheet share panel for two Share objects passed in the intent extras, one read as
 * the SNS share and one as the chat share. onCreate first checks both extras with verifyIntent,
 * then initView binds views and listeners, and initData builds the adapter entries and expands the
 * sheet shortly after. The cancel button, back press, an item click and an unconsumed touch all
 * call hide(), and the sheet callback then finishes the activity. The copy and more actions use
 * the SNS share's url and finish directly. Callers build the extras with generateBundle.
 */
package com.selrolix.dalsaren.ui.base

import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Parcel
import android.view.MotionEvent
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.common.base.helper.FeatureToggle
import app.common.base.helper.Logger
import app.analytics.event.ToastHelper
import app.common.base.share.ShareAdapter
import app.common.base.share.ShareItem
import app.common.base.share.ShareLoginManager
import app.base2.UiUtils
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.sina.weibo.sdk.share.WbShareCallback
import com.selrolix.dalsaren.LCApp
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.shareloginlib.Share
import kotlin.LazyThreadSafetyMode

class ShareActivityV2 : ImmersiveActivity(), WbShareCallback {

    /**
     * Lazy with no locking, so it must be read only on the main thread and only after initView has
     * assigned behaviorLayout. Reading it earlier throws, because behaviorLayout is lateinit.
     */
    private val bottomBehavior: BottomSheetBehavior<ConstraintLayout> by lazy(LazyThreadSafetyMode.NONE)
    {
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
     * Set only in verifyIntent. initView and initData read these fields, so they may run only
     * after verifyIntent has returned true.
     */
    private lateinit var shareChat: Share
    private lateinit var shareSns: Share

    override fun isOpenPin(): Boolean {
        return false
    }


    private fun hide() {
        bottomBehavior.state = BottomSheetBehavior.STATE_HIDDEN
    }

    private fun show() {
        bottomBehavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    /**
     * Builds a separate instance by writing the Share to a Parcel and reading it back.
     * setDataPosition(0) rewinds the parcel so the read starts at the written data. The finally
     * block recycles the parcel even if the read throws, and the !! throws if the read yields
     * null.
     */
    private fun copyShare(share: Share): Share {
        val parcel = Parcel.obtain()
        return try {
            parcel.writeParcelable(share, 0)
            parcel.setDataPosition(0)
            parcel.readParcelable<Share>(Share::class.java.classLoader)!!
        } finally {
            parcel.recycle()
        }
    }

    private fun initData() {
        shareLoginManager = ShareLoginManager.createShareLoginManager(
            LCApp.getAppContext(),
            11
        )
        // Entries go to buildItems in list order. With the toggle on, the keys are 3, 4, 5 and 1.
        // With it off, only 5 and 1 are added.
        val shareDialogEntry: MutableList<Pair<Int, Share>> =
            java.util.ArrayList<Pair<Int, Share>>()
        if (FeatureToggle.isChatShareEnabled()) {
            // `also` changes the type on copies of shareChat and shareSns, so the entries added
            // below for the original objects keep their own type when the toggle is on.
            shareDialogEntry.add(
                Pair(3, copyShare(shareChat).also { it.type = "HTML" })
            )
            shareDialogEntry.add(
                Pair(4, copyShare(shareSns).also { it.type = "HTML" })
            )
        }
        shareDialogEntry.add(Pair(5, shareSns))
        shareDialogEntry.add(Pair(1, shareChat))
        val shareTtems: List<ShareItem> = shareLoginManager.buildItems(shareDialogEntry, this)
        // The click callback only calls hide, so choosing an item closes the sheet and the sheet
        // callback finishes the activity.
        recyclerView.adapter = ShareAdapter(shareTtems) {
            hide()
        }
        // The expansion is posted to the decor view with a 10 ms delay instead of being set
        // directly in onCreate.
        window.decorView.postDelayed({
            show()
        }, 10L)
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
        }
        copyView.setOnClickListener {
            val cmb = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
            // Copies the SNS share's url, not the chat share's. finish is called directly without
            // hiding the sheet first.
            cmb.setPrimaryClip(ClipData.newPlainText("text", shareSns.url))
            ToastHelper.showToast("已复制到剪贴板")
            finish()
        }
        moreView.setOnClickListener {
            val shareIntent = Intent()
            shareIntent.action = Intent.ACTION_SEND
            shareIntent.type = "text/plain"
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareSns.url)
            startActivity(
                Intent.createChooser(
                    shareIntent,
                    shareSns.title
                )
            )
            finish()
        }
        // Only touches that no child view consumes reach this listener. Returning false leaves the
        // event unconsumed, and each such ACTION_UP hides the sheet.
        window.decorView.setOnTouchListener { _: View?, event: MotionEvent ->
            if (event.action == MotionEvent.ACTION_UP) {
                hide()
            }
            false
        }
        recyclerView.layoutManager = LinearLayoutManager(
            this, RecyclerView.HORIZONTAL, false
        )
        recyclerView.addItemDecoration(
            ShareAdapter.SpaceDecoration(
                UiUtils.dipToPx(
                    20,
                    this
                ).toInt()
            )
        )
        bottomBehavior.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            @SuppressLint("SwitchIntDef")
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // Every hide path ends here, so reaching STATE_HIDDEN is what closes the activity.
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    finish()
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                logger.debug("onSlide-- slideOffset = $slideOffset")
                // Offset 0 is the sheet's collapsed position. Dragging down to that point finishes
                // the activity without waiting for STATE_HIDDEN.
                if (slideOffset == 0f) {
                    finish()
                }
            }
        })
    }

    /**
     * Returns false if the extras are null or either key yields null. Once both checks pass, the
     * !! reads below cannot fail.
     */
    private fun verifyIntent(): Boolean {
        intent.extras?.getParcelable<Share>(SNS_SHAREINFO) ?: return false
        intent.extras?.getParcelable<Share>(CHAT_SHAREINFO) ?: return false
        shareSns = intent.extras!!.getParcelable<Share>(SNS_SHAREINFO)!!
        shareChat = intent.extras!!.getParcelable<Share>(CHAT_SHAREINFO)!!
        return true
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The window draws a transparent background, so the sheet layout is the only visible
        // content.
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        setContentView(R.layout.activity_share_v2)
        // Returning before initView means the lateinit views and shares are never read when the
        // extras are invalid.
        if (!verifyIntent()) {
            finish()
            return
        }
        initView()
        initData()
    }

    override fun onResume() {
        super.onResume()
        // trans_no_anim is passed as both the enter and exit animation, here and in onPause.
        overridePendingTransition(R.anim.trans_no_anim, R.anim.trans_no_anim)
    }


    override fun onPause() {
        super.onPause()
        overridePendingTransition(R.anim.trans_no_anim, R.anim.trans_no_anim)
    }

    /**
     * Back press does not finish the activity directly. It hides the sheet, and the sheet callback
     * finishes the activity.
     */
    override fun onBackPressed() {
        hide()
    }

    override fun onWbShareSuccess() {}
    override fun onWbShareCancel() {}
    override fun onWbShareFail() {}

    companion object {
        const val TAG = "ShareActivityV2"
        private val logger = Logger(tag = TAG)
        const val SNS_SHAREINFO = TAG + "_shareInfo"
        const val CHAT_SHAREINFO = TAG + "_shareInfoChat"
        /**
         * The keys match the ones verifyIntent reads. If either Share is missing from the
         * resulting extras, the activity finishes as soon as it is created.
         */
        fun generateBundle(shareInfo: Share, shareInfoChat: Share): Bundle {
            val bundle = Bundle()
            bundle.putParcelable(SNS_SHAREINFO, shareInfo)
            bundle.putParcelable(CHAT_SHAREINFO, shareInfoChat)
            return bundle
        }
    }
}
