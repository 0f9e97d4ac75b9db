/*
 * Lets a logged-in user report a target, given its id and type, by picking reason tags, adding up
 * to three images and writing a description. The launch call packs the id and type into the
 * intent, and the args delegate reads them back on first use. onCreate wires the views to
 * ReportViewModel: when the state view finishes loading, it asks for tags; loadLiveData fills the
 * tag list; picked images are added to the grid and uploaded; the submit button sends the report.
 * reportStateLiveData then toggles the loading state and closes the screen on success, and dark
 * mode changes recolour the views in place.
 */
package com.selrolix.dalsaren.ui.user.report

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.Group
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.luck.picture.lib.PictureSelector
import com.pelvetix.statex.view.StateView
import com.draberia.dalsaren.common.ktx.adapter.QuickAdapterBuilder
import com.draberia.dalsaren.common.ktx.ui.clickOnce
import com.draberia.dalsaren.common.net.RvState
import com.draberia.dalsaren.common.net.http.HttpState
import com.draberia.dalsaren.common.util.DarkModelUtil
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.AOSPUtils
import com.selrolix.dalsaren.common.base.BaseActivity
import com.selrolix.dalsaren.common.infrastructure.LCButton
import com.selrolix.dalsaren.common.infrastructure.LCEditText
import com.selrolix.dalsaren.common.infrastructure.LCTextView
import com.selrolix.dalsaren.databinding.ActivityReportBinding
import com.selrolix.dalsaren.common.infrastructure.gallery.PictureDisplayView
import com.selrolix.dalsaren.common.theme.LcTheme
import com.selrolix.dalsaren.common.theme.color.darkColors
import com.selrolix.dalsaren.common.theme.color.lightColors
import com.selrolix.dalsaren.ui.user.checkLogin
import com.selrolix.dalsaren.util.ToastUtil
import com.selrolix.dalsaren.util.ktx.ILaunchStateListener
import com.selrolix.dalsaren.util.ktx.getAvailablePath
import com.selrolix.dalsaren.util.ktx.openImageGallery
import com.selrolix.dalsaren.util.view.ChunchunToolbar
import kotlinx.parcelize.Parcelize
import unnamed.PictureInput
import unnamed.DimenUtils
import unnamed.EditFocusHelper
import unnamed.EditTouchListener
import unnamed.ReportTag
import unnamed.TagClickListener
import unnamed.applyBackground

class ReportActivity : BaseActivity(R.layout.activity_report) {

    companion object {
        /**
         * Does nothing when there is no context or when checkLogin() returns false; otherwise the
         * arguments go into the intent through AOSPUtils.argument, where the args delegate below
         * expects to find them.
         */
        fun launch(context: Context?, id: Int, reportTargetType: ReportTargetType) {
            if (context ==  null) {
                return
            }
            if (!checkLogin()) {
                return
            }
            val argument = ReportActivityArgs(id, reportTargetType)
            val intent = AOSPUtils.argument(Intent(context, ReportActivity::class.java), argument)
            context.startActivity(intent)
            val typeName = reportTargetType.name
            val value = reportTargetType.value
        }
    }

