/*
 * Shows a bottom sheet of share and recipe actions, built entirely in code instead of inflated
 * from a layout. A vertical root holds a scrolling share row, a scrolling row of other actions,
 * and a cancel label, and every view is created lazily the first time onCreateView touches
 * rootView. Share buttons pick an entry from shareModels by index, and onViewCreated fills that
 * list from the parcelled arguments in a matching order. Each action then updates RecipeRegistry,
 * posts an EventBus event, or runs PinHelper off the main thread, and it dismisses the sheet once
 * the action is handled.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle.video

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import com.airbnb.mvrx.args
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.selrolix.dalsaren.Constants
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.dip
import com.selrolix.dalsaren.common.dipFloat
import com.selrolix.dalsaren.common.onClick
import com.selrolix.dalsaren.common.setDrawables
import com.draberia.dalsaren.common.util.EventBus
import com.draberia.dalsaren.common.util.ViewUtil
import com.selrolix.dalsaren.common.util.addChild
import com.selrolix.dalsaren.common.util.applyBackground
import com.selrolix.dalsaren.common.util.setChild
import com.selrolix.dalsaren.model.recipe.PinRecipe
import com.selrolix.dalsaren.persistence.sharedpref.RecipeRegistry
import com.selrolix.dalsaren.shareloginlib.LCShareUntil
import com.selrolix.dalsaren.shareloginlib.SharePlatformModel
import com.selrolix.dalsaren.ui.base.ShareActionEvent
import com.selrolix.dalsaren.ui.base.ShareActivityArgs
import com.selrolix.dalsaren.ui.main.story.album.StoryAlbumActivity
import com.selrolix.dalsaren.ui.recipe.checklist.PinHelper
import com.selrolix.dalsaren.util.AppUtils
import com.selrolix.dalsaren.util.ToastUtil
import com.selrolix.dalsaren.util.TrackUtil
import com.selrolix.dalsaren.util.ioScheduler
import com.selrolix.dalsaren.util.mainScheduler
import com.selrolix.dalsaren.util.registerTo
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import kotlin.properties.ReadOnlyProperty

/**
 * The arguments must be set before the view is created, because building the rows reads arg.
 */
class RecipeMoreDialogFragment : BottomSheetDialogFragment() {

    /**
     * Holds the pin subscription so that onDestroy can cancel pinning work that is still pending.
     */
    private val disposables = CompositeDisposable()

    /**
     * Reports each pin result through mutableLiveData, which onViewCreated observes, so
     * clickPinView itself ignores the value it gets back.
     */
    private val pinHelper = PinHelper()

    /**
     * Arguments passed in the fragment's Bundle and read through the args() delegate; shareData
     * may be null in the type, but several actions dereference it with !!.
     */
    data class RecipeMoreDialogFragmentArgs(
        val recipeId: String?,
        val imageUrl: String?,
        val pined: Boolean,
        val canWatch: Boolean,
        val shareData: ShareActivityArgs?
    ) : Parcelable {
        // Reads the fields in exactly the order writeToParcel writes them, so reordering one side
        // without the other would shift every later value; each Boolean comes back as true for any
        // non-zero int.
        constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            parcel.readSerializable() as ShareActivityArgs?
        )

