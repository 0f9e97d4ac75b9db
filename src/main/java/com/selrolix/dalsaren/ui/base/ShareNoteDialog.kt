/*
 * Renders a note as a shareable image card and hands the result to a caller. It inflates one of
 * three layouts depending on whether the note has an image and comment text. It fills in the
 * avatar, name, recipe title, comment, main image and a QR code for the note's URL, then waits
 * with an RxJava zip until the asynchronous loads finish. After that it snapshots the card's root
 * view into a bitmap, saves it to a file off the main thread, dismisses itself and passes the
 * bitmap and saved path to the callback from setOnGetBitmap. The expected order is newInstance,
 * then setOnGetBitmap, then showing the dialog; onCreate, onCreateDialog and onCreateView then run
 * in that order.
 */
package com.selrolix.dalsaren.ui.base

import android.annotation.SuppressLint
import android.app.Dialog
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView

import androidx.annotation.Keep
import androidx.core.view.ViewCompat
import androidx.core.view.drawToBitmap
import androidx.fragment.app.DialogFragment

import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import com.draberia.dalsaren.common.util.autoDispose
import com.draberia.dalsaren.common.util.screenWidth
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.infrastructure.LCTextView
import com.selrolix.dalsaren.io.engine.image.ImageLoader
import com.selrolix.dalsaren.util.BitmapUtils
import com.selrolix.dalsaren.util.LCLogger
import com.selrolix.dalsaren.util.QRCodeUtil
import com.selrolix.dalsaren.util.ioScheduler
import com.selrolix.dalsaren.util.mainScheduler

import io.reactivex.Observable

@Keep
class ShareNoteDialog : DialogFragment() {
    /**
     * Set only in onCreate, when the arguments hold a ShareNoteInfo. onCreateView checks
     * isInitialized before it reads this.
     */
    private lateinit var info: ShareNoteInfo

    /**
     * Created on first use and passed to every autoDispose call, so pending loads and the snapshot
     * are tied to this fragment's lifecycle.
     */
    private val scope: AndroidLifecycleScopeProvider by lazy {
        AndroidLifecycleScopeProvider.from(this@ShareNoteDialog)
    }

    /**
     * Starts as a no-op, so a finished snapshot is discarded if no callback was set through
     * setOnGetBitmap.
     */
    private var onGetBitmap: (Bitmap, String) -> Unit = { _, _ -> }

    companion object {
        /**
         * 生成图片的名字
         */
        const val PIC_NAME = "ShareNoteDialog_shareNote"

        /**
         * The info is stored in the fragment arguments instead of a field, so onCreate can read it
         * back from the Bundle.
         */
        fun newInstance(info: ShareNoteInfo): ShareNoteDialog {
            val dialog = ShareNoteDialog()
            val bundle = Bundle()
            bundle.putParcelable(SHARE_NOTE_INFO, info)
            dialog.arguments = bundle
            return dialog
        }
        private const val TAG = "DraroDorShareDialog"
        private const val SHARE_NOTE_INFO = "ShareNoteInfo"
    }



    /**
     * Runs after all images have loaded. It draws rootView on the main thread, saves the file off it,
     * and then dismisses and reports on the main thread. Errors are only logged.
     */
    private fun drawToBitmap(rootView: View) {
        // Waits 200 ms after the image views have received their bitmaps, then takes the snapshot.
        rootView.postDelayed(
            {
                autoDispose(
                    Observable.create<Bitmap> {
                        // If the view has not been laid out, the emitter returns without emitting
                        // or completing, so neither dismiss nor the callback runs.
                        if (!ViewCompat.isLaidOut(rootView)) {
                            return@create
                        }
                        // RGB_565 uses 2 bytes per pixel and has no alpha. A 1080x1920 card takes
                        // 2,073,600 × 2 = 4,147,200 bytes, about half of what ARGB_8888 would
                        // need.
                        val bitmap = rootView.drawToBitmap(Bitmap.Config.RGB_565)
                        it.onNext(bitmap)
                        it.onComplete()
                    }.subscribeOn(mainScheduler())
                        .observeOn(ioScheduler())
                        .map { bitmap -> Pair(bitmap, BitmapUtils.saveToFile(bitmap, PIC_NAME)) }
                        .observeOn(mainScheduler()),
                    scope
                )
                    .subscribe({ pair ->
                        dismissAllowingStateLoss()
                        // dismissAllowingStateLoss runs first and does not throw if the state has
                        // already been saved. The callback then receives the bitmap and the value
                        // returned by saveToFile.
                        onGetBitmap(pair.first, pair.second)
                    }, {
                        // Failures are only logged, including a failed save in the map step. The
                        // invisible dialog then stays attached, and no callback is made.
                        LCLogger.d(TAG, it.toString())
                    })
            },
            200
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Applies the rounded-top-corner dialog theme before the dialog is created.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DalsaRen_Theme_RoundedTopCornerDialog)
        val info = arguments?.getParcelable<ShareNoteInfo>(SHARE_NOTE_INFO)
        if (info == null) {
            // With no info, the fragment dismisses right away and leaves info uninitialized, so
            // onCreateView returns null.
            dismiss()
        } else {
            this.info = info
            LCLogger.d(TAG, info.toString())
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.window?.apply {
            // Runs only on API 22 and above. The window draws its own system bar backgrounds and
            // lays out under a transparent status bar.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
                decorView.fitsSystemWindows = true
                statusBarColor = Color.TRANSPARENT
            }
            // Hides the whole window, so the user never sees the card that is being rendered.
            decorView.visibility = View.INVISIBLE
        }
        return dialog
    }