    // 逐个查找布局中的控件，缺少任何一个都会抛出异常
    private val bind: ActivityReportBinding by lazy(LazyThreadSafetyMode.NONE) {
        // The root is the first child of the content frame, so bind must not be read before the
        // content view exists; onCreate first reads it after super.onCreate.
        val rootView = findViewById<ViewGroup>(android.R.id.content).getChildAt(0)
        // missingId is updated before each lookup, so when a lookup returns null and run yields
        // null, the exception below names exactly the view that was absent.
        var missingId = R.id.report_button
        run {
            val tvBottom = ViewBindings.findChildViewById<LCButton>(rootView, missingId) ?: return@run null
            missingId = R.id.report_edit_text
            val etReply = ViewBindings.findChildViewById<LCEditText>(rootView, missingId) ?: return@run null
            missingId = R.id.report_group
            val group = ViewBindings.findChildViewById<Group>(rootView, missingId) ?: return@run null
            missingId = R.id.report_state_view
            val stateView = ViewBindings.findChildViewById<StateView>(rootView, missingId) ?: return@run null
            missingId = R.id.report_toolbar
            val toolbar = ViewBindings.findChildViewById<ChunchunToolbar>(rootView, missingId) ?: return@run null
            missingId = R.id.report_recycler_view
            val rvTags = ViewBindings.findChildViewById<RecyclerView>(rootView, missingId) ?: return@run null
            missingId = R.id.report_header_text
            val tvFooterNotce = ViewBindings.findChildViewById<LCTextView>(rootView, missingId) ?: return@run null
            missingId = R.id.report_gallery_view
            val glImages = ViewBindings.findChildViewById<PictureDisplayView>(rootView, missingId) ?: return@run null
            missingId = R.id.report_section_text
            val tvContentTitle = ViewBindings.findChildViewById<LCTextView>(rootView, missingId) ?: return@run null
            missingId = R.id.report_hint_text
            val hintText = ViewBindings.findChildViewById<TextView>(rootView, missingId) ?: return@run null
            missingId = R.id.report_label_text
            val tvTagProblem = ViewBindings.findChildViewById<LCTextView>(rootView, missingId) ?: return@run null
            missingId = R.id.report_counter_text
            val counterText = ViewBindings.findChildViewById<TextView>(rootView, missingId) ?: return@run null
            // The root must be a LinearLayoutCompat; any other root type throws ClassCastException
            // rather than the NullPointerException below.
            ActivityReportBinding(
                rootView as LinearLayoutCompat,
                tvBottom,
                etReply,
                group,
                stateView,
                toolbar,
                rvTags,
                tvFooterNotce,
                glImages,
                tvContentTitle,
                hintText,
                tvTagProblem,
                counterText,
            )
        } ?: throw NullPointerException(
            "Missing required view with ID: " + rootView.resources.getResourceName(missingId)
        )
    }

    /**
     * Recolours the existing views for the new mode; notifyDataSetChanged rebinds every tag, so
     * convertCallback picks its card colours again from the current mode.
     */
    override fun onDarkModeChanged(isDarkMode: Boolean) {
        super.onDarkModeChanged(isDarkMode)
        val style = LcTheme.getColors(isDarkMode)
        bind.recyclerView.adapter?.notifyDataSetChanged()
        bind.rootView.setBackgroundColor(style.background)
        bind.toolbar.setDarkMode(isDarkMode)
        bind.labelText.setTextColor(style.text)
        bind.sectionText.setTextColor(style.text)
        bind.headerText.setTextColor(style.text)
        bind.editText.setTextColor(style.text)
    }

    /**
     * Binds each ReportTag as a card showing its name: a selected tag uses the background and text
     * colours of the fixed dark or light palette for the current mode, and an unselected one uses
     * the theme's cardBackground with its text colour.
     */
    private val tagsAdapter: BaseQuickAdapter<ReportTag, *> by lazy {
        QuickAdapterBuilder<ReportTag>().apply {
            layoutResId = R.layout.item_report_tag
            convertCallback = { _, holder: BaseViewHolder, item: ReportTag ->
                holder.setText(R.id.tv_tag_item, item.name)
                val style = LcTheme.getColors(DarkModelUtil.isDarkMode)
                val (bgColor, tvColor) = if (item.selected) {
                    (if (DarkModelUtil.isDarkMode) darkColors else lightColors).let {
                        it.background to it.text
                    }
                } else {
                    style.let { it.cardBackground to it.text }
                }
                (holder.itemView as CardView).setCardBackgroundColor(bgColor)
                holder.setTextColor(R.id.tv_tag_item, tvColor)
            }
        }.adapter
    }

    /**
     * Scoped to this activity through viewModels, so the loaded tags, chosen reason and uploads
     * persist across configuration changes.
     */
    val viewModel by viewModels<ReportViewModel>()

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bind.toolbar.setTitleText(getString(R.string.report))
        bind.group.isGone = true

        // Tags flow left to right and wrap onto a new row when a row fills, so each chip keeps the
        // width of its own text.
        bind.recyclerView.layoutManager = FlexboxLayoutManager(this).apply {
            flexDirection = FlexDirection.ROW
            flexWrap = FlexWrap.WRAP
            justifyContent = JustifyContent.FLEX_START
        }
        bind.recyclerView.adapter = tagsAdapter
        tagsAdapter.setOnItemClickListener(TagClickListener(this))
        // The grid holds at most three images: with one already shown, remainSize is 3 - 1 = 2, so
        // the picker allows two more.
        bind.galleyView.onAddObj = {// 选择图片并开始上传
            val remainSize = 3 - bind.galleyView.imgSize
            val pickImageOptions = ILaunchStateListener().apply {
                // Each picked item becomes a PictureInput whose two path fields both hold the
                // resolved path; the list is added to the grid first and then passed to
                // uploadPics.
                onResultList = { media ->
                    val pictures = media.map { val path = getAvailablePath(it); PictureInput(path, path, it.width, it.height) }
                    bind.galleyView.addModels(pictures)
                    viewModel.uploadPics(pictures)
                }
            }
            PictureSelector.create(this@ReportActivity).openImageGallery(
                2,
                remainSize,
                true,
                pickImageOptions,
            )
        }
        bind.galleyView.onDeleteObj = {
            // The view model tracks images by path (their id), so removal uses it.
            viewModel.removePic(it.id)
        }
        // The grid shows nothing, not even its add tile, until it is first built.
        bind.galleyView.refresh()
        // The toolbar's back arrow goes through onBackPressed, so it behaves like the system back
        // action.
        bind.toolbar.setBackListener {
            onBackPressed()
        }

