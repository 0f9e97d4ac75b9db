/*
 * Builds a bottom-sheet share dialog entirely in code, with three stacked parts: a scrolling row
 * of four social share targets, a second row of optional actions (pin, volume, copy link, report,
 * system share sheet), and a cancel button. Settings arrive as ShareArgs through args().
 * onViewCreated fills sharePlatforms from shareData, and each share button passes its fixed index
 * into that list to performShare. Most actions post an EventBus event and then dismiss the dialog,
 * and onDarkModeChanged re-applies dark-aware drawables to every built item.
 */
package com.selrolix.dalsaren.ui.share

import android.app.AlertDialog
import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.core.view.updateMargins
import androidx.lifecycle.lifecycleScope
import com.airbnb.mvrx.args
import com.draberia.dalsaren.common.core.defaultDispatcher
import com.draberia.dalsaren.common.core.serialDispatcher
import com.draberia.dalsaren.common.ktx.ui.clickOnce
import com.draberia.dalsaren.common.ktx.ui.createOnClickListener
import com.draberia.dalsaren.common.net.error.toastOnError
import com.draberia.dalsaren.common.util.EventBus
import com.draberia.dalsaren.common.util.ViewUtil
import com.draberia.dalsaren.common.util.setRoundedBackground
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.DimensionUtil
import com.selrolix.dalsaren.common.base.BaseBottomDialogFragment
import com.selrolix.dalsaren.common.setDrawableRes
import com.selrolix.dalsaren.common.theme.LcTheme
import com.selrolix.dalsaren.common.theme.color.darkColors
import com.selrolix.dalsaren.io.repositories.RecipeMetaRepository
import com.selrolix.dalsaren.model.enum_.getReportReasonTypes
import com.selrolix.dalsaren.model.recipe.PinRecipe
import com.selrolix.dalsaren.persistence.sharedpref.RecipeRegistry
import com.selrolix.dalsaren.shareloginlib.LCShareUntil
import com.selrolix.dalsaren.shareloginlib.getPyqIcon
import com.selrolix.dalsaren.shareloginlib.getQqIcon
import com.selrolix.dalsaren.shareloginlib.getWeiboIcon
import com.selrolix.dalsaren.shareloginlib.getWxIcon
import com.selrolix.dalsaren.shareloginlib.SharePlatformModel
import com.selrolix.dalsaren.ui.recipe.checklist.PinHelper
import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.OnChangePinEvent
import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.OnMuteChangeEvent
import com.selrolix.dalsaren.ui.story.album.StoryAlbumActivity
import com.selrolix.dalsaren.ui.user.checkLogin
import com.selrolix.dalsaren.ui.video.activity.RecipeVideoActivity
import com.selrolix.dalsaren.util.AppUtils
import com.selrolix.dalsaren.util.ToastUtil
import com.selrolix.dalsaren.util.TrackUtil
import com.selrolix.dalsaren.util.getAsyncTaskScheduler
import com.selrolix.dalsaren.util.ktx.setDarkAwareDrawable
import com.selrolix.dalsaren.util.getMainThreadScheduler
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.parcelize.Parcelize

/**
 * 分享
 */
class ShareDialogFragment : BaseBottomDialogFragment() {

    companion object {
        private const val TAG = "RecipeMoreDialogFragment"
    }

    /**
     * Holds the report-request subscriptions from showReportDialog; onDestroy clears it, which
     * disposes any request still in flight.
     */
    private val disposables = CompositeDisposable()
    /**
     * Toggles the pin state off the main thread; its outcome comes back through resultLiveData,
     * which onViewCreated observes.
     */
    private val pinHelper = PinHelper()

    /**
     * Child order sets the vertical order: share row, action row, then cancel. Touching rootView
     * builds all three lazy sections, and building otherLayout reads arg.
     */
    private val rootView: LinearLayout by lazy {
        LinearLayout(context).apply {
            layoutParams = ViewGroup.LayoutParams(ViewUtil.matchParams)
            orientation = LinearLayout.VERTICAL
            addView(shareLayout)
            addView(otherLayout)
            addView(cancelView)
            setRoundedBackground(
                topLeft = DimensionUtil.dpToPxFloat(12).toFloat(),
                topRight = DimensionUtil.dpToPxFloat(12).toFloat()
            )
        }
    }
    /**
     * Filled by generatePlatforms in the order PYQ, Wx, Weibo, QQ, so indices 0 to 3 must stay in
     * step with the numbers passed to performShare by pyq, wx, weibo and qq. It is empty until
     * onViewCreated runs.
     */
    private val sharePlatforms: ArrayList<SharePlatformModel> = arrayListOf()