    @SuppressLint("SetTextI18n")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Guards against the missing-argument case from onCreate, where dismiss has already been
        // requested.
        if (!this::info.isInitialized) return null
        // Inside this block, "this" is the length of imageUrl. An empty imageUrl picks the
        // text-only layout whatever noteContent holds. A non-empty imageUrl with empty noteContent
        // picks the image-only layout. Any other case uses the full layout. For example, an
        // imageUrl of "a.jpg" with a noteContent of "" goes to the second branch.
        with(info.imageUrl.length) {
            when {

                this == 0 -> {
                    // 无图
                    val view = inflater.inflate(R.layout.layout_share_note_text_only, container, false)

                    val layout = view.findViewById<View>(R.id.fl_root)
                    val image1 = view.findViewById<ImageView>(R.id.iv_avatar)
                    val text11 = view.findViewById<LCTextView>(R.id.tv_name)
                    val text21 = view.findViewById<LCTextView>(R.id.tv_recipe_title)
                    val text31 = view.findViewById<LCTextView>(R.id.tv_user_comment)
                    val image3 = view.findViewById<ImageView>(R.id.iv_qr_code)

                    ImageLoader.get().load(info.avatar, image1)
                    text11.text = "${info.name} 做过"
                    text21.text = info.recipeTitle
                    text31.text = info.noteContent

                    // Posting waits for layout, so the QR code is created at the ImageView's
                    // measured width and height instead of 0 × 0.
                    image3.post {
                        image3.setImageBitmap(QRCodeUtil.createQRCode(info.url, image3.width, image3.height))
                    }

                    // A second QR bitmap is made here only to signal readiness to zip. If
                    // createQRCode returns null, nothing is emitted, so zip never fires and no
                    // snapshot is taken.
                    val qrCode =
                        Observable.create<Bitmap> {
                            val qrCodeBitmap = QRCodeUtil.createQRCode(info.url, image3.width, image3.height)
                                ?: return@create
                            it.onNext(qrCodeBitmap)
                            it.onComplete()
                        }
                    val avatar =
                        Observable.create<Bitmap> {
                            // The avatar is loaded a second time with a callback. The item is
                            // emitted only when the loader calls back, so the snapshot waits for
                            // the avatar.
                            ImageLoader.get().load(image1, info.avatar) { bitmap ->
                                it.onNext(bitmap)
                                it.onComplete()
                            }
                        }

                    // Posting delays the subscription until after layout, so image3 has its final
                    // size when qrCode runs on the main scheduler.
                    layout.post {
                        // zip emits once, after each source has emitted one item. The pair it
                        // builds is never read; its emission only triggers drawToBitmap.
                        autoDispose(
                            Observable.zip(
                                qrCode,
                                avatar
                            ) { qrCodeBitmap, avatarBitmap ->
                                return@zip Pair(qrCodeBitmap, avatarBitmap)
                            }
                                .subscribeOn(mainScheduler())
                                .observeOn(mainScheduler()),
                            scope
                        )
                            .subscribe(
                                {
                                    drawToBitmap(layout)
                                },
                                {
                                    LCLogger.d(TAG, it.toString())
                                }
                            )
                    }
                    view
                }
                info.noteContent.length == 0 -> {
                    // 只有图片
                    val view = inflater.inflate(R.layout.layout_share_note_image_only, container, false)

                    val layout = view.findViewById<View>(R.id.fl_root)
                    val image1 = view.findViewById<ImageView>(R.id.iv_avatar)
                    val text11 = view.findViewById<LCTextView>(R.id.tv_name)
                    val text12 = view.findViewById<LCTextView>(R.id.tv_recipe_title)
                    val image2 = view.findViewById<ImageView>(R.id.iv_image)
                    val image3 = view.findViewById<ImageView>(R.id.iv_qr_code)

                    ImageLoader.get().load(info.avatar, image1)
                    // The image height follows the image's width-to-height ratio at full screen
                    // width. For example, a width of 1080 with imageWhScale 1.5 gives 720 px.
                    image2.layoutParams.height = (view.context.screenWidth().div(info.imageWhScale)).toInt()
                    text11.text = "${info.name} 做过"
                    text12.text = info.recipeTitle

                    image3.post {
                        image3.setImageBitmap(QRCodeUtil.createQRCode(info.url, image3.width, image3.height))
                    }

                    // 一共三个异步
                    val mainImage =
                        Observable.create<Bitmap> {
                            // The bitmap is set on the view before the item is emitted, so the
                            // main image is already in place when the snapshot runs.
                            ImageLoader.get().load(image2, info.imageUrl) { bitmap ->
                                image2.setImageBitmap(bitmap)
                                it.onNext(bitmap)
                                it.onComplete()
                            }
                        }
                    val qrCode =
                        Observable.create<Bitmap> {
                            val qrCodeBitmap = QRCodeUtil.createQRCode(info.url, image3.width, image3.height)
                                ?: return@create
                            it.onNext(qrCodeBitmap)
                            it.onComplete()
                        }
                    val avatar =
                        Observable.create<Bitmap> {
                            ImageLoader.get().load(image1, info.avatar) { bitmap ->
                                it.onNext(bitmap)
                                it.onComplete()
                            }
                        }

                    // This works like the text-only branch, but zip also waits for the main image,
                    // whose value it ignores.
                    layout.post {
                        autoDispose(
                            Observable.zip(
                                qrCode,
                                avatar,
                                mainImage
                            ) { qrCodeBitmap, avatarBitmap, _ ->
                                return@zip Pair(qrCodeBitmap, avatarBitmap)
                            }
                                .subscribeOn(mainScheduler())
                                .observeOn(mainScheduler()),
                            scope
                        )
                            .subscribe(
                                {
                                    drawToBitmap(layout)
                                },
                                {
                                    LCLogger.d(TAG, it.toString())
                                }
                            )
                    }
                    view
                }
                else -> {
                    // 有图有心得
                    val view = inflater.inflate(R.layout.layout_share_note_all, container, false)

                    val layout = view.findViewById<View>(R.id.fl_root)
                    val image2 = view.findViewById<ImageView>(R.id.iv_image)
                    val image1 = view.findViewById<ImageView>(R.id.iv_avatar)
                    val text11 = view.findViewById<LCTextView>(R.id.tv_name)
                    val text12 = view.findViewById<LCTextView>(R.id.tv_recipe_title)
                    val text21 = view.findViewById<LCTextView>(R.id.tv_user_comment)
                    val image3 = view.findViewById<ImageView>(R.id.iv_qr_code)

                    // The height is set before the image loads, so the card's layout does not
                    // change when the bitmap arrives.
                    image2.layoutParams.height = (view.context.screenWidth().div(info.imageWhScale)).toInt()
                    ImageLoader.get().load(info.avatar, image1)
                    text11.text = "${info.name} 做过"
                    text12.text = info.recipeTitle
                    text21.text = info.noteContent

                    image3.post {
                        image3.setImageBitmap(QRCodeUtil.createQRCode(info.url, image3.width, image3.height))
                    }

                    // 一共三个异步
                    val mainImage =
                        Observable.create<Bitmap> {
                            // As in the image-only branch, the view receives the bitmap before zip
                            // can fire.
                            ImageLoader.get().load(image2, info.imageUrl) { bitmap ->
                                image2.setImageBitmap(bitmap)
                                it.onNext(bitmap)
                                it.onComplete()
                            }
                        }
                    val qrCode =
                        Observable.create<Bitmap> {
                            val qrCodeBitmap = QRCodeUtil.createQRCode(info.url, image3.width, image3.height)
                                ?: return@create
                            it.onNext(qrCodeBitmap)
                            it.onComplete()
                        }
                    val avatar =
                        Observable.create<Bitmap> {
                            ImageLoader.get().load(image1, info.avatar) { bitmap ->
                                it.onNext(bitmap)
                                it.onComplete()
                            }
                        }

                    // zip waits for the QR code, the avatar and the main image before the snapshot
                    // is taken.
                    layout.post {
                        autoDispose(
                            Observable.zip(
                                qrCode,
                                avatar,
                                mainImage
                            ) { qrCodeBitmap, avatarBitmap, _ ->
                                return@zip Pair(qrCodeBitmap, avatarBitmap)
                            }
                                .subscribeOn(mainScheduler())
                                .observeOn(mainScheduler()),
                            scope
                        )
                            .subscribe(
                                {
                                    drawToBitmap(layout)
                                },
                                {
                                    LCLogger.d(TAG, it.toString())
                                }
                            )
                    }
                    view
                }
            }
        }
    }

    /**
     * Call this before the snapshot finishes. The callback runs on the main thread after the
     * dialog is dismissed and receives the bitmap and the saved file path.
     */
    fun setOnGetBitmap(callback: (Bitmap, String) -> Unit) {
        onGetBitmap = callback
    }
}
