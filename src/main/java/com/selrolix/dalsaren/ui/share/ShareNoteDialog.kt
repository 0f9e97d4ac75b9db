/*
 * Renders a shareable note card inside a full-screen dialog and hands the captured image back to
 * the caller. onCreate reads a ShareNoteInfo from the fragment arguments. onCreateView then picks
 * one of three layouts by whether the note has a picture and text, fills in avatar, name, title
 * and QR code, and zips Observables for the QR bitmap and each image load. Once all of them have
 * emitted, drawToBitmap waits 200 ms, draws the card container, saves it as a PNG off the main
 * thread, dismisses the dialog and passes the bitmap and the saveAsPng result to onGetBitmap. The
 * decor view stays invisible, so the card is laid out for capture without its content being shown.
 */
package com.selrolix.dalsaren.ui.share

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
import com.draberia.dalsaren.common.util.autoDisposeObservable
import com.draberia.dalsaren.common.util.screenWidth
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.infrastructure.LCTextView
import com.selrolix.dalsaren.io.engine.image.ImageLoader
import com.selrolix.dalsaren.util.BitmapUtils
import com.selrolix.dalsaren.util.LCLogger
import com.selrolix.dalsaren.util.QRCodeUtil
import com.selrolix.dalsaren.util.getAsyncTaskScheduler
import com.selrolix.dalsaren.util.getMainThreadScheduler
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function3

@Keep
class ShareNoteDialog : DialogFragment() {

    /**
     * Set only in onCreate from the SHARE_NOTE_INFO argument; it stays uninitialized when that
     * argument is missing, which onCreateView checks before touching it.
     */
    private lateinit var info: ShareNoteInfo

    /**
     * Receives the captured card and the value returned by BitmapUtils.saveAsPng, on the main
     * thread, right after dismissal; it must be assigned before the capture finishes, or the no-op
     * default drops the result.
     */
    var onGetBitmap: (Bitmap, String) -> Unit = { _, _ -> }

    /**
     * Lazy, so the provider is built from the fragment's lifecycle only when a subscription first
     * needs it; autoDisposeObservable uses it to dispose the chains at the matching lifecycle
     * event.
     */
    private val scope by lazy { AndroidLifecycleScopeProvider.from(this) }

    @SuppressLint("SetTextI18n")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // When the argument is missing, onCreate dismisses without setting info; returning null
        // here gives the dialog no content instead of throwing on the lateinit property.
        if (!this::info.isInitialized) return null

