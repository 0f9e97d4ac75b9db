/*
 * Shows a user's calendar page in an embedded web fragment and lets the user share it as an image
 * through one of four share targets. Tapping a button stores its index and shows a loading state;
 * the view model's snapshot LiveData then delivers a bitmap plus a string to onShareResult. That
 * step rebuilds the share models and shares the one at the stored index. The button indices and
 * the order of the models built in buildShareModels must stay in step, because the index is used
 * directly as a list position.
 */
package com.selrolix.dalsaren.ui.webview

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.os.Parcelable
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.umeng.socialize.UMShareAPI
import com.draberia.dalsaren.common.ktx.LifecycleAwareLazy
import com.draberia.dalsaren.common.ktx.ui.clickOnce
import com.draberia.dalsaren.common.util.BarUtils
import com.draberia.dalsaren.common.util.EventBus
import com.draberia.dalsaren.common.util.ViewUtil
import com.draberia.dalsaren.common.util.parseColorSafely
import com.draberia.dalsaren.common.util.setLightStatusBar
import com.draberia.dalsaren.common.util.setStatusBarTransparent
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.config.LCConstants
import com.selrolix.dalsaren.common.argument
import com.selrolix.dalsaren.common.base.BaseActivity
import com.selrolix.dalsaren.common.dpToPxFloat
import com.selrolix.dalsaren.common.dpToPxInt
import com.selrolix.dalsaren.common.infrastructure.LCCornerLayout
import com.selrolix.dalsaren.common.infrastructure.LCTextView
import com.selrolix.dalsaren.common.setDrawableRes
import com.selrolix.dalsaren.common.theme.color.lightColors
import com.selrolix.dalsaren.shareloginlib.LCShareUntil
import com.selrolix.dalsaren.shareloginlib.SharePlatformModel
import com.selrolix.dalsaren.ui.share.ShareActionEvent
import com.selrolix.dalsaren.util.ToastUtil
import kotlinx.parcelize.Parcelize

class CalendarShareActivity : BaseActivity() {


    /**
     * Launch arguments; a non-empty url overrides the calendar address that onCreate otherwise
     * builds from userId, year and month.
     */
    @Parcelize
    data class Args(
        val userId: String,
        val year: String = "",
        val month: String = "",
        val url: String = ""
    ) : Parcelable {
    }

    companion object {
        /**
         * Attaches the args to the intent with the argument extension, which pairs with the
         * actArgs delegate that reads them back.
         */
        fun createIntent(context: Context, args: Args) =
            Intent(context, CalendarShareActivity::class.java).argument(args)
    }

    private val arg: Args by actArgs()

    /**
     * Position in shareModels to share to; it starts at 0, the first button, and is set by
     * onPlatformSelected before each snapshot arrives.
     */
    private var selectedIndex = 0

    /**
     * It is called with progress == 100, so a finished page (true) hides the loading state and any
     * other progress value shows it.
     */
    private fun onLoadingChanged(loading: Boolean) {
        showLoading(!loading)
    }

    /**
     * A null pair is ignored. Otherwise loading is hidden first, and sharing happens only when a
     * bitmap is present and the string is non-empty; if not, the result is dropped silently.
     */
    private fun onShareResult(pair: Pair<Bitmap?, String>?) {
        if (pair == null) {
            return
        }
        val (originPicture, compressPicture) = pair
        showLoading(false)
        if (originPicture != null && compressPicture.isNotEmpty()) {
            buildShareModels(originPicture, compressPicture)

            if (shareModels.isEmpty()) {
                showLoading(false)
                return
            }
            // selectedIndex comes from the button index (0 to 3), which must match the four models
            // just added.
            val model = shareModels[selectedIndex]
            EventBus.get().postEvent(ShareActionEvent(model, model.nameLabel))
            // Failures and successes from the share callback surface only as a toast of its
            // message.
            LCShareUntil.share(model, this) { _, _, msg ->
                ToastUtil.show(msg)
            }
        }
    }


    private val viewModel: WebViewModel by LifecycleAwareLazy(this) {
        ViewModelProvider(viewModelStore, defaultViewModelProviderFactory).get(WebViewModel::class.java)
    }

