/*
 * A note-writing screen that combines free text, a gallery of picked images and an optional
 * related recipe, then submits them through an activity-scoped DraroDorViewModel. Picked media
 * comes in from the view model's pickedMedia LiveData. selectedObserver reads each image's size on
 * a serial IO coroutine, computes a display size, and hands the resulting NoteImage list back to
 * both the view model and EditGalleyView. Typed text is mirrored into noteContent. The upload
 * button validates the input and calls uploadNote or uploadPicsAndNotes, and uploadStatus then
 * drives the loading state, the share dialog or an error toast. onViewCreated registers the
 * observers, then the click handlers, and finally focuses the editor.
 */
package com.selrolix.dalsaren.ui.recipe.drarodor

import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.style.AbsoluteSizeSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.view.ViewStub
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.airbnb.mvrx.args
import com.jakewharton.rxbinding3.widget.textChanges
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import com.draberia.dalsaren.common.core.bindView
import com.draberia.dalsaren.common.core.defaultDispatcher
import com.draberia.dalsaren.common.ktx.LifecycleAwareLazy
import com.draberia.dalsaren.common.ktx.toMain
import com.draberia.dalsaren.common.ktx.launchSerialIO
import com.draberia.dalsaren.common.ktx.ui.clickOnce
import com.draberia.dalsaren.common.ui.BasicFragment
import com.draberia.dalsaren.common.util.autoDisposeObservable
import com.draberia.dalsaren.common.util.buildSizedText
import com.draberia.dalsaren.common.util.primaryTextColor
import com.draberia.dalsaren.common.util.secondaryTextColor
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.AOSPUtils
import com.selrolix.dalsaren.common.focusAndShowKeyboard
import com.selrolix.dalsaren.common.infrastructure.LCEditText
import com.selrolix.dalsaren.common.infrastructure.LCTextView
import com.selrolix.dalsaren.common.withArgs
import com.selrolix.dalsaren.io.engine.RemoteImageRepository
import com.selrolix.dalsaren.io.engine.image.ImageLoader
import com.selrolix.dalsaren.io.repositories.RecipeRepository
import com.selrolix.dalsaren.persistence.sharedpref.UserRegistry2
import com.selrolix.dalsaren.ui.recipe.drarodor.associatedrecipes.RelatedRecipesDialogFragment
import com.selrolix.dalsaren.ui.recipe.drarodor.filter.ImageFilterFragment
import com.selrolix.dalsaren.ui.recipe.drarodor.filter.ImageFilterFragmentArg
import com.selrolix.dalsaren.util.BitmapUtils
import app.base.core.util.KeyboardUtil
import com.selrolix.dalsaren.util.ToastUtil
import com.selrolix.dalsaren.util.TrackUtil
import com.selrolix.dalsaren.util.ktx.formatDate
import com.selrolix.dalsaren.util.ktx.setDarkAwareTextColor
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import com.selrolix.lcactionbar.R as LcActionBarR

class CreateNoteMainFragment : BasicFragment() {
    companion object {
        private const val TAG = "CreateNoteMainFragment"
    }

    /**
     * Read from the fragment's arguments through the mvrx args delegate; recipeId, markTime, from
     * and from2 all come from here.
     */
    val args: CreateNoteActivityArgs by args()

    /**
     * Obtained from the hosting activity's ViewModelStore, so the instance outlives this
     * fragment's view. The factory, and therefore args.recipeId, is used only when no
     * DraroDorViewModel exists in that store yet.
     */
    val activityViewModel: DraroDorViewModel by LifecycleAwareLazy(this) {
        ViewModelProvider(requireActivity().viewModelStore, DraroDorViewModel.Factory(args.recipeId)).get(
            DraroDorViewModel::class.java
        )
    }

    /**
     * Caches the inflated root so onCreateView hands back the same view on later calls instead of
     * inflating again.
     */
    private var fragmentRootView: View? = null

    private val addImageView: TextView by bindView(R.id.fragment_create_note_add_pic)

