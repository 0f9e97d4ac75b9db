/*
 * Screen where a user writes note text for a recipe and can attach one image. onCreate routes
 * clicks, permission-gated picker launches, text changes and view-model events into
 * updateSubmitState, which enables the upload view only when there is text or an uploaded image
 * URL. Two Matisse loaders run in a chain: the album cursor feeds its first album to the media
 * loader, whose first item is offered as a latest-photo suggestion through a ViewStub. A picked
 * file comes back through onActivityResult and is passed to ErrorToastConsumer.onRecipeInfo, whose
 * callbacks resize the image area, show the image, refresh the submit state or hide the image. The
 * album loader's state is saved and restored across recreation, and both loaders are destroyed in
 * onDestroy.
 */
package com.selrolix.dalsaren.ui.recipe.drarodor

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.View
import android.view.ViewStub
import android.widget.EditText
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.jakewharton.rxbinding2.widget.RxTextView
import com.tbruyelle.rxpermissions2.RxPermissions
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import com.selrolix.dalsaren.BaseActivity
import com.selrolix.dalsaren.LCApp
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.infrastructure.LCGenericFileProvider
import com.selrolix.dalsaren.ui.AppLogger
import com.selrolix.dalsaren.ui.ErrorToastConsumer
import com.selrolix.dalsaren.ui.recipe.imagefilter.ImageFilterViewModel
import com.selrolix.dalsaren.util.ParamSorter
import com.selrolix.dalsaren.util.applyPressEffect
import com.selrolix.dalsaren.util.debounceClick
import com.selrolix.dalsaren.util.dp
import com.selrolix.dalsaren.util.getScreenWidth
import com.selrolix.dalsaren.util.image.PickerImageEngine
import com.selrolix.dalsaren.util.isVisible
import com.selrolix.dalsaren.util.putArgs
import com.selrolix.dalsaren.util.view.id
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.internal.entity.Album
import com.zhihu.matisse.internal.entity.CaptureStrategy
import com.zhihu.matisse.internal.entity.Item
import com.zhihu.matisse.internal.model.AlbumCollection
import com.zhihu.matisse.internal.model.AlbumMediaCollection
import io.reactivex.Observable

class DraroDorActivity : BaseActivity() {

    /**
     * Taken from ViewModelProvider, so the same instance survives configuration changes.
     */
    private val viewModel by lazy { ViewModelProvider(this).get(DraroDorViewModel::class.java) }
    private val filterViewModel by lazy { ViewModelProvider(this).get(ImageFilterViewModel::class.java) }
    /**
     * Each Rx chain below is bound to this scope through AutoDispose, so it is disposed at the
     * matching lifecycle end event.
     */
    private val lifeScope by lazy { AndroidLifecycleScopeProvider.from(this) }
    private val rxPermission by lazy { RxPermissions(this) }
    /**
     * Arguments that createIntent or createIntentFromParts store with putArgs.
     */
    private val args by actArgs<CreateNoteActivityArgs>()

    private val addImageView by id<View>(R.id.iv_img_add)
    private val editImageView by id<View>(R.id.iv_img_edit)
    private val deleteImageView by id<View>(R.id.iv_img_del)
    private val imageView by id<ImageView>(R.id.iv_img)
    private val imageViewLayout by id<View>(R.id.iv_img_lay)
    private val uploadView by id<View>(R.id.tv_upload)
    private val cancelView by id<View>(R.id.tv_cancel)
    private val editextView by id<EditText>(R.id.eb_note)
    private val lastestPicViewStub by id<ViewStub>(R.id.vs_latest_photos)

    /**
     * Set to true by the stub's inflate listener; it makes inflateImage return early and lets
     * updateSubmitState toggle the suggestion.
     */
    private var showNoteImage = false

    /**
     * Second step of the loader chain: it receives the album chosen in the albumCollection
     * callback.
     */
    private val albumMediaCollection = AlbumMediaCollection()
    private val albumCollection = AlbumCollection()

    override fun isOpenPin(): Boolean {
        return false
    }

    companion object {

        fun createIntent(context: Context, args: CreateNoteActivityArgs): Intent {
            return Intent(context, DraroDorActivity::class.java).apply {
                putArgs(args)
            }
        }

        /**
         * The defaults give an empty imageUrl and from 0, which equals FROM_OTHER.
         */
        fun createIntentFromParts(context: Context, recipeId: String, imageUrl : String = "", from : Int = 0): Intent {
            return Intent(context, DraroDorActivity::class.java).apply {
                putArgs(CreateNoteActivityArgs(recipeId, imageUrl, from))
            }
        }
    }