    /**
     * Rebuilt from scratch on every snapshot, because each model carries that snapshot's bitmap.
     */
    private val shareModels: ArrayList<SharePlatformModel> = arrayListOf()

    /**
     * Container for the web fragment; only its top corners are rounded, so it reads as a card
     * sitting on the button row below.
     */
    private val cornerView: LCCornerLayout by lazy(LazyThreadSafetyMode.NONE) {
        LCCornerLayout(this).apply {
            roundCornerRadius = 0F
            tlCornerRadius = dpToPxFloat(10)
            trCornerRadius = dpToPxFloat(10)
            // onCreate uses this id as the fragment container, and it resolves only because the
            // view is part of rootLayout when the transaction runs.
            id=R.id.containerView
            layoutParams = LinearLayout.LayoutParams(
                ViewUtil.matchParent,
                0
            ).apply {
                // A height of zero with weight 1 makes the web area take all vertical space the
                // title, buttons and cancel row leave over.
                weight = 1F
                setMargins(dpToPxInt(24),0,dpToPxInt(24),0)
            }
        }
    }


    // Requests a new snapshot of the calendar; sharing continues in onShareResult.
    fun onPlatformSelected(index: Int) {
        selectedIndex = index
        viewModel.title.postValue("")
        // The loading state stays up until onShareResult hides it.
        showLoading(true)
    }

    /**
     * All four models derive from one WeChat-style model whose description field holds the string
     * from the snapshot.
     */
    private fun buildShareModels(bitmap: Bitmap, compressPicture: String) {
        shareModels.clear()
        val shareData = SharePlatformModel.WX(
            titleWx = "",
            webPageUrlWx = "",
            desWx = compressPicture,
            imageBitmapWx = bitmap,
            imageUrlWx = "",
            path = "",
            shareSourceWx = "calendar",
            objectTypeWx = "calendar",
            shareTypeWx = "image"
        )
        // The add order must match the button indices: Moments 0, WeChat friend 1, Weibo 2, QQ 3.
        shareModels.add(shareData.toPYQ("朋友圈", "image"))
        shareModels.add(shareData.toWx("", "", "image", bitmap))
        shareModels.add(
            shareData.toWeibo(
                "image"
            )
        )
        shareModels.add(shareData.toQQ())
    }
    private val cancelView:LCTextView by lazy(LazyThreadSafetyMode.NONE) {
        LCTextView(this).apply {
            layoutParams = LinearLayout.LayoutParams(ViewUtil.matchWrapParams)
            setBackgroundColor(Color.WHITE)
            setPadding(0,dpToPxInt(0),0,dpToPxInt(15))
            gravity = Gravity.CENTER
            textSize = 16F
            setTextColor(lightColors.text)
            text = getString(R.string.base_cancel)
            // Cancelling only closes the screen; no share is attempted.
            clickOnce {
                finish()
            }
        }
    }
    private val titleView: TextView by lazy(LazyThreadSafetyMode.NONE) {
        TextView(this).apply {
            // built but never set on the view
            LinearLayout.LayoutParams(ViewUtil.matchWrapParams)
            gravity = Gravity.CENTER
            text ="分享你的日历"
            textSize = 14F
            setTextColor(lightColors.text)
            typeface = Typeface.DEFAULT_BOLD
            // Because onCreate makes the status bar transparent, the top padding adds the status
            // bar height so the title text sits below it.
            setPadding(0,dpToPxInt(11) + BarUtils.statusBarHeight,0,dpToPxInt(20))
            setBackgroundColor(parseColorSafely("#f3f3f3"))
        }
    }
    /**
     * Builds one icon-over-label button; only horizontal padding is set, so the spacing between
     * buttons comes from each caller's left and right padding.
     */
    fun createShareButton(
        iconRes: Int,
        label: String,
        paddingLeft: Int = 0,
        paddingRight: Int = 0,
        listener: View.OnClickListener? = null
    ): TextView {
        val textView = TextView(this)
        textView.setDrawableRes(
            top = iconRes
        )
        textView.gravity = Gravity.CENTER
        textView.textSize = 12F
        textView.text = label
        textView.setTextColor(lightColors.text)
        textView.setPadding(paddingLeft,0,paddingRight,0)
        textView.compoundDrawablePadding = dpToPxInt(12)
        textView.setOnClickListener(listener)
        return textView
    }