    private val relatedRecipeImageView: TextView by bindView(R.id.fragment_create_note_relate_recipe)

    private val uploadView: View by bindView(R.id.fragment_create_note_upload)

    private val cancelView: ImageView by bindView(R.id.fragment_create_note_cancel)

    private val editextView: LCEditText by bindView(R.id.fragment_create_note_input_text)

    /**
     * Stub for the latest-picked-image preview; showLatestPic inflates it at most once.
     */
    private val lastestPicViewStub: ViewStub by bindView(R.id.fragment_create_note_lastestpic)

    private val userImageView: ImageView by bindView(R.id.fragment_create_note_user_image)

    val desTextView: LCTextView by bindView(R.id.fragment_create_note_des)

    private val editGalleyView: EditGalleyView by bindView(R.id.fragment_note_create_galley)

    /**
     * The view inflated from lastestPicViewStub; it stays null until showLatestPic runs, and
     * hideLatestPic treats null as nothing to hide.
     */
    private var picImageView: View? = null

    private val tvCreateNoteTime: TextView by bindView(R.id.tv_create_note_time)

    private val line: View by bindView(R.id.tv_create_note_line)

    private val title: TextView by bindView(R.id.tv_create_note_title)

    private fun initView() {

        cancelView.clickOnce {
            activity?.finish()
        }

        args.markTime?.let {
            tvCreateNoteTime.text = formatDate(it)
        }

        // A note opened with a recipe id already has its recipe, so the related-recipe button is
        // hidden in that case.
        relatedRecipeImageView.isGone = args.recipeId.isNotEmpty()

        AOSPUtils.setItemBackground(relatedRecipeImageView)

        relatedRecipeImageView.clickOnce {
            // The keyboard is hidden first, and the coroutine waits 100 ms before the dialog is
            // created and shown.
            KeyboardUtil.hideKeyboard(editextView)
            lifecycleScope.launch(defaultDispatcher) {
                delay(100)
                RelatedRecipesDialogFragment.newInstance(activityViewModel.recipeId, activityViewModel.pendingRecipeId)
                    .show(childFragmentManager, "")
            }
        }

        addImageView.clickOnce {
            // Add-image opens no picker in this class; it only posts 0 to the view model's
            // uploadProgress.
            activityViewModel.uploadProgress.postValue(0)
        }

        uploadView.clickOnce {
            performSubmitNote()
        }
        AOSPUtils.setItemBackground(addImageView)


        editGalleyView.setOnClickDeleteListener { image ->
            deletePic(image)
        }

        editGalleyView.setOnClickEditListener { image ->
            val originPath = image.originPath
            val originUri = image.originUri
            ImageFilterFragment.newInstance(
                ImageFilterFragmentArg(
                    uri = originUri,
                    path = originPath,
                    imageInfo = image
                )
            ).show(childFragmentManager, "")
        }

        // After a drag reorder the view model's list is replaced wholesale with the gallery's new
        // order, so a later upload uses that order.
        editGalleyView.setonDragReleasedListener {
            activityViewModel.noteImages.clear()
            activityViewModel.noteImages.addAll(it)
        }

        // textChanges emits the current text on subscribe, so this also runs once right away. The
        // subscription is disposed through AutoDispose on the fragment's lifecycle, not the
        // view's.
        editextView.textChanges().autoDisposeObservable(AndroidLifecycleScopeProvider.from(this)).subscribe {

            hideLatestPic()
            // Guards against a null emission by storing an empty string instead.
            val text = (it ?: "").toString()
            activityViewModel.noteContent = text
        }
    }

    /**
     * Does nothing if the preview was never inflated or is already hidden.
     */
    fun hideLatestPic() {
        val view = picImageView ?: return
        if (view.isVisible) {
            view.isGone = true
        }
    }

    /**
     * Removes the image from both the view model list and the gallery view, the latter matched by
     * id.
     */
    private fun deletePic(pic: NoteImage) {
        activityViewModel.removeNoteImage(pic)
        editGalleyView.removeImage(pic.id)
    }