    /**
     * The first share item gets 20dp of left padding and qq gets 20dp of right padding, so the row
     * has 20dp at both ends and no gap between the items.
     */
    private val pyq: TextView by lazy {
        createItemView(
            getPyqIcon(),
            "朋友圈",
            DimensionUtil.dpToPxInt(20),
            DimensionUtil.dpToPxInt(0)
        ).apply {
            clickOnce {
                performShare(0)
            }
        }
    }

    private val wx: TextView by lazy {
        createItemView(
            getWxIcon(),
            "微信好友",
            DimensionUtil.dpToPxInt(20),
            DimensionUtil.dpToPxInt(0)
        ).apply {
            clickOnce {
                performShare(1)
            }
        }
    }

    private val weibo: TextView by lazy {
        createItemView(
            getWeiboIcon(),
            "微博",
            DimensionUtil.dpToPxInt(20),
            DimensionUtil.dpToPxInt(0)
        ).apply {
            clickOnce {
                performShare(2)
            }
        }
    }

    /**
     * The last share item, so it alone carries the 20dp right padding that closes the row.
     */
    private val qq: TextView by lazy {
        createItemView(
            getQqIcon(),
            "QQ",
            DimensionUtil.dpToPxInt(20),
            DimensionUtil.dpToPxInt(20)
        ).apply {
            clickOnce {
                performShare(3)
            }
        }
    }