        // Booleans are written as ints, so pined = true becomes 1 and canWatch = false becomes 0.
        // shareData goes through Serializable, which ShareActivityArgs therefore has to support.
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(recipeId)
            parcel.writeString(imageUrl)
            parcel.writeInt(if (pined) 1 else 0)
            parcel.writeInt(if (canWatch) 1 else 0)
            parcel.writeSerializable(shareData)
        }

        override fun describeContents(): Int {
            return 0
        }

        // Android locates a Parcelable's creator through a static field named CREATOR, and a
        // companion object with that name supplies it.
        companion object CREATOR : Parcelable.Creator<RecipeMoreDialogFragmentArgs> {
            override fun createFromParcel(parcel: Parcel): RecipeMoreDialogFragmentArgs {
                return RecipeMoreDialogFragmentArgs(parcel)
            }

            override fun newArray(size: Int): Array<RecipeMoreDialogFragmentArgs?> {
                return arrayOfNulls(size)
            }
        }

    }

    /**
     * Resolves the Parcelable arguments from the fragment's arguments on first access, so reading
     * arg before arguments are attached fails.
     */
    private val argDelegate: ReadOnlyProperty<RecipeMoreDialogFragment, RecipeMoreDialogFragmentArgs> =
        args()
    private val arg: RecipeMoreDialogFragmentArgs by argDelegate

    /**
     * NONE mode skips locking because every view is built on the main thread. The first access
     * builds the share row, the other row and the cancel view in that order, and addView order
     * sets their top-to-bottom order.
     */
    private val rootViewLazy = lazy(LazyThreadSafetyMode.NONE) {
        LinearLayout(context).also {
            it.layoutParams = ViewGroup.LayoutParams(ViewUtil.MATCH_WRAP())
            it.orientation = LinearLayout.VERTICAL
            it.addView(shareLayout)
            it.addView(otherLayout)
            it.addView(cancelView)
            it.id = View.generateViewId()
        }
    }
    private val rootView by rootViewLazy

    /**
     * The first item in the share row gets 20dp left padding, while the inner items get 15dp. Its
     * index 0 must match the first model added in addShareModels.
     */
    private val pyqLazy = lazy(LazyThreadSafetyMode.NONE) {
        createMenuItem(
            icon = R.drawable.share_friends,
            text = "朋友圈",
            paddingLeft = 20.dip(),
            paddingRight = 0.dip()
        ).also {
            it.setOnClickListener(it.onClick {
                performShare(0)
            })
            it.id = View.generateViewId()
        }
    }
    private val pyq by pyqLazy

    /**
     * Index 1 selects the second model added in addShareModels, which is the one built by
     * createSmallProgramShare.
     */
    private val wxLazy = lazy(LazyThreadSafetyMode.NONE) {
        createMenuItem(
            icon = R.drawable.share_wx,
            text = "微信好友",
            paddingLeft = 15.dip(),
            paddingRight = 0.dip()
        ).also {
            it.setOnClickListener(it.onClick {
                performShare(1)
            })
            it.id = View.generateViewId()
        }
    }
    private val wx by wxLazy

    /**
     * Index 2 selects the model returned by createWeiboShare.
     */
    private val weiboLazy = lazy(LazyThreadSafetyMode.NONE) {
        createMenuItem(
            icon = R.drawable.share_weibo,
            text = "微博",
            paddingLeft = 15.dip(),
            paddingRight = 0.dip()
        ).also {
            it.setOnClickListener(it.onClick {
                performShare(2)
            })
            it.id = View.generateViewId()
        }
    }
    private val weibo by weiboLazy

    /**
     * Index 3 selects the model from createQQShare. As the last item in the row, it gets 20dp
     * right padding.
     */
    private val qqLazy = lazy(LazyThreadSafetyMode.NONE) {
        createMenuItem(
            icon = R.drawable.share_qq,
            text = "QQ",
            paddingLeft = 15.dip(),
            paddingRight = 20.dip()
        ).also {
            it.setOnClickListener(it.onClick {
                performShare(3)
            })
            it.id = View.generateViewId()
        }
    }
    private val qq by qqLazy

    /**
     * Its height is four times 17.dip(). dismissAllowingStateLoss lets a tap close the sheet even
     * after the state has been saved, where a plain dismiss would throw.
     */
    private val cancelViewLazy = lazy(LazyThreadSafetyMode.NONE) {
        TextView(context).also {
            it.layoutParams = ViewGroup.LayoutParams(ViewUtil.matchParent(), 17.dip() * 4)
            it.text = "取消"
            it.gravity = Gravity.CENTER
            it.setTextColor(Constants.blackColor())
            it.textSize = 16f
            it.setOnClickListener(it.onClick {
                dismissAllowingStateLoss()
            })
            it.id = View.generateViewId()
        }
    }
    private val cancelView by cancelViewLazy

    /**
     * Sets a 24dp margin above the share row and 36dp below it. The inner LinearLayout is
     * horizontal by default, so the four items sit side by side and scroll when the screen is too
     * narrow.
     */
    private val shareLayoutLazy = lazy(LazyThreadSafetyMode.NONE) {
        HorizontalScrollView(context).also {
            it.layoutParams = LinearLayout.LayoutParams(ViewUtil.MATCH_WRAP()).also { params ->
                params.setMargins(0, 24.dip(), 0, 36.dip())
            }
            it.setSmoothScrollingEnabled(true)
            val child = LinearLayout(it.context).also {
                it.addView(pyq)
                it.addView(wx)
                it.addView(weibo)
                it.addView(qq)
            }
            it.setChild(child)
            it.id = View.generateViewId()
        }
    }
    private val shareLayout by shareLayoutLazy

    /**
     * Its content is decided once, when the row is first built. When canWatch is set, the row
     * holds a pin item and then a mute item; otherwise only the mute item appears and takes the
     * 20dp edge padding. Copy and more always follow, and more ends the row with 20dp right
     * padding.
     */
    private val otherLayoutLazy = lazy(LazyThreadSafetyMode.NONE) {
        HorizontalScrollView(context).also {
            it.layoutParams = LinearLayout.LayoutParams(ViewUtil.MATCH_WRAP())
            it.setSmoothScrollingEnabled(true)
            val child = LinearLayout(it.context).also {
                if (arg.canWatch) {
                    it.addChild(
                        createMenuItem(
                            icon = if (arg.pined) R.drawable.pined else R.drawable.can_pin,
                            text = if (arg.pined) "从浮窗中\n移除" else "加入浮窗",
                            paddingLeft = 20.dip(),
                            paddingRight = 0.dip(),
                            listener = it.onClick {
                                clickPinView()
                            }
                        )
                    )

                    it.addChild(
                        createMenuItem(
                            icon = if (RecipeRegistry.isMuted) R.drawable.mute_on else R.drawable.mute_off,
                            text = if (RecipeRegistry.isMuted) "音量：关" else "音量: 开",
                            paddingLeft = 15.dip(),
                            paddingRight = 0.dip(),
                            listener = it.onClick {
                                toggleMute()
                            }

                        )
                    )
                } else {
                    it.addChild(
                        createMenuItem(
                            icon = if (RecipeRegistry.isMuted) R.drawable.mute_on else R.drawable.mute_off,
                            text = if (RecipeRegistry.isMuted) "音量：关" else "音量: 开",
                            paddingLeft = 20.dip(),
                            paddingRight = 0.dip(),
                            listener = it.onClick {
                                toggleMute()
                            }
                        )
                    )
                }
                it.addChild(
                    createMenuItem(
                        icon = R.drawable.copy_link,
                        text = "拷贝链接",
                        paddingLeft = 15.dip(),
                        paddingRight = 0.dip(),
                        listener = it.onClick {
                            copyLink()
                        }
                    )
                )
                it.addChild(
                    createMenuItem(
                        icon = R.drawable.more,
                        text = "更多",
                        paddingLeft = 15.dip(),
                        paddingRight = 20.dip(),
                        listener = it.onClick {
                            shareMore()
                        }
                    )
                )
            }
            it.setChild(child)
            it.id = View.generateViewId()
        }
    }

    private val otherLayout by otherLayoutLazy

    /**
     * Flips the stored flag first, so tracking reports the new state; for example, a flag that was
     * false becomes true and is sent as "off". Listeners learn of the change through
     * OnMuteChangeEvent, and then the sheet closes.
     */
    private fun toggleMute() {
        RecipeRegistry.isMuted = !RecipeRegistry.isMuted
        TrackUtil.sendClickEvent(
            arg.recipeId,
            source = getArgs(),
            value = if (RecipeRegistry.isMuted) "off" else "on"
        )
        EventBus.get().postEvent(OnMuteChangeEvent())
        dismissAllowingStateLoss()
    }

    /**
     * Runs pinRecipe on the IO scheduler and ignores the emitted value. The toast, events and
     * dismissal come from the mutableLiveData observer that onViewCreated registers.
     */
    @SuppressLint("AutoDispose")
    private fun clickPinView() {
        Observable.fromCallable {
            pinHelper.pinRecipe(
                arg.recipeId,
                PinRecipe(
                    arg.recipeId,
                    imageUrl = arg.imageUrl
                )
            )
        }
            .subscribeOn(ioScheduler())
            .observeOn(mainScheduler())
            .subscribe { }
            .registerTo(disposables)
    }

    /**
     * Opens the system chooser with a plain-text ACTION_SEND whose text is shareText and whose
     * title is the share title. It then posts a ShareActionEvent tagged "more", and it requires
     * arg.shareData to be non-null.
     */
    private fun shareMore() {
        val shareData = arg.shareData!!.model
        val intent = Intent()
        intent.action = Intent.ACTION_SEND
        intent.type = "text/plain"
        intent.putExtra(Intent.EXTRA_TEXT, shareData.shareText)
        startActivity(Intent.createChooser(intent, ((shareData.title))))
        EventBus.get().postEvent(ShareActionEvent(shareData, "more"))
        dismissAllowingStateLoss()

    }

    /**
     * Puts shareText on the clipboard and posts a ShareActionEvent tagged "url"; like shareMore,
     * it needs non-null shareData.
     */
    private fun copyLink() {
        AppUtils.copyTextToClipboard(arg.shareData!!.model.shareText)
        EventBus.get().postEvent(ShareActionEvent(arg.shareData!!.model, "url"))
        dismissAllowingStateLoss()
    }

    /**
     * clear() disposes the pending pin work while leaving the container usable.
     */
    override fun onDestroy() {
        disposables.clear()
        super.onDestroy()
    }

    /**
     * Looks up the Material bottom sheet container and its outside-touch view through the dialog's
     * delegate. Only when both exist does it give rootView a white background with the 5dp float
     * arguments, and this repeats on every start.
     */
    override fun onStart() {
        super.onStart()
        val parent = dialog as? BottomSheetDialog
        if (parent != null) {
            val designBottomSheet =
                parent.delegate.findViewById<FrameLayout>(androidx.navigation.ui.R.id.design_bottom_sheet)
            val touchOutside = parent.delegate.findViewById<View>(androidx.navigation.ui.R.id.touch_outside)
            if (designBottomSheet != null && touchOutside != null) {
                rootView.applyBackground(
                    Color.WHITE, 0f, 5.dipFloat(), 5.dipFloat(), 0f, 0f
                )
            }
        }
    }

    /**
     * Adds the share models before any share button can be clicked. Because shareModels is never
     * cleared, indexes 0 to 3 keep pointing at the first four entries added.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        addShareModels(arg.shareData!!)
        // Destructures each result into toastId, msg and pin, using the fragment as the lifecycle
        // owner. msg is always shown, and the sheet closes on every result.
        pinHelper.mutableLiveData.observe(this, Observer { (toastId, msg, pin) ->
            ToastUtil.showMessage(msg)
            // This passes only when toastId is 1. Then OnChangePinEvent is posted, and when pin is
            // true a pin event is tracked with a source chosen by the host activity type.
            if (toastId != -1 && toastId == 1) {
                EventBus.get().postEvent(OnChangePinEvent())
                if (pin) {
                    if (context is RecipeVideoActivity) {
                        TrackUtil.sendPinEvent("video_container", arg.recipeId)
                    }
                    if (context is StoryAlbumActivity) {
                        TrackUtil.sendPinEvent("story", arg.recipeId)
                    }
                }
            }
            dismissAllowingStateLoss()
        })
    }

    /**
     * Names the tracking source from the host activity: "video_container" for RecipeVideoActivity,
     * "story" for StoryAlbumActivity, and an empty label for any other host. toggleMute uses it.
     */
    private fun getArgs() = if (context is RecipeVideoActivity) {
        "video_container"
    } else if (context is StoryAlbumActivity) {
        "story"
    } else {
        ""
    }

    /**
     * Returns the lazily built rootView instead of inflating anything, and this first access
     * builds every row. The narrower LinearLayout return type is allowed as a covariant override.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): LinearLayout {
        return rootView
    }

    /**
     * Shares only when READ_EXTERNAL_STORAGE is already granted. Otherwise it shows a toast and
     * leaves the sheet open without asking for the permission. The share callback's message is
     * shown as a toast.
     */
    private fun performShare(i: Int) {
        if (ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.READ_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            val shareModel = shareModels[i]
            LCShareUntil.share(shareModel, requireActivity()) { _, _, msg ->
                ToastUtil.show(msg)
            }
            dismissAllowingStateLoss()
        } else {
            ToastUtil.show("请打开存储权限")
        }
    }

    /**
     * Stacks the icon above the text with a 12dp gap at 12sp. Only horizontal padding varies, so
     * callers set 20dp on the row edges and 15dp between items. The share items pass no listener
     * and attach one afterwards.
     */
    private fun createMenuItem(
        @DrawableRes icon: Int,
        text: String,
        paddingLeft: Int,
        paddingRight: Int,
        listener: View.OnClickListener? = null,
    ): TextView {
        return TextView(context).also {
            it.setDrawables(top = icon)
            it.gravity = Gravity.CENTER
            it.textSize = 12f
            it.text = text
            it.setTextColor(Constants.blackColor())
            it.setPadding(paddingLeft, 0, paddingRight, 0)
            it.setCompoundDrawablePadding(12.dip())
            it.setOnClickListener(listener)
        }
    }


    /**
     * The add order sets the indexes 0 to 3 that performShare uses, so changing it changes which
     * model each share button sends. onViewCreated never passes topicPageUrl, so the WX share
     * always gets the default.
     */
    private fun addShareModels(
        mShareArgs: ShareActivityArgs,
        topicPageUrl: String = ""
    ) {
        shareModels.add(
            mShareArgs.model.createWXShare(
                "朋友圈",
                "html",
                mShareArgs.model.updateShareDetailByWX(),
                topicPageUrl,
            )
        )

        shareModels.add(
            mShareArgs.model.createSmallProgramShare(
                mShareArgs.wxUserId,
                mShareArgs.wxPath,
                "mini"
            )
        )

        shareModels.add(mShareArgs.model.createWeiboShare())
        shareModels.add(mShareArgs.model.createQQShare())

    }


    /**
     * Starts empty when the fragment is constructed, and only addShareModels fills it, four
     * entries per call.
     */
    private val shareModels: MutableList<SharePlatformModel> = mutableListOf()

    companion object
}