    private fun performSubmitNote() {
        // With no images, at least 5 non-blank characters are required; for example "abc" is
        // rejected here, while any text passes once an image is attached.
        if (activityViewModel.noteImages.size == 0 && editextView.text.toString().trim().length < 5) {
            ToastUtil.show(getString(R.string.please_input_min_length_description))
            return
        }
        val text =
            editextView.editableText.toString().trim().trim('\n')
        if (text.isEmpty() && activityViewModel.noteImages.isEmpty()) {
            ToastUtil.show(getString(R.string.hint_create_note_input_text))
            return
        }

        // An empty image list sends text only; otherwise images and text are uploaded together.
        if (activityViewModel.noteImages.isEmpty()) {
            // "只传笔记"
            activityViewModel.uploadNote(text)
        } else {
            // "上传图片和笔记"
            activityViewModel.uploadPicsAndNotes(text)
        }

    }

    /**
     * Turns picked (Uri, path) pairs into NoteImage entries with display sizes. Lazy without
     * locking, since it is only read when observed on the main thread.
     */
    private val selectedObserver: Observer<List<Pair<Uri, String>>> by lazy(LazyThreadSafetyMode.NONE) {
        Observer<List<Pair<Uri, String>>> { pairs ->
            launchSerialIO {
                val images = mutableListOf<NoteImage>()
                pairs.forEach {
                    val uri = it.first
                    val path = it.second

                    // readImageInfo returns width, height and rotation; a width or height of 0 is
                    // treated as unreadable.
                    val triple = BitmapUtils.readImageInfo(uri, path)

                    var w = triple.first
                    var h = triple.second
                    val rotate = triple.third

                    if (w != 0 && h != 0) {
                        // Halve the size until it fits 1080x1920, then clamp the aspect ratio to [0.8, 1.91]
                        if (w > 1080 || h > 1920) {
                            var i = 1
                            // Halving goes on while either side is still too large. For example,
                            // 4000x3000 stops at i = 4 and gives 1000x750. A 1200x1000 image ends
                            // with i = 2 and gives 600x500.
                            while ((w / i) > 1080 || (h / i) > 1920) {
                                i *= 2
                            }
                            w /= i
                            h /= i
                        }

                        // Aspect ratio as width over height, computed in float so integer division
                        // does not truncate it.
                        var scale = 1f * w / h

                        // Images taller than 0.8 get their height cut to fit; for example 600x1000
                        // gives 0.6, so h becomes (600 / 0.8).toInt() = 750.
                        if (scale < 0.8f) {
                            scale = 0.8f
                            h = (w / scale).toInt()
                        }
                        // Images wider than 1.91 get their width cut; for example 1000x250 gives
                        // 4.0, so w becomes (250 * 1.91).toInt() = 477.
                        if (scale > 1.91f) {
                            scale = 1.91f
                            w = (h * scale).toInt()
                        }

                        // width and height are the halved and clamped display size, while
                        // originWidth and originHeight keep the unscaled values read from the
                        // file.
                        val localNoteImage = NoteImage(
                            originUri = uri,
                            originPath = path,
                            whScale = scale,
                            width = w,
                            height = h,
                            originWidth = triple.first,
                            originHeight = triple.second,
                            rotateDegree = rotate
                        )

                        images.add(localNoteImage)
                    } else {
                        // A single unreadable image aborts the whole batch: the return leaves
                        // launchSerialIO, so images already processed in this loop are never
                        // added.
                        toMain {
                            ToastUtil.show("访问图片" + path + "出错！")
                        }
                        return@launchSerialIO
                    }

                }
                // UI work goes back to the main thread, where the preview is hidden because the
                // picked images now show in the gallery.
                toMain {
                    hideLatestPic()
                    addNewPic(images)
                }
            }
        }
    }