    /**
     * Height is 17dp × 4 = 68dp. It only dismisses and posts no event.
     */
    private val cancelView: TextView by lazy {
        TextView(context).apply {
            layoutParams =
                ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DimensionUtil.dpToPxInt(17) * 4)
            text = "取消"
            gravity = Gravity.CENTER
            setTextColor(darkColors.textSecondary)
            textSize = 16f
            setOnClickListener(createOnClickListener {
                dismissAllowingStateLoss()
            })
        }
    }

    /**
     * Each updateMargins call changes only the side it names, so the result is 24dp on top and
     * 36dp on the bottom, with left and right kept as they were.
     */
    private val shareLayout: HorizontalScrollView by lazy {
        HorizontalScrollView(context).apply {
            layoutParams = LinearLayout.LayoutParams(ViewUtil.matchParams).apply {
                updateMargins(top = DimensionUtil.dpToPxInt(24))
                updateMargins(bottom = DimensionUtil.dpToPxInt(36))
            }
            isSmoothScrollingEnabled = true
            LinearLayout(context).apply {
                addView(pyq)
                addView(wx)
                addView(weibo)
                addView(qq)
            }.also {
                addView(it)
            }
        }
    }
    /**
     * Read from the fragment arguments. It must be present before otherLayout is first built,
     * because every flag it checks comes from here.
     */
    private val arg: ShareArgs by args()

    private val otherLayout: HorizontalScrollView by lazy {
        HorizontalScrollView(context).apply {
            layoutParams = LinearLayout.LayoutParams(ViewUtil.matchParams)
            isSmoothScrollingEnabled = true
            LinearLayout(context).also { linearLayout ->
                linearLayout.id = R.id.ll_recipe_mote_button
                val subItems: ArrayList<TextView> = arrayListOf()

                if (arg.canWatch) {
                    subItems.add(
                        createItemView(
                            if (this@ShareDialogFragment.arg.pined) {
                                R.drawable.ic_pined
                            } else {
                                R.drawable.ic_pin
                            },
                            if (arg.pined) {
                                "从浮窗中\n移除"
                            } else {
                                "加入浮窗"
                            },
                            0,
                            0,
                            linearLayout.createOnClickListener { onClickPinView() }
                        ))
                }
                if (arg.volume) {
                    subItems.add(
                        createItemView(
                            if (RecipeRegistry.mute) {
                                R.drawable.ic_volume_off
                            } else {
                                R.drawable.ic_volume_on
                            },
                            if (RecipeRegistry.mute) "音量：关" else "音量: 开"
                            ,
                            0,
                            0,
                            linearLayout.createOnClickListener { onClickSoundView() }
                        ))
                }
                // Copy link and the later "more" item are always added, so subItems always holds
                // at least two views, whatever the flags are.
                subItems.add(
                    createItemView(
                        R.drawable.icon_share_copy,
                        "拷贝链接",
                        0,
                        0,
                        linearLayout.createOnClickListener { onClickCopy() }
                    ))
                if (arg.report) {
                    subItems.add(
                        createItemView(
                            R.drawable.ic_warning,
                            "举报",
                            0,
                            0,
                            linearLayout.createOnClickListener { showReportDialog(); dismissAllowingStateLoss() }
                        ))
                }

                subItems.add(
                    createItemView(
                        R.drawable.icon_share_more,
                        "更多",
                        0,
                        0,
                        linearLayout.createOnClickListener { onClickMore() }
                    ))

                // The first item gets 20dp left and 7dp right, the last gets 7dp left and 20dp
                // right, and the middle ones get 7dp on each side, so neighbours sit 14dp apart.
                // For example, with all flags false there are only copy (20/7) and more (7/20).
                subItems.forEachIndexed { index, v ->
                    if (index == 0) { // 第一个
                        v.setPadding(
                            DimensionUtil.dpToPxInt(20),
                            0,
                            DimensionUtil.dpToPxInt(7),
                            0
                        )
                    } else if (index == subItems.size - 1) { // 最后一个
                        v.setPadding(
                            DimensionUtil.dpToPxInt(7),
                            0,
                            DimensionUtil.dpToPxInt(20),
                            0
                        )
                    } else { // 中间的
                        v.setPadding(
                            DimensionUtil.dpToPxInt(7),
                            0,
                            DimensionUtil.dpToPxInt(7),
                            0
                        )
                    }
                    linearLayout.addView(v)
                }
            }.also {
                addView(it)
            }
        }
    }

    /**
     * The icon is placed above the text with a 12dp gap. Horizontal padding comes from the
     * arguments and may be overwritten later, as the action row does. A null listener leaves the
     * view without a click handler.
     */
    private fun createItemView(
        @DrawableRes imageRes: Int,
        text: String,
        pdLeft: Int = 0,
        pdRight: Int = 0,
        onClickListener: View.OnClickListener? = null,
    ): TextView {
        return TextView(context).apply {
            setDrawableRes(top = imageRes)
            gravity = Gravity.CENTER
            textSize = 12f

            this.text = text

            setTextColor(LcTheme.colors.text)
            setPadding(pdLeft, 0, pdRight, 0)
            compoundDrawablePadding = DimensionUtil.dpToPxInt(12)
            setOnClickListener(onClickListener)
        }
    }

    /**
     * The order of the add calls defines the index each share button uses. WeChat is sent as
     * "mini" when wxPath is non-empty and as "html" otherwise. PYQ receives path, which defaults
     * to an empty string.
     */
    private fun generatePlatforms(
        args: ShareActivityArgs,
        path: String = ""
    ) {
        sharePlatforms.apply {
            add(
                args.model.toPYQ(
                    "朋友圈",
                    "html",
                    args.model.imageUrl,
                    path
                )
            )
            add(
                args.model.toWx(
                    args.wxUserId,
                    args.wxPath,
                    if (args.wxPath.isNotEmpty()) "mini" else "html",
                    args.model.imageBitmap
                )
            )
            add(args.model.toWeibo())
            add(args.model.toQQ())
        }
    }

    /**
     * This is the tracking source, taken from the host activity: "video_container" for the video
     * screen, "story" for the story album, and empty for any other host.
     */
    private val from
        get() = when (context) {
            is RecipeVideoActivity -> "video_container"
            is StoryAlbumActivity -> "story"
            else -> ""
        }

    /**
     * Copies the web page URL and posts a ShareActionEvent built from the QQ share model with the
     * label "url".
     */
    fun onClickCopy() {
        AppUtils.copyToClipboard(arg.shareData.model.webPageUrl)
        EventBus.instance.postEvent(ShareActionEvent(arg.shareData.model.toQQ(), "url"))
        dismissAllowingStateLoss()
    }

    /**
     * Opens the system chooser with the page URL as plain text and the model title as the chooser
     * title, then posts a ShareActionEvent labelled "more".
     */
    fun onClickMore() {
        val model = arg.shareData.model
        val shareIntent = Intent()
        shareIntent.action = Intent.ACTION_SEND
        shareIntent.type = "text/plain"
        shareIntent.putExtra(
            Intent.EXTRA_TEXT,
            model.webPageUrl
        )

        startActivity(
            Intent.createChooser(
                shareIntent,
                model.title
            )
        )
        EventBus.instance.postEvent(ShareActionEvent(model, "more"))
        dismissAllowingStateLoss()
    }

    @SuppressLint("AutoDispose")
    fun onClickPinView() {
        // togglePin runs on serialDispatcher. Dismissal then switches to defaultDispatcher. The
        // toast and the tracking happen in the resultLiveData observer, not here.
        lifecycleScope.launch(serialDispatcher) {
            pinHelper.togglePin(arg.recipeId, PinRecipe(arg.recipeId, imageUrl = arg.imageUrl))
            withContext(defaultDispatcher) {
                dismissAllowingStateLoss()
            }
        }
    }

    fun onClickSoundView() {
        // Flips the shared mute flag first, so the tracked status and OnMuteChangeEvent both carry
        // the new value. For example, if mute was false, the call tracks "off".
        RecipeRegistry.mute = !RecipeRegistry.mute
        TrackUtil
            .trackVolumeSwitch(arg.recipeId, source = from, switchStatus = if (RecipeRegistry.mute) "off" else "on")
        EventBus.instance.postEvent(OnMuteChangeEvent())
        dismissAllowingStateLoss()
    }

    fun performShare(type: Int) {
        // type 0 to 3 selects PYQ, WeChat, Weibo or QQ by the order in generatePlatforms. The
        // event is posted before LCShareUntil.share runs, and the share callback's content is
        // shown as a toast.
        val item = sharePlatforms[type]
        EventBus.instance.postEvent(ShareActionEvent(item, item.nameLabel))
        LCShareUntil.share(
            item, requireActivity()
        ) { model, uiType, content ->
            ToastUtil.show(content)
        }
        dismissAllowingStateLoss()
    }

    /**
     * 弹出举报原因弹框
     */
    fun showReportDialog() {
        // Reporting requires a logged-in user. Without one, nothing is shown.
        if (!checkLogin()) {
            return
        }

        AlertDialog.Builder(context)
            .setItems(getReportReasonTypes()) { dialog, which ->
                if (which != 4) {
                    // The item at index 4 sends no request. Every other index sends noteId with
                    // type "note" and the chosen index as the reason, and shows a thank-you toast
                    // when a result arrives. The list dialog is dismissed in all cases.
                    disposables.add(RecipeMetaRepository
                        .getInstance()
                        .reportNote(arg.noteId, "note", which)
                        .observeOn(getMainThreadScheduler())
                        .subscribeOn(getAsyncTaskScheduler())
                        .toastOnError(1000, "您已经举报过了!")
                        .doOnNext {
                            ToastUtil.show("感谢你的举报，懒饭因你变的更好")
                        }
                        .subscribe())
                }
                dialog?.dismiss()
            }.show()
    }

    /**
     * Re-applies dark-aware drawables to the four share buttons, to every TextView in the action
     * row, and to the cancel view.
     */
    private fun updateView() {
        qq.setDarkAwareDrawable()
        weibo.setDarkAwareDrawable()
        wx.setDarkAwareDrawable()
        pyq.setDarkAwareDrawable()

        // Looked up by the id set while otherLayout was built, so optional items that were added
        // are covered as well.
        val group = otherLayout.findViewById<ViewGroup>(R.id.ll_recipe_mote_button)
        val childCount = group.childCount
        for (i in 0 until childCount) {
            (group.getChildAt(i) as? TextView)?.setDarkAwareDrawable()
        }
        cancelView.setDarkAwareDrawable()
    }

    /**
     * Returns the lazily built root. The first call here is what builds every section and reads
     * arg.
     */
    override fun createView(): View? {
        return rootView
    }

    override fun onDarkModeChanged(darkMode: Boolean) {
        super.onDarkModeChanged(darkMode)
        updateView()
    }

    /**
     * Clearing the disposables before super disposes any pending report request while the fragment
     * still exists.
     */
    override fun onDestroy() {
        disposables.clear()
        super.onDestroy()
    }

    /**
     * The flags decide which optional action items appear. shareData has no default and must
     * always be supplied.
     */
    @Parcelize
    data class ShareArgs(
        val recipeId: String = "",
        val imageUrl: String = "",
        val pined: Boolean = false,
        val canWatch: Boolean = false,
        val shareData: ShareActivityArgs,
        val report: Boolean = false,
        val volume: Boolean = false,
        val noteId: String = "",
    ) : Parcelable

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This must run before any share click, because performShare indexes into the list it
        // fills.
        generatePlatforms(arg.shareData)
        pinHelper.resultLiveData.observe(viewLifecycleOwner) {
            ToastUtil.showLong(it.second)
            if (it.first == 1)
                EventBus.instance.postEvent(OnChangePinEvent())
            if (it.first == 1 && it.third) {
                if (context is RecipeVideoActivity) {
                    TrackUtil
                        .trackAddTodo("video_container", arg.recipeId)
                }
                if (context is StoryAlbumActivity) {
                    TrackUtil
                        .trackAddTodo("story", arg.recipeId)
                }
            }
        }
    }

    /**
     * Asks for a wrap-content peek height, so the sheet opens at the height of its content.
     */
    override fun getPeekHeight(): Int {
        return ViewGroup.LayoutParams.WRAP_CONTENT
    }
}