    @SuppressLint("CheckResult")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(2131492897)

        cancelView.setOnClickListener {
            onBackPressed()
        }
        uploadView.setOnClickListener {
            cancelUpload()
        }

        imageViewLayout.applyPressEffect()
        cancelView.applyPressEffect()
        addImageView.applyPressEffect()
        deleteImageView.applyPressEffect()
        editImageView.applyPressEffect()
        viewModel.doNothing.update(false)

        // Hides and clears the preview, then recomputes whether upload is enabled.
        deleteImageView.setOnClickListener {
            imageViewLayout.visibility = View.GONE
            imageView.setImageURI(null)
            updateSubmitState()
        }
        // Shared by the image itself and the edit button
        val onEditImage: (View) -> Unit = {
            launchImagePicker()
        }
        imageViewLayout.setOnClickListener(onEditImage)
        editImageView.setOnClickListener(onEditImage)

        // ensure turns each debounced click into one boolean that is true only when all three
        // permissions are granted, so the picker opens only then.
        addImageView.debounceClick()
            .compose(rxPermission.ensure(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA
            ))
            .`as`(AutoDispose.autoDisposable(lifeScope))
            .subscribe { granted -> if (granted) launchImagePicker() }

        // Any DraroDorEvent posted while this screen is alive closes it.
        ParamSorter.get()
            .subscribe(DraroDorEvent::class.java)
            .subscribe(this, {
                finish()
            })

        // A note with null or empty content leaves the editor as it is.
        viewModel.loadedNoteDetailEvent
            .subscribe(this, {
                if (!it.content.isNullOrEmpty()) {
                    editextView.setText(it.content)
                }
            })

        // The observers above are registered before loading starts, so the loaded-note event
        // already has a subscriber.
        viewModel.loadNote(args.recipeId)

        // RxBinding's textChanges emits the current text on subscribe, so the submit state is also
        // computed once at start.
        RxTextView.textChanges(editextView)
            .`as`(AutoDispose.autoDisposable(lifeScope))
            .subscribe {
                updateSubmitState()
            }

        viewModel.uploadedImageEvent.subscribe(this, { updateSubmitState() })

        viewModel.doNothing.subscribe(this, { updateSubmitState() })

        albumMediaCollection.onCreate(this, object : AlbumMediaCollection.AlbumMediaCallbacks {
            override fun onAlbumMediaLoad(cursor: Cursor) {
                // moveToFirst is false for an empty cursor, so an album without media offers no
                // suggestion.
                if (cursor.moveToFirst()) {
                    inflateImage(Item.valueOf(cursor).contentUri)
                }
            }

            override fun onAlbumMediaReset() {
            }
        })
        albumCollection.onCreate(this, object : AlbumCollection.AlbumCallbacks {
            override fun onAlbumLoad(cursor: Cursor) {
                // Only the first album row is used; its media is then loaded by
                // albumMediaCollection.
                if (cursor.moveToFirst()) {
                    albumMediaCollection.load(Album.valueOf(cursor))
                }
            }

            override fun onAlbumReset() {
            }
        })