    /**
     * Appends to the view model first, then refreshes the gallery with the full list and the index
     * of its last entry. With no images at all that index is -1.
     */
    fun addNewPic(pics: List<NoteImage>) {
        activityViewModel.addNoteImages(pics)
        editGalleyView.updateImages(activityViewModel.noteImages, activityViewModel.noteImages.size - 1)
    }

    /**
     * Inflates the preview once, with the listener attached before inflate() so it runs during
     * inflation. Tapping the preview clears the current note images and passes this single pick to
     * setPickedMedia.
     */
    private fun showLatestPic(image: Pair<Uri, String>) {
        if (AOSPUtils.isInflated(lastestPicViewStub)) {
            return
        }
        lastestPicViewStub.setOnInflateListener { _, inflated ->
            val imageView = inflated.findViewById<ImageView>(R.id.view_latest_pick_image)
            val uri = image.first
            ImageLoader.instance.loadUri(uri, imageView)

            (imageView.parent as View)
                .clickOnce {
                    activityViewModel.clearNoteImages()
                    activityViewModel.setPickedMedia(mutableListOf(image))
                }
        }
        picImageView = lastestPicViewStub.inflate()
        lastestPicViewStub.isVisible = true
    }

    /**
     * Loads the recipe for the view model's recipeId on the serial IO coroutine and shows "user
     * name, newline, label, recipe name" in desTextView. An empty id does nothing, and a missing
     * recipe shows a toast.
     */
    private fun initRecipeInfomation() {
        launchSerialIO {
            if (activityViewModel.recipeId.isEmpty()) {
                return@launchSerialIO
            }
            val repository = RecipeRepository.getInstance()
            val recipeId = activityViewModel.recipeId
            // getOrNull folds a failed lookup into null, so a load failure and a deleted recipe
            // both end in the same toast.
            val recipe = repository.getRecipe(recipeId).getOrNull()
            toMain {
                if (recipe == null) {
                    ToastUtil.show(getString(R.string.recipe_data_has_deleted))
                    return@toMain
                }
                val mineName = UserRegistry2.getName().buildSizedText(
                    AbsoluteSizeSpan(14, true),
                    primaryTextColor()
                )
                val doHis = "\n做过\u318d".buildSizedText(
                    AbsoluteSizeSpan(12, true),
                    secondaryTextColor()
                )
                val recipeName1 = recipe.name.buildSizedText(
                    AbsoluteSizeSpan(12, true),
                    primaryTextColor()
                )
                // pendingRecipeId receives the text of the recipe name span, the value later
                // passed to RelatedRecipesDialogFragment.
                activityViewModel.pendingRecipeId = recipeName1.toString()
                desTextView.setText(mineName.append(doHis).append(recipeName1))
            }
        }
    }