        // Submission requires a non-empty viewModel.reason; without one the tap is ignored, with
        // no message.
        bind.button.clickOnce {
            // 校验
            if (viewModel.reason.isEmpty()) {
                return@clickOnce
            }
            // args is first read here, so a missing intent extra throws only when the user
            // submits.
            val id = args.id
            // The description may be empty; only the reason is checked before sending.
            val descContent = bind.editText.text.toString()
            // The report sends the numeric value of the target type, not the enum itself.
            viewModel.report(id, args.type.value, descContent)
        }

        // Error shows the exception on the state view, Success fills the tag list, and any other
        // RvState shows the empty view.
        viewModel.loadLiveData.observe(this) {
            when (it) {
                is RvState.Error -> {
                    bind.stateView.showError(it.e)
                }

                is RvState.Success -> {
                    // setList replaces the whole tag list, and the header text appears only after
                    // tags have loaded.
                    tagsAdapter.setList(it.t)
                    bind.stateView.showContent()
                    bind.headerText.isVisible = true
                }

                else -> bind.stateView.showEmpty()
            }
        }

        viewModel.reportStateLiveData.observe(this) {
            when (it) {
                // A null state means a report is in flight: the loading indicator shows and the
                // button is disabled, so a second report cannot be sent meanwhile.
                null -> {
                    showLoading(true)
                    bind.button.isEnabled = false
                }

                else -> {
                    // Any non-null state ends the in-flight phase and re-enables the button, so a
                    // failed report can be retried from the same form.
                    showLoading(false)
                    bind.button.isEnabled = true
                    val result = it.autoAppError()
                    // Only an HttpState.Success result from autoAppError() shows the confirmation
                    // toast and closes the screen; other results leave the form open.
                    if (result is HttpState.Success) {
                        ToastUtil.show("已收到反馈，我们会尽快回复")
                        finish()
                    }
                }
            }
        }


        // At this point no tags have loaded and none is selected, so the button starts with the
        // unselected colours.
        updateSubmitButton()
        // Tags are requested only when the state view finishes loading; the callback is registered
        // before showLoading() below starts it.
        bind.stateView.setOnLoadingFinished { _, _ ->
            viewModel.getTags()
        }
        bind.stateView.showLoading()
        // Touches on the edit text go to EditTouchListener, which shares an EditFocusHelper bound
        // to the same field.
        val editFocusHelper = EditFocusHelper(bind.editText)
        bind.editText.setOnTouchListener(EditTouchListener(bind.editText, editFocusHelper))
    }

    /**
     * Read lazily through ActivityArgsLazy and cached; throws IllegalArgumentException if the
     * intent lacks the argument extra.
     */
    private val args by ActivityArgsLazy<ReportActivityArgs>(this)


    /**
     * Colours the submit button from the tag selection: if any tag is selected, the text uses
     * darkColors.background on a fixed resource colour, otherwise textSecondary on cardBackground;
     * it changes colours only, not whether the button is enabled.
     */
    fun updateSubmitButton() {
        val hasAnySelected = tagsAdapter.data.any { it.selected }
        // Declared without values and assigned inside also, which compiles because also is inline
        // and runs its block exactly once.
        val bgColor: Int
        val tvColor: Int
        if (hasAnySelected) {
            darkColors.also {
                tvColor = it.background
                bgColor = AOSPUtils.getColor(2131099808)
            }
        } else {
            darkColors.also {
                tvColor = it.textSecondary
                bgColor = it.cardBackground

            }
        }
        // Applies the background colour together with a 25 dp size converted to pixels.
        applyBackground(bind.button, bgColor, DimenUtils.dpToPx(25))
        bind.button.setTextColor(tvColor)
    }

    @Parcelize
    data class ReportActivityArgs(val id: Int, val type: ReportTargetType) : Parcelable

}