        // The latest gallery photo is offered only once storage access is granted
        Observable.just("")
            .compose(
                rxPermission.ensure(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                )
            )
            .`as`(AutoDispose.autoDisposable(lifeScope))
            .subscribe { granted -> if (granted) albumCollection.loadAlbums() }
        // Posting defers the focus request until the view has been attached.
        editextView.post {
            editextView.requestFocus()
        }
    }

    override fun onDestroy() {

        // ErrorToastConsumer.clear runs only while write-storage permission is granted.
        if (ContextCompat.checkSelfPermission(
                LCApp.getAppContext(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            ErrorToastConsumer.clear()
        }

        super.onDestroy()
        // The loaders are destroyed after super.onDestroy.
        albumMediaCollection.onDestroy()
        albumCollection.onDestroy()
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // Only albumCollection keeps state across recreation; albumMediaCollection has no save or
        // restore step.
        albumCollection.onRestoreInstanceState(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        albumCollection.onSaveInstanceState(outState)
    }

    private fun updateSubmitState() {
        // Disabled only when both the trimmed text and the uploaded URL are empty: "  " with no
        // upload disables, "a" enables. Null text gives false, so upload stays enabled.
        val disable = editextView.text?.trim()?.isEmpty() == true && viewModel.uploadedImageUrl().isEmpty()

        uploadView.isEnabled = !disable

        uploadView.alpha = if (disable) 0.6f else 1f

        // The latest-photo suggestion stays only while the note is still empty
        if (lastestPicViewStub.isVisible() && this.showNoteImage) {
            lastestPicViewStub.visibility = if (disable) View.VISIBLE else View.GONE
        }
    }

    private fun resizeImageViews(ratio: Float) {
        // Height is (screen width − 48 dp) / ratio: if the screen is 1080 px and dp(48) is 144 px,
        // a ratio of 1.5 gives 936 / 1.5 = 624 px.
        imageViewLayout.layoutParams.height =
            ((getScreenWidth(this) - dp(48)) / ratio).toInt()
        imageView.layoutParams.height =
            ((getScreenWidth(this) - dp(48)) / ratio).toInt()
        // requestLayout makes the new height take effect.
        imageViewLayout.requestLayout()
        imageViewLayout.postInvalidate()
    }

    private fun inflateImage(uri: Uri) {
        // Returns early once the stub has been inflated, so inflate(), which a ViewStub allows only
        // once, is not called again.
        if (showNoteImage) {
            return
        }
        // The listener is set before inflate so that showNoteImage flips during inflation. Tapping
        // the suggestion hides it and shows its URI in the main image view.
        lastestPicViewStub.setOnInflateListener { _, inflated ->
            showNoteImage = true
            inflated.setOnClickListener {
                inflated.visibility = View.GONE
                imageViewLayout.visibility = View.VISIBLE
                imageView.setImageURI(uri)
            }
        }
        lastestPicViewStub.inflate()
    }

    private fun launchImagePicker() {
        // Accepts JPEG and PNG, captures through LCGenericFileProvider's authority, and returns to
        // onActivityResult under request code 256.
        Matisse.from(this)
            .choose(MimeType.of(MimeType.JPEG, MimeType.PNG))
            .Lll(true)
            .captureStrategy(CaptureStrategy(false, LCGenericFileProvider.getAuthority()))
            .Ll(false)
            .jb(1)
            .imageEngine(PickerImageEngine())
            .theme(2131886646)
            .forResult(256)
    }

    private fun cancelUpload() {
        // While an upload is running, only a toast is shown and the view stays as it is.
        if (viewModel.isUploading()) {
            AppLogger.showToast("\u6b63\u5728\u4e0a\u4f20\u56fe\u7247\u4e2d\uff0c\u8bf7\u7a0d\u7b49")
        } else {
            viewModel.cancelUpload(this)
            // Disabled right away so a second tap cannot repeat the call.
            uploadView.isEnabled = false
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {
            // Only request code 256 with RESULT_OK is handled; other results are ignored.
            256 -> {
                if (resultCode == Activity.RESULT_OK) {
                    // Only the first picked path is used; a null result skips the rest.
                    val source = Matisse.obtainPathResult(data)?.first()
                    source?.let {
                        // The callbacks resize the image area from a ratio, show a URI, refresh
                        // the submit state and hide the image area, in that argument order.
                        ErrorToastConsumer.onRecipeInfo(
                            this, it,
                            { ratio: Float -> resizeImageViews(ratio) },
                            { uri: Uri ->
                                imageViewLayout.visibility = View.VISIBLE
                                imageView.setImageURI(uri)
                            },
                            { updateSubmitState() },
                            { imageViewLayout.visibility = View.GONE }
                        )
                    }
                }
            }
        }
    }

    /**
     * Parcelable launch arguments; from holds FROM_OTHER or FROM_RECIPE_VIDEO.
     */
    class CreateNoteActivityArgs(
        val recipeId: String,
        val imageUrl: String = "",
        val from: Int
    ) : Parcelable {

        companion object {
            const val FROM_OTHER = 0
            const val FROM_RECIPE_VIDEO = 1

            @JvmField
            val CREATOR: Parcelable.Creator<CreateNoteActivityArgs> = ArgsCreator()
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * The write order (recipeId, imageUrl, from) must match the read order in
         * createFromParcel.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(recipeId)
            parcel.writeString(imageUrl)
            parcel.writeInt(from)
        }


        class ArgsCreator : Parcelable.Creator<CreateNoteActivityArgs> {
            /**
             * The !! holds because writeToParcel always writes both strings from non-null
             * properties.
             */
            override fun createFromParcel(`in`: Parcel): CreateNoteActivityArgs {
                return CreateNoteActivityArgs(
                    `in`.readString()!!,
                    `in`.readString()!!,
                    `in`.readInt()
                )
            }

            override fun newArray(size: Int): Array<CreateNoteActivityArgs?> {
                return arrayOfNulls(size)
            }
        }
    }
}
