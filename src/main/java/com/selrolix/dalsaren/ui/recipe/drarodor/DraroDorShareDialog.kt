/*
 * Shows a bottom-sheet dialog that previews a cooking note fetched by id and lets the user share
 * it. onViewCreated wires the share entries and the close button, then loadNoteData fetches the
 * note on a pool thread, fills the views on the main thread and calls initShareData. initShareData
 * fills shareModels either at once or after ShareNoteDialog delivers a rendered image URI. Each
 * share entry's position inside share_entries indexes shareModels, so the order used in
 * addShareOptions must match the layout order. Dismissal posts an event, navigates according to
 * the from argument and finishes the host activity.
 */
package com.selrolix.dalsaren.ui.recipe.drarodor

import android.Manifest
import android.annotation.SuppressLint
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.content.DialogInterface
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.forEachIndexed
import androidx.fragment.app.DialogFragment
import com.airbnb.mvrx.args
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.AOSPUtils
import com.selrolix.dalsaren.common.core.threadPoolManager
import com.selrolix.dalsaren.common.ui.BaseSimpleDialog
import com.draberia.dalsaren.common.util.EventBus
import com.selrolix.dalsaren.io.engine.image.ImageLoader
import com.selrolix.dalsaren.io.repositories.RecipeMetaRepository
import com.selrolix.dalsaren.model.OnCreateDraroDor
import com.selrolix.dalsaren.model.recipe.ApiRecipe
import com.selrolix.dalsaren.model.recipe.DraroDor
import com.selrolix.dalsaren.shareloginlib.LCShareUntil
import com.selrolix.dalsaren.shareloginlib.SharePlatformModel
import com.selrolix.dalsaren.ui.base.ShareActivityArgs
import com.selrolix.dalsaren.ui.base.ShareNoteDialog
import com.selrolix.dalsaren.ui.base.ShareNoteInfo
import com.selrolix.dalsaren.ui.main.home.HomeActivity
import com.selrolix.dalsaren.ui.recipe.note.NoteActivity
import com.selrolix.dalsaren.ui.recipe.note.NoteFragment
import com.selrolix.dalsaren.util.LCLogger
import com.selrolix.dalsaren.util.ToastUtil
import com.yanzhenjie.permission.AndPermission
import kotlinx.android.parcel.Parcelize
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DraroDorShareDialog : BaseSimpleDialog() {

    private lateinit var rootView: View
    private lateinit var imageView: ImageView
    private lateinit var quoteUp: ImageView
    private lateinit var closeButton: View

    /**
     * Stays null until the note detail loads; onDismiss relies on that null to skip opening the
     * note screen.
     */
    private var draroDor: DraroDor? = null
    /**
     * True only when the note itself has an image, not when the recipe image is used instead;
     * initShareData reads it to decide whether a share picture must be rendered first.
     */
    private var hasImage = false

    private lateinit var draroDorText: TextView
    private lateinit var recipeName: TextView

    private lateinit var userName: TextView
    private lateinit var avatar: ImageView
    private lateinit var quoteDown: ImageView
    private lateinit var shareActionViews: ViewGroup

    private val args: DraroDorShareDialogArgs by args()
    /**
     * Empty until initShareData has added the options; the share click handler treats an empty
     * list as still loading.
     */
    private val shareModels = ArrayList<SharePlatformModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.TransparentPopBottom)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.recipe_note_share, container, false).apply {
            imageView = findViewById(R.id.image)
            this@DraroDorShareDialog.rootView = findViewById(R.id.root)
            closeButton = findViewById(R.id.close_button)
            avatar = findViewById(R.id.avatar)
            userName = findViewById(R.id.user_info)
            recipeName = findViewById(R.id.recipe_name)
            draroDorText = findViewById(R.id.recipe_note_text)
            quoteUp = findViewById(R.id.image_quote_up)
            quoteDown = findViewById(R.id.image_quote_down)
            shareActionViews = findViewById(R.id.share_entries)
        }
    }

    /**
     * Every dismissal, including the close button, posts OnCreateDraroDor, navigates onward, and
     * then finishes the host activity.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        EventBus.instance().post(
            OnCreateDraroDor(
                args.noteId
            )
        )

        // A from value of 1 opens the note screen for the note's recipe, but only if the note has
        // loaded. Any other value opens the home screen.
        if (args.from == 1) {
            if (draroDor != null) {
                startActivity(
                    NoteActivity.newIntent(
                        requireContext(),
                        NoteFragment.NoteFragmentArgs(
                            type = 0,
                            position = 0,
                            recipeId = draroDor?.recipeId.toString(),
                            recipeImageStr = draroDor?.image?.squareMicroRes ?: ""
                        )
                    )
                )
            }
        } else {
            startActivity(AOSPUtils.wrapIntent(HomeActivity.newIntent(requireContext(), 2)))
        }

        // Runs after navigation has started, so the host activity closes behind the new screen.
        activity?.finish()
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Each entry's child index is captured here and later used as the index into shareModels.
        shareActionViews.forEachIndexed { index, shareView ->
            AOSPUtils.setDelayedClick(shareView) {
                // Clicks before the note has loaded only show a waiting toast.
                if (shareModels.isEmpty()) {
                    ToastUtil.show("正在初始化分享数据，请稍等...")
                    return@setDelayedClick
                }

                // Both the granted and the denied outcome call performShare, which checks the real
                // permission state again and shows a toast if storage access is still missing.
                AndPermission.with(requireContext())
                    .runtime()
                    .permission(Manifest.permission.READ_EXTERNAL_STORAGE)
                    .onGranted {
                        performShare(index)
                    }
                    .onDenied {
                        performShare(index)
                    }
                    .start()
            }
        }

        closeButton.setOnClickListener {
            dismiss()
        }

        placeholderHook()
        loadNoteData()
    }

    @SuppressLint("SetTextI18n")
    private fun loadNoteData() {
        // The fetch runs on threadPoolManager. A null result skips the whole block, so no views
        // are filled and rootView's visibility is left unchanged.
        launchCoroutine(threadPoolManager) {
            RecipeMetaRepository.getInstance().fetchNoteDetail(args.noteId)?.let {
                withContext(Dispatchers.Main) {
                    draroDor = it.content.note
                    rootView.visibility = View.VISIBLE

                    // The note's own image wins; the recipe image is the fallback. The image is
                    // shown only if it has both a medium URL and a picIdent.
                    val currentImage = it.content.note.image ?: it.content.recipe.image

                    currentImage.let { image ->
                        if (image != null && image.mediumRes.isNotEmpty() && image.picIdent.isNotEmpty()) {
                            imageView.visibility = View.VISIBLE

                            val remoteImage = image
                            with(imageView) {
                                // Posting waits until imageView is laid out, so width holds the
                                // measured value. Setting the height to that width makes the image
                                // square.
                                post {
                                    // hasImage is assigned inside this posted block, not at the
                                    // point where the image is chosen.
                                    hasImage = it.content.note.image != null
                                    val w = remoteImage.picOriginalWidth
                                    val h = remoteImage.picOriginalHeight
                                    layoutParams.height = width
                                    LCLogger.log("DraroDorShareDialog", "w = ${layoutParams.width},h = ${layoutParams.height}")
                                    ImageLoader.instance.load(remoteImage.squareSmallRes, this)
                                }
                            }

                        } else {
                            imageView.visibility = View.GONE
                        }

                        // Without a user avatar, an empty URL is passed to the loader.
                        ImageLoader.instance.load(it.content.note.user?.image?.squareMicroRes ?: "", avatar)
                        // Without a recipe name, the label shows just the user name and the recipe
                        // line is cleared.
                        if (it.content.note.recipeName.isNullOrEmpty()) {
                            userName.text = "${it.content.note.user?.name}"
                            recipeName.text = ""
                        } else {
                            userName.text = "${it.content.note.user?.name} 做过"
                            recipeName.text = "${it.content.note.recipeName}"
                        }

                        // Both quote marks and the text view are hidden together whenever the note
                        // text is null or empty.
                        val hasText = !it.content.note.text.isNullOrEmpty()
                        quoteUp.visibility = if (hasText) View.VISIBLE else View.GONE
                        quoteDown.visibility = if (hasText) View.VISIBLE else View.GONE
                        draroDorText.visibility = if (hasText) View.VISIBLE else View.GONE
                        draroDorText.text = "${it.content.note.text}"



                        // Share options are built only after the views are filled, and only when
                        // the fetch returned a result.
                        initShareData(it.content.note, it.content.recipe)
                    }
                }

            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun placeholderHook() {

    }

    /**
     * Chooses between two paths. When the note has its own image, ShareNoteDialog renders a share
     * picture and the options are added once its URI arrives. Otherwise the options are added
     * immediately with an empty image path.
     */
    private fun initShareData(
        draroDor: DraroDor,
        apiRecipe: ApiRecipe
    ) {
        launchCoroutine {
            if (hasImage) {
                // The second argument is the image aspect ratio, width divided by height as a
                // float. For example, 800×600 gives 1.333. A missing height divides by 1, and a
                // missing image gives 1f.
                val shareNoteInfo = ShareNoteInfo(
                    draroDor.image?.squareMicroRes ?: "",
                    draroDor.image?.picOriginalWidth?.times(1.0f)?.div(draroDor.image?.picOriginalHeight ?: 1) ?: 1f,
                    draroDor.user?.image?.squareMicroRes ?: "",
                    draroDor.user?.name ?: "",
                    draroDor.recipeName ?: "",
                    draroDor.text ?: "",
                    draroDor.url
                )

                val shareNoteDialog = ShareNoteDialog.newInstance(shareNoteInfo)
                // The share options are added only inside this callback, so shareModels stays
                // empty until the rendered bitmap's URI is delivered.
                shareNoteDialog.setOnGetBitmap { _, uri ->
                    addShareOptions(buildShareArgs(draroDor, apiRecipe), uri)
                }
                showSafely(shareNoteDialog)
            } else {
                addShareOptions(buildShareArgs(draroDor, apiRecipe))
            }
        }
    }

    /**
     * Shares through the option at the same index as the tapped entry. Without storage permission
     * it shows a toast instead of sharing.
     */
    private fun performShare(index: Int) {
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ToastUtil.show("请打开存储权限")
        } else {
            // The callback only shows the reason text it receives; the platform and state values
            // are not used.
            LCShareUntil.share(shareModels[index], requireActivity()) { sharePlatform, state, reason ->
                ToastUtil.show(reason)
            }
        }
    }

    private fun buildShareArgs(
        draroDor: DraroDor,
        apiRecipe: ApiRecipe
    ): ShareActivityArgs {
        // An image URL is used only when that image has a non-empty picIdent; otherwise it counts
        // as empty.
        val nodeImg = if (draroDor.image?.picIdent?.isNotEmpty() == true) draroDor.image?.squareMicroRes ?: "" else ""
        val recipeImg = if (apiRecipe.image?.picIdent?.isNotEmpty() == true) apiRecipe.image?.squareMicroRes ?: "" else ""
        val recipe_name = draroDor.recipeName ?: ""
        val recipe_note_text = draroDor.text ?: ""
        val url = draroDor.url

        val wxuserId = draroDor.shareData?.weappId ?: ""
        val wxPath = draroDor.shareData?.path ?: ""

        // Notes without text get a fixed default description.
        val recipe_note_desc = if (recipe_note_text.isNotEmpty()) recipe_note_text else "这道菜你一定会喜欢"

        // Thumbnail precedence is the note image first, then the recipe image. If both are empty,
        // a fixed fallback URL is used.
        val shareImg = when {
            nodeImg.isEmpty() && recipeImg.isEmpty() -> "http://tvax2.sinaimg.cn/crop.0.0.512.512.180/0075MZBhly1ftbrea1cz9j30e80e8q30.jpg?Expires=1564390075&ssig=78287DbmsX&KID=imgbed,tva"
            nodeImg.isEmpty() -> recipeImg
            else -> nodeImg
        }
        // This single base WX model is the source from which addShareOptions derives all four
        // share options.
        val shareModel = SharePlatformModel.WX(
            desc = recipe_note_desc,
            title = recipe_name,
            url = url,
            thumbImageUri = shareImg,
            pageName = "page_create_note",
            scene = "note",
            pageType = "html"
        )
        return ShareActivityArgs(shareModel, wxuserId, wxPath)
    }

    /**
     * Appends exactly four options, in this order: mini program, image for Moments, WeChat, more.
     * performShare indexes this list by share-entry position, so reordering these calls changes
     * which entry triggers which share. filePath is the rendered picture's URI, or empty when none
     * was rendered.
     */
    private fun addShareOptions(shareArgs: ShareActivityArgs, filePath: String = "") {
        // 小程序选项
        shareModels.add(
            shareArgs.model.toMiniProgram(
                shareArgs.wxUserId,
                shareArgs.wxPath,
                domainId = "mini"
            )
        )

        // 长图片选项
        shareModels.add(
            shareArgs.model.create(
                title = "分享图片到朋友圈",
                domainId = "image",
                customModel = shareArgs.model.toImageModel(),
                thumbImageUri = filePath
            )
        )

        // 微信
        shareModels.add(shareArgs.model.toWeChatModel())

        // 更多
        shareModels.add(shareArgs.model.toMoreModel())
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    @Parcelize
    class DraroDorShareDialogArgs(
            val noteId: String,
            val from: Int) : Parcelable

    companion object {
        /**
         * Stores noteId and from as fragment arguments, so the args delegate can read them back
         * after the fragment is recreated.
         */
        fun newInstance(noteId: String, from: Int): DraroDorShareDialog {
            return DraroDorShareDialog().apply {
                AOSPUtils.setFragmentArgs(this, DraroDorShareDialogArgs(noteId, from))
            }
        }
    }
}