        // The layout depends on whether the note has a picture and whether it has text
        if (info.imageUrl.isEmpty()) {
            // No picture: this layout shows the note text with avatar, name, title and QR code,
            // and only the QR code and the avatar gate the capture.
            val dialogView = inflater.inflate(R.layout.dialog_share_dish, container, false)
            val imageContainer = dialogView.findViewById<View>(R.id.container)
            val ivAvatar = dialogView.findViewById<ImageView>(R.id.iv_head_shared)
            val tvName = dialogView.findViewById<LCTextView>(R.id.tv_username_shared)
            val tvTitle = dialogView.findViewById<LCTextView>(R.id.tv_recipe_shared)
            val noteContent = dialogView.findViewById<LCTextView>(R.id.tv_note)
            val ivQR = dialogView.findViewById<ImageView>(R.id.iv_qr)

            ImageLoader.getInstance().display(info.avatar, ivAvatar)
            tvName.text = info.name + " 做过"
            tvTitle.text = info.recipeTitle
            noteContent.text = info.noteContent

            // Posting defers QR generation until ivQR has been laid out, so its width and height
            // are real sizes for the code.
            ivQR.post {
                ivQR.setImageBitmap(
                    QRCodeUtil.generateQRCodeDefault(
                        info.url,
                        ivQR.width,
                        ivQR.height
                    )
                )
            }

            // Generates the QR bitmap again at the laid-out size as a readiness signal; if
            // generation returns null, the emitter neither emits nor completes, so the zip never
            // fires and no capture happens.
            val finishObservable = Observable.create<Bitmap> { emitter ->
                val bitmap = QRCodeUtil.generateQRCodeDefault(info.url, ivQR.width, ivQR.height) ?: return@create
                emitter.onNext(bitmap)
                emitter.onComplete()
            }

            // Emits and completes once the avatar load calls back; until then the zip below keeps
            // waiting.
            val imageResultObservable = Observable.create<Bitmap> { emitter ->
                ImageLoader.getInstance().load(ivAvatar, info.avatar) { bitmap ->
                    emitter.onNext(bitmap)
                    emitter.onComplete()
                }
            }

            // Capture the card only once the QR code and all images are ready
            imageContainer.post {
                // zip emits only after both sources have emitted one item; the Pair is discarded
                // and the emission just triggers the capture. Subscribing on the main scheduler
                // keeps the create blocks, which read view sizes and start image loads, on the UI
                // thread.
                Observable.zip(finishObservable, imageResultObservable, BiFunction<Any, Any, Pair<Bitmap, Bitmap>> { t1, t2 ->
                    return@BiFunction t1 as Bitmap to t2 as Bitmap
                })
                    .subscribeOn(getMainThreadScheduler())
                    .observeOn(getMainThreadScheduler())
                    .autoDisposeObservable(scope)
                    .subscribe({
                        drawToBitmap(imageContainer)
                    }, {
                        LCLogger.logDebug(TAG, it.toString())
                    })
            }

            return dialogView
        } else when {
            info.noteContent.isEmpty() -> {
                // Picture without text: this layout has no note body, so only avatar, name, title,
                // picture and QR code are filled.
                val dialogView = inflater.inflate(R.layout.dialog_share_note_simple, container, false)
                val imageContainer = dialogView.findViewById<View>(R.id.container)
                val ivAvatar = dialogView.findViewById<ImageView>(R.id.iv_head_shared)
                val tvName = dialogView.findViewById<LCTextView>(R.id.tv_username_shared)
                val ivImage = dialogView.findViewById<ImageView>(R.id.iv_recipe_share)
                val tvTitle = dialogView.findViewById<LCTextView>(R.id.tv_recipe_shared)
                val ivQR = dialogView.findViewById<ImageView>(R.id.iv_qr)

                val imageLayoutParams = ivImage.layoutParams
                // Scales the picture height from the screen width by the stored ratio; for
                // example, a 1080 px wide screen and an imageWhScale of 1.5 give 720 px.
                imageLayoutParams.height = (dialogView.context.screenWidth() / info.imageWhScale).toInt()

                ImageLoader.getInstance().display(info.avatar, ivAvatar)
                tvName.text = info.name + " 做过"
                tvTitle.text = info.recipeTitle

                ivQR.post {
                    ivQR.setImageBitmap(
                        QRCodeUtil.generateQRCodeDefault(
                            info.url,
                            ivQR.width,
                            ivQR.height
                        )
                    )
                }

                val imageResultObservable = Observable.create<Bitmap> { emitter ->
                    ImageLoader.getInstance().load(ivImage, info.imageUrl) { bitmap ->
                        ivImage.setImageBitmap(bitmap)
                        emitter.onNext(bitmap)
                        emitter.onComplete()
                    }
                }

                val finishObservable = Observable.create<Bitmap> { emitter ->
                    val bitmap = QRCodeUtil.generateQRCodeDefault(info.url, ivQR.width, ivQR.height)
                        ?: return@create
                    emitter.onNext(bitmap)
                    emitter.onComplete()
                }

                val avatarResultObservable = Observable.create<Bitmap> { emitter ->
                    ImageLoader.getInstance().load(ivAvatar, info.avatar) { bitmap ->
                        emitter.onNext(bitmap)
                        emitter.onComplete()
                    }
                }
                imageContainer.post {

                    // All three sources must emit before capture; the combiner ignores t3, but zip
                    // still waits for the picture load, so the card is drawn with the picture in
                    // place.
                    Observable.zip(
                        finishObservable,
                        avatarResultObservable,
                        imageResultObservable,
                        Function3<Any, Any, Any, Pair<Bitmap, Bitmap>> { t, t2, t3 -> t as Bitmap to t2 as Bitmap })
                        .subscribeOn(getMainThreadScheduler())
                        .observeOn(getMainThreadScheduler())
                        .autoDisposeObservable(scope)
                        .subscribe({
                            drawToBitmap(imageContainer)
                        }, {
                            LCLogger.logDebug(TAG, it.toString())
                        })
                }

                return dialogView
            }
            else -> {
                // Picture and text: the full layout, filled like the other two branches combined.
                val dialogView = inflater.inflate(R.layout.dialog_share_note, container, false)
                val containerLayout = dialogView.findViewById<View>(R.id.container)
                val imageView = dialogView.findViewById<ImageView>(R.id.iv_recipe_share)
                val avatar = dialogView.findViewById<ImageView>(R.id.iv_head_shared)
                val tvName = dialogView.findViewById<LCTextView>(R.id.tv_username_shared)
                val tvTitle = dialogView.findViewById<LCTextView>(R.id.tv_recipe_shared)
                val tvContent = dialogView.findViewById<LCTextView>(R.id.tv_note)
                val ivQR = dialogView.findViewById<ImageView>(R.id.iv_qr)

                val imageLayoutParams = imageView.layoutParams
                imageLayoutParams.height = (dialogView.context.screenWidth() / info.imageWhScale).toInt()

                ImageLoader.getInstance().display(info.avatar, avatar)
                tvName.text = info.name + " 做过"
                tvTitle.text = info.recipeTitle
                tvContent.text = info.noteContent

                ivQR.post {
                    ivQR.setImageBitmap(
                        QRCodeUtil.generateQRCodeDefault(
                            info.url,
                            ivQR.width,
                            ivQR.height
                        )
                    )
                }

                val imageResultObservable = Observable.create<Bitmap> { emitter ->
                    ImageLoader.getInstance().load(imageView, info.imageUrl) { bitmap ->
                        imageView.setImageBitmap(bitmap)
                        emitter.onNext(bitmap)
                        emitter.onComplete()
                    }
                }

                val finishObservable = Observable.create<Bitmap> { emitter ->
                    val bitmap = QRCodeUtil.generateQRCodeDefault(info.url, ivQR.width, ivQR.height)
                        ?: return@create
                    emitter.onNext(bitmap)
                    emitter.onComplete()
                }

                val avatarResultObservable = Observable.create<Bitmap> { emitter ->
                    ImageLoader.getInstance().load(avatar, info.avatar) { bitmap ->
                        emitter.onNext(bitmap)
                        emitter.onComplete()
                    }
                }

                // Same gating as the picture-only branch, capturing containerLayout.
                containerLayout.post {

                    Observable.zip(
                        finishObservable,
                        avatarResultObservable,
                        imageResultObservable,
                        Function3<Any, Any, Any, Pair<Bitmap, Bitmap>> { t, t2, t3 -> t as Bitmap to t2 as Bitmap })
                        .subscribeOn(getMainThreadScheduler())
                        .observeOn(getMainThreadScheduler())
                        .autoDisposeObservable(scope)
                        .subscribe({
                            drawToBitmap(containerLayout)
                        }, {
                            LCLogger.logDebug(TAG, it.toString())
                        })
                }

                return dialogView
            }
        }
    }

    private fun drawToBitmap(view: View) {
        // Delays the capture 200 ms after the last source emits, so the views that just received
        // bitmaps can re-layout before the container is drawn.
        view.postDelayed({
            Observable
                .create<Bitmap> { emitter ->
                    if (!ViewCompat.isLaidOut(view))
                        return@create

                    // RGB_565 uses two bytes per pixel and has no alpha channel, so any
                    // transparent areas of the card are not kept.
                    val bitmap = view.drawToBitmap(Bitmap.Config.RGB_565)
                    // Drawing runs on the main thread and saving on the async scheduler; the bitmap
                    // and the string returned by saveAsPng are delivered together on the main thread.
                    emitter.onNext(bitmap)
                    emitter.onComplete()
                }
                .subscribeOn(getMainThreadScheduler())
                .observeOn(getAsyncTaskScheduler())
                .map { bitmap -> bitmap to BitmapUtils.saveAsPng(bitmap, PIC_NAME) }
                .observeOn(getMainThreadScheduler())
                .autoDisposeObservable(scope)
                .subscribe({
                    // Dismisses first, so onGetBitmap runs with the dialog already closing; the
                    // state-loss variant does not throw if the host's state has already been
                    // saved.
                    dismissAllowingStateLoss()
                    onGetBitmap(it.first, it.second)
                }, {
                    LCLogger.logDebug(TAG, it.toString())
                })
        }, 200)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle takes effect only before the dialog is created, which is why it runs here,
        // ahead of onCreateDialog.
        setStyle(STYLE_NORMAL, R.style.FullScreenDialog)
        val info = arguments?.getParcelable<ShareNoteInfo?>(SHARE_NOTE_INFO)
        when (info) {
            null -> dismiss()
            else -> {
                LCLogger.logDebug(TAG, info.toString())
                this.info = info
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        val window = dialog.window

        if (window != null) {
            // Only API levels above 21 get edge-to-edge drawing: the layout extends under a
            // transparent status bar, while fitsSystemWindows pads the content back out of it.
            if (Build.VERSION.SDK_INT > 21) {
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                window.decorView.systemUiVisibility =
                    (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE)
                window.decorView.fitsSystemWindows = true
                window.statusBarColor = Color.TRANSPARENT
            }
            // The window content stays invisible, but its views are still measured and laid out,
            // and drawToBitmap draws the container directly, so the capture works without the card
            // ever appearing.
            window.decorView.visibility = View.INVISIBLE
        }

        return dialog
    }

    companion object {

        private const val TAG = "DraroDorShareDialog"

        /**
         * Argument key under which the ShareNoteInfo parcelable must be supplied.
         */
        private const val SHARE_NOTE_INFO = "ShareNoteInfo"

        /**
         * File name passed to BitmapUtils.saveAsPng for every captured card, so each new capture
         * is saved under the same name.
         */
        const val PIC_NAME = "ShareNoteDialog_shareNote"

    }
}
