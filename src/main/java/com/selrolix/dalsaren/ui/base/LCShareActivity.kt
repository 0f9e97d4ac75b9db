/*
 * Shows a share sheet as a bottom sheet over a transparent window, with share platforms in a
 * horizontal list plus copy-link, system-chooser and cancel actions. onCreate binds the views and
 * wires their listeners in initView, then performShare fills the adapter and expands the sheet a
 * moment later. Most exits only hide the sheet: back, cancel, a touch release on the window, or a
 * platform tap. The bottom-sheet callback then finishes the activity when the sheet reaches
 * STATE_HIDDEN or reports offset zero. Each chosen action posts a ShareActionEvent on the
 * EventBus.
 */
package com.selrolix.dalsaren.ui.base

import android.Manifest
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
import com.draberia.dalsaren.common.ktx.createPermissionResultCaller
import com.draberia.dalsaren.common.ktx.ui.clickOnce
import com.draberia.dalsaren.common.util.EventBus
import com.draberia.dalsaren.common.util.createRoundBackground
import com.draberia.dalsaren.common.util.setLightStatusIcons
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.DimensionUtil
import com.selrolix.dalsaren.common.theme.LcTheme
import com.selrolix.dalsaren.config.LCApp
import com.selrolix.dalsaren.shareloginlib.LCShareUntil
import com.selrolix.dalsaren.shareloginlib.SharePlatformModel
import com.selrolix.dalsaren.util.AppUtils
import com.selrolix.dalsaren.util.LCLogger
import com.selrolix.dalsaren.util.ToastUtil
import com.selrolix.dalsaren.util.ktx.initLcUi
import com.selrolix.dalsaren.util.ktx.skinNotifyDataSetChanged
import kotlin.LazyThreadSafetyMode

class LCShareActivity : ImmersiveActivity() {
    private val args by actArgs<ShareActivityArgs>()