    /**
     * Recolors every themed view explicitly: white text on dark backgrounds in dark mode, primary
     * colors on light backgrounds otherwise.
     */
    override fun onDarkModeChanged(isDarkMode: Boolean) {
        super.onDarkModeChanged(isDarkMode)
        tvCreateNoteTime.setDarkAwareTextColor()
        if (isDarkMode) {
            title.setTextColor(Color.WHITE)
            cancelView.setColorFilter(Color.WHITE)
            desTextView.setTextColor(Color.WHITE)
            editextView.setTextColor(Color.WHITE)
            editextView.setHintTextColor(AOSPUtils.getColor(LcActionBarR.color.secondaryTextColor))
            relatedRecipeImageView.setBackgroundColor(AOSPUtils.getColor(R.color.dark_mode_base5))
            addImageView.setBackgroundColor(AOSPUtils.getColor(R.color.dark_mode_base5))
            addImageView.setTextColor(Color.WHITE)
            relatedRecipeImageView.setTextColor(AOSPUtils.getColor(R.color.dark_mode_lcTextColivePrimary))
            line.setBackgroundColor(AOSPUtils.getColor(R.color.portal_dark_item_side))
        } else {
            title.setTextColor(AOSPUtils.getColor(LcActionBarR.color.colorPrimary))
            cancelView.setColorFilter(AOSPUtils.getColor(LcActionBarR.color.colorPrimary))
            desTextView.setTextColor(AOSPUtils.getColor(LcActionBarR.color.colorPrimary))
            editextView.setTextColor(AOSPUtils.getColor(LcActionBarR.color.colorPrimary))
            editextView.setHintTextColor(AOSPUtils.getColor(LcActionBarR.color.secondaryTextColor))
            relatedRecipeImageView.setBackgroundColor(AOSPUtils.getColor(R.color.portal_week_base))
            addImageView.setBackgroundColor(Color.WHITE)
            addImageView.setTextColor(AOSPUtils.getColor(LcActionBarR.color.colorPrimary))
            relatedRecipeImageView.setTextColor(AOSPUtils.getColor(R.color.portal_week_lp))
            line.setBackgroundColor(AOSPUtils.getColor(R.color.white_item_side))
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        // cancelAll acts on the shared RemoteImageRepository instance, so every upload queued
        // there is cancelled, not only ones started from this screen.
        cancelAllUpload()
    }

    /**
     * Returns the cached root when one exists; the first call inflates the layout without
     * attaching it and stores the result.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        fragmentRootView ?: inflater.inflate(
            R.layout.activity_create_note_main_fragment,
            container,
            false
        ).also { fragmentRootView = it }

    private fun cancelAllUpload() {
        RemoteImageRepository.instance.cancelAll()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initObservables()

        initView()

        // Posted so that focusing and showing the keyboard happen after the view is attached and
        // laid out.
        editextView.post {
            editextView.focusAndShowKeyboard()
        }
    }

    private fun initObservables() {

        // On every emission the avatar is reloaded. A non-empty id loads recipe details, while an
        // empty id shows only the user name and clears pendingRecipeId.
        activityViewModel.recipeIdData.observe(viewLifecycleOwner) {
            ImageLoader.instance.displayImage(
                UserRegistry2.getImageUrl(),
                userImageView
            )
            if (it.isNotEmpty()) {
                initRecipeInfomation()
            } else {
                val mineName =
                    UserRegistry2.getName().buildSizedText(
                        AbsoluteSizeSpan(14, true),
                        primaryTextColor()
                    )
                desTextView.text = mineName
                activityViewModel.pendingRecipeId = ""
            }
        }

        // A null value is ignored; otherwise the preview is shown, which has no effect once the
        // stub was inflated.
        activityViewModel.pickedUri.observe(viewLifecycleOwner) {
            if (it != null) {
                showLatestPic(it)
            }
        }

        // Uses the lazily built observer so the same instance is registered each time the view is
        // recreated.
        activityViewModel.pickedMedia.observe(viewLifecycleOwner, selectedObserver)

        // The triple is (status, url, error). On "1", a non-empty url counts as success: the
        // button stays disabled, the share dialog opens and the event is tracked. An empty url
        // counts as failure: the error is shown and the button is enabled again.
        activityViewModel.uploadStatus.observe(viewLifecycleOwner) {
            val status = it.first
            val url = it.second
            val error = it.third
            // "0": upload in progress, "1": upload finished
            if (status == "0") {
                uploadView.isEnabled = false
                showLoading(true)
            } else if (status == "1") {
                showLoading(false)
                if (url.isNotEmpty()) {
                    uploadView.isEnabled = false
                    showSafely(
                        NoteTemplateShareDialogFragmentFragment().withArgs(
                            NoteTemplateShareDialogFragmentFragment.Args(
                                url,
                                from = args.from
                            )
                        )
                    )
                    TrackUtil.trackCreateNoteSuccessed(args.from2, args.recipeId)
                } else {
                    ToastUtil.show(error)
                    uploadView.isEnabled = true
                }
            }
        }

        activityViewModel.noteImageData.observe(viewLifecycleOwner) { noteImage ->
            val index = activityViewModel.noteImages.indexOfFirst { image -> image.id == noteImage.id }
            activityViewModel.updateNoteImage(noteImage)
            editGalleyView.updateImages(activityViewModel.noteImages, index)
        }
    }
}