    private val pyqView by lazy(LazyThreadSafetyMode.NONE) {
        createShareButton(
            iconRes = R.drawable.base_icon_share_button_pyq,
            label = "朋友圈",
            paddingLeft = dpToPxInt(20),
            paddingRight = dpToPxInt(0)
        ).apply {
            clickOnce {
                onPlatformSelected(0)
            }
        }
    }

    private val wxView by lazy(LazyThreadSafetyMode.NONE) {
        createShareButton(
            iconRes = R.drawable.base_icon_share_button_wechat,
            label = "微信好友",
            paddingLeft = dpToPxInt(15),
            paddingRight = dpToPxInt(0)
        ).apply {
            clickOnce {
                onPlatformSelected(1)
            }
        }
    }

    private val weiboView by lazy(LazyThreadSafetyMode.NONE) {
        createShareButton(
            iconRes = R.drawable.base_icon_share_button_weibo,
            label = "微博",
            paddingLeft = dpToPxInt(15),
            paddingRight = dpToPxInt(0)
        ).apply {
            clickOnce {
                onPlatformSelected(2)
            }
        }
    }

    /**
     * As the last button it also gets right padding, mirroring the first button's left padding of
     * 20dp.
     */
    private val qqView by lazy(LazyThreadSafetyMode.NONE) {
        createShareButton(
            iconRes = R.drawable.base_icon_share_button_qq,
            label = "QQ",
            paddingLeft = dpToPxInt(15),
            paddingRight = dpToPxInt(20)
        ).apply {
            clickOnce {
                onPlatformSelected(3)
            }
        }
    }

    /**
     * The inner LinearLayout uses the default horizontal orientation, so the four buttons sit in a
     * row that scrolls sideways on narrow screens.
     */
    private val scrollView by lazy(LazyThreadSafetyMode.NONE) {
        HorizontalScrollView(this).apply {
            setBackgroundColor(Color.WHITE)
            layoutParams = LinearLayout.LayoutParams(ViewUtil.matchWrapParams)
            setPadding(0,dpToPxInt(24),0,dpToPxInt(36))
            isSmoothScrollingEnabled = true
            addView(LinearLayout(this.context).apply {
                addView(pyqView)
                addView(wxView)
                addView(weiboView)
                addView(qqView)
            })
        }
    }
    /**
     * Vertical stack from top to bottom: title, web card, share row, cancel.
     */
    private val rootLayout by lazy(LazyThreadSafetyMode.NONE) {
        LinearLayout(this).apply {
            setBackgroundColor(parseColorSafely("#f3f3f3"))
            layoutParams = FrameLayout.LayoutParams(ViewUtil.matchParams)
            orientation = LinearLayout.VERTICAL
            addView(titleView)
            addView(cornerView)
            addView(scrollView)
            addView(cancelView)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        followDarkStatusBarChange = false
        window.setStatusBarTransparent(true)
        window.setLightStatusBar(true)

        setContentView(rootLayout)
        // Each snapshot emitted by the view model starts a share.
        viewModel.snapshot.observe(this) {
            onShareResult(it)
        }
        viewModel.progress.observe(this) {
            onLoadingChanged(it == 100)
        }

        // Without an explicit url, the address is built from plain concatenation; with the default
        // empty year and month the query ends in "&year=&month=".
        val url = if (arg.url.isNotEmpty()) arg.url else LCConstants.webBase("calendar.example") + "/user/calendar?user_id=" + arg.userId + "&year=" +arg.year + "&month=" +arg.month

        // The fragment is placed into cornerView, which rootLayout has already attached through
        // setContentView.
        supportFragmentManager.beginTransaction()
            .setReorderingAllowed(true)
            .replace(
                cornerView.id,
                WebFragmentViewFragment.newInstance(url, "",true,false),
                ""
            )
            .commit()
    }


    override fun onDestroy() {
        super.onDestroy()
        // Frees the share SDK's resources held for this activity.
        UMShareAPI.get(this).release()
    }

}