    /**
     * Asks for storage read/write permissions. On grant it reruns performShare, which rebuilds the
     * adapter and re-expands the sheet. On refusal it shows a toast and closes the activity.
     */
    private val permissionControl = createPermissionResultCaller(this) {
        it.setDialogHelper(
            message = LCApp.resources.getString(R.string.permission_rationale),
            deniedMessage = LCApp.resources.getString(R.string.permission_denied_force_to_setting)
        )
        it.setPermissions(
            arrayOf(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        )
        it.setSuccess {
            performShare()
        }
        it.setFail {
            ToastUtil.show(LCApp.resources.getString(R.string.authorization_failed))
            finish()
        }

    }

    /**
     * Reads the lateinit behaviorLayout, so first access must come after initView has bound it, or
     * it throws.
     */
    private val bottomBehavior: BottomSheetBehavior<ConstraintLayout> by lazy(LazyThreadSafetyMode.NONE) {
        BottomSheetBehavior.from(behaviorLayout)
    }

    /**
     * Does not finish by itself; the STATE_HIDDEN branch of the callback registered in initView
     * does.
     */
    private fun hide() {
        bottomBehavior.state = BottomSheetBehavior.STATE_HIDDEN
    }

    private lateinit var recyclerView: RecyclerView
    private lateinit var behaviorLayout: ConstraintLayout
    private lateinit var copyView: TextView
    private lateinit var moreView: TextView
    private lateinit var cancel: TextView
    private lateinit var lineA: View
    private lateinit var lineB: View
    private lateinit var rootView: CoordinatorLayout

    @SuppressLint("ClickableViewAccessibility")
    private fun initView() {
        rootView = findViewById(R.id.bottom_sheet)
        lineA = findViewById(R.id.line_a)
        lineB = findViewById(R.id.line_b)
        recyclerView = findViewById(R.id.recycler_view)
        behaviorLayout = findViewById(R.id.behaviorLayout)
        copyView = findViewById(R.id.copyUrl)
        copyView.setOnClickListener {
            // Copies the page URL, posts the event with label "url" and finishes at once, skipping
            // the hide animation.
            AppUtils.copyToClipboard(args.model.webPageUrl)
            EventBus.get().post(
                ShareActionEvent(args.model, "url")
            )
            finish()
        }
        cancel = findViewById(R.id.cancel)
        // Routed through onBackPressed, so cancel also slides the sheet out before closing.
        cancel.clickOnce {
            onBackPressed()
        }
        moreView = findViewById(R.id.moreView)
        moreView.setOnClickListener {
            // Sends the URL as plain text through the system chooser, titled with the model's
            // title, and logs the label "more".
            val share = Intent()
            share.setAction(Intent.ACTION_SEND)
            share.setType("text/plain")
            share.putExtra(Intent.EXTRA_TEXT, args.model.webPageUrl)
            startActivity(Intent.createChooser(share, args.model.title))
            EventBus.get().post(
                ShareActionEvent(args.model, "more")
            )
            finish()
        }

        // Touching outside the sheet dismisses it
        window.decorView.setOnTouchListener { v, event ->
            when (event.actionMasked) {
                // Only the release of a touch hides the sheet. Returning false leaves the event
                // unconsumed.
                MotionEvent.ACTION_UP -> {
                    hide()
                }
            }
            return@setOnTouchListener false
        }

        recyclerView.layoutManager = LinearLayoutManager(
            this,
            LinearLayoutManager.HORIZONTAL,
            false
        )
        // Adds 20 dp spacing between the horizontally laid-out platform items.
        val decoration = ShareAdapter.ShareGridItemDecoration(DimensionUtil.dp(20))
        recyclerView.addItemDecoration(decoration)

        bottomBehavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            @SuppressLint("SwitchIntDef")
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                when (newState) {
                    BottomSheetBehavior.STATE_HIDDEN -> {
                        finish()
                    }
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                logger.d("onSlide-- slideOffset = $slideOffset")
                // BottomSheetBehavior reports 1 when expanded, 0 at the collapsed position and
                // negative values toward hidden. An offset of exactly 0 therefore closes the
                // activity without waiting for STATE_HIDDEN.
                if (slideOffset == 0f) {
                    finish()
                }
            }
        })
    }


    fun performShare() {
        val list = mutableListOf<SharePlatformModel>()
        // A caller-supplied list replaces the defaults entirely. Otherwise four entries are built
        // from args.model in this order: toWx (given wxUserId and wxPath), toPYQ, toWeibo, toQQ.
        if (args.list.isNotEmpty()) {
            list.addAll(args.list)
        } else {
            list.add(args.model.toWx(args.wxUserId, args.wxPath))
            list.add(args.model.toPYQ())
            list.add(args.model.toWeibo())
            list.add(args.model.toQQ())
        }
        val adapter = ShareAdapter(list)
        adapter.setOnItemClickListener { helper, view, position ->
            val item = helper.data[position] as? SharePlatformModel ?: return@setOnItemClickListener
            EventBus.get().post(ShareActionEvent(item, item.nameLabel))
            LCShareUntil.share(item, this@LCShareActivity) { code, data, msg ->
                ToastUtil.show(msg)
            }
            // Hides right after starting the share, and that hide finishes the activity.
            hide()
        }
        recyclerView.adapter = adapter
        // Posting the expand lets the adapter assignment above be processed before the sheet
        // opens. It runs on the main thread at least 10 ms later.
        recyclerView.postDelayed({
            show()
        }, 10)

    }


    private fun show() {
        bottomBehavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    override fun initTransitionAnim() {
        lifecycle.addObserver(emptyAnimObserver)
    }

    override fun onBackPressed() {
        // Replaces the default finish so the sheet animates out first.
        hide()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Both are set before super.onCreate, so they are in place while the base onCreate runs.
        initLcUi()
        followDarkStatusBarChange = false
        super.onCreate(savedInstanceState)
        // A transparent window background lets the previous screen show around the sheet.
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        setContentView(R.layout.activity_share)
        darkStatusBarContent = true
        // Must precede performShare, which needs recyclerView and bottomBehavior bound.
        initView()
        performShare()
    }

    override fun onDarkModeChanged(isInDark: Boolean) {
        super.onDarkModeChanged(isInDark)
        val colors = LcTheme.getColors(isInDark)
        // Only the top two corners are rounded, by 12 dp, matching a sheet anchored to the bottom
        // edge.
        behaviorLayout.background = createRoundBackground(
            colors.bgColor, leftTop = DimensionUtil.dp(12).toFloat(),
            rightTop = DimensionUtil.dp(12).toFloat()
        )
        copyView.setTextColor(colors.textColor)
        moreView.setTextColor(colors.textColor)
        lineA.setBackgroundColor(colors.lineColor)
        lineB.setBackgroundColor(colors.lineColor)
        // Light status icons are used when the theme is not dark.
        window.setLightStatusIcons(!isInDark)
        window.navigationBarColor = colors.bgColor
        window.statusBarColor = Color.TRANSPARENT
        recyclerView.skinNotifyDataSetChanged()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the Umeng share instance obtained for this activity.
        UMShareAPI.get(this).release()
    }

    companion object {
        private const val TAG = "LCShareActivity"

        /**
         * Used only to trace slide offsets.
         */
        private val logger = LCLogger(tag = TAG)

    }
}
