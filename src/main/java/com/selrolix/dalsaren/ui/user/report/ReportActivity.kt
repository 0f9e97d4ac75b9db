package com.selrolix.dalsaren.ui.user.report

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.activity.viewModels
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.Group
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.luck.picture.lib.basic.PictureSelector
import com.pelvetix.statex.view.StateView
import com.draberia.dalsaren.common.ktx.adapter.QuickAdapterBuilder
import com.draberia.dalsaren.common.net.RvState
import com.draberia.dalsaren.common.net.http.HttpState
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.AOSPUtils
import com.selrolix.dalsaren.common.base.BaseActivity
import com.selrolix.dalsaren.common.infrastructure.LCButton
import com.selrolix.dalsaren.common.infrastructure.LCEditText
import com.selrolix.dalsaren.common.infrastructure.LCTextView
import com.selrolix.dalsaren.common.infrastructure.gallery.PictureDisplayView
import com.selrolix.dalsaren.util.view.ChunchunToolbar
import kotlinx.parcelize.Parcelize
import unnamed.ActivityReportBinding
import unnamed.AppColors
import unnamed.ContentViewUtils
import unnamed.DimenUtils
import unnamed.EditFocusHelper
import unnamed.EditTouchListener
import unnamed.LogUtil
import unnamed.LoginChecker
import unnamed.PickImageOptions
import unnamed.PictureSelectorHelper
import unnamed.QuickAdapter
import unnamed.RecyclerViewUtils
import unnamed.ReportTag
import unnamed.ResUtils
import unnamed.TagClickListener
import unnamed.ThemeManager
import unnamed.ThemeUtils
import unnamed.ViewBindingDelegate
import unnamed.onClickDoSth
import unnamed.setRoundedBackground

class ReportActivity : BaseActivity(R.layout.activity_report) {

    companion object {
        fun launch(context: Context?, id: Int, reportTargetType: ReportTargetType) {
            // A null context is ignored without error.
            if (context ==  null) {
                return
            }
            // Nothing is started unless checkLogin returns true.
            if (!LoginChecker.checkLogin()) {
                return
            }
            val argument = ReportActivityArgs(id, reportTargetType)
            // The args are stored in the intent here and read back by the args property on first
            // use.
            val intent = AOSPUtils.argument(Intent(context, ReportActivity::class.java), argument)
            context.startActivity(intent)
            val typeName = reportTargetType.name
            val value = reportTargetType.value
        }
    }

    // 逐个查找布局中的控件，缺少任何一个都会抛出异常
    private val bind: ActivityReportBinding by ViewBindingDelegate { activity: ComponentActivity ->
        val rootView = ContentViewUtils.getContentView(activity)
        // missingId always holds the ID being looked up, so when run returns null the exception
        // names the first view that was not found.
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
            // This view and the one at the end are only checked for presence and are not passed to
            // the binding.
            ViewBindings.findChildViewById<TextView>(rootView, missingId) ?: return@run null
            missingId = R.id.report_label_text
            val tvTagProblem = ViewBindings.findChildViewById<LCTextView>(rootView, missingId) ?: return@run null
            missingId = R.id.report_counter_text
            ViewBindings.findChildViewById<TextView>(rootView, missingId) ?: return@run null
            // The root must be a LinearLayoutCompat; any other root type fails here with a
            // ClassCastException.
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
                tvTagProblem,
            )
        } ?: throw NullPointerException(
            "Missing required view with ID: ".concat(rootView.resources.getResourceName(missingId))
        )
    }

    override fun applyDarkMode(isDarkMode: Boolean) {
        super.applyDarkMode(isDarkMode)
        val style = ThemeManager.getColorStyle(isDarkMode)
        // Tag colors are picked in convert from darkModeState, so the list is refreshed to recolor
        // the cards.
        RecyclerViewUtils.refreshAdapter(bind.rvTags)
        bind.rootContainer.setBackgroundColor(style.primaryBackground)
        bind.toolbar.setDarkMode(isDarkMode)
        bind.tvTagProblem.setTextColor(style.primaryText)
        bind.tvContentTitle.setTextColor(style.primaryText)
        bind.tvFooterNotce.setTextColor(style.primaryText)
        bind.etReply.setTextColor(style.primaryText)
    }

    private val tagsAdapter: QuickAdapter<ReportTag, BaseViewHolder> by lazy {
        QuickAdapterBuilder<ReportTag>().apply {
            layoutId = R.layout.item_report_tag
            convert = { _, holder: BaseViewHolder, item: ReportTag ->
                holder.setText(R.id.tv_tag_item, item.name)
                val style = ThemeManager.getColorStyle(ThemeUtils.isDarkMode(darkModeState))
                val (bgColor, tvColor) = if (item.selected) {
                    (if (ThemeUtils.isDarkMode(darkModeState)) AppColors.dark else AppColors.light).let {
                        it.primaryBackground to it.primaryText
                    }
                } else {
                    style.let { it.secondaryBackground to it.primaryText }
                }
                (holder.itemView as CardView).setCardBackgroundColor(bgColor)
                holder.setTextColor(R.id.tv_tag_item, tvColor)
            }
        }.build()
    }

    private val viewModel by viewModels<ReportViewModel>()

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bind.toolbar.setTitleText(ResUtils.getString(R.string.report))
        bind.group.isGone = true

        bind.rvTags.layoutManager = FlexboxLayoutManager(this).apply {
            flexDirection = FlexDirection.ROW
            flexWrap = FlexWrap.WRAP
            justifyContent = JustifyContent.FLEX_START
        }
        bind.rvTags.adapter = tagsAdapter
        tagsAdapter.onItemClickListener = TagClickListener(this)
        bind.glImages.setOnAddObj {// 选择图片并开始上传
            // At most three images in total, e.g. with one already shown the picker allows two
            // more.
            val remainSize = 3 - bind.glImages.getImgSize()
            val pickImageOptions = PickImageOptions().apply {
                // Picked images are shown and uploaded right away, before the report is submitted.
                onResult = {
                    bind.glImages.addModels(it)
                    viewModel.startUpload(it)
                }
            }
            PictureSelectorHelper.openGallery(
                PictureSelector.create(this@ReportActivity as Context),
                2,
                remainSize,
                true,
                pickImageOptions,
            )
        }
        bind.glImages.setOnDeleteObj {
            // The view model tracks images by path, so removal uses the path.
            viewModel.removePic(it.path)
        }
        bind.glImages.initView()
        bind.toolbar.setBackListener {
            onBackPressed()
        }

        bind.tvBottom.onClickDoSth {
            // 校验
            if (viewModel.reason.isEmpty()) {
                return@onClickDoSth
            }
            val id = args.id
            val descContent = bind.etReply.text.toString()
            // The description text may be empty; only the reason is checked.
            viewModel.report(id, args.type.value, descContent)
        }

        viewModel.loadLiveData.observe(this) {
            when (it) {
                is RvState.Loading -> {
                    bind.stateView.j()
                }

                is RvState.Error -> {
                    bind.stateView.k(it.error)
                }

                is RvState.Success -> {
                    tagsAdapter.setList(it.data)
                    bind.stateView.i()
                    // The footer notice appears only after the tags have loaded.
                    bind.tvFooterNotce.isVisible = true
                }
            }
        }

        viewModel.reportStateLiveData.observe(this) {
            when (it) {
                is HttpState.Loading -> {
                    setProgressVisible(true)
                    // The button stays disabled while the request runs, so a second tap cannot
                    // send a duplicate report.
                    bind.tvBottom.isEnabled = false
                }

                else -> {
                    setProgressVisible(false)
                    bind.tvBottom.isEnabled = true
                    val result = it.autoAppError()
                    // Only success closes the screen; on any other result the screen stays open
                    // with the button enabled again.
                    if (result is HttpState.Success) {
                        LogUtil.showToast("已收到反馈，我们会尽快回复")
                        finish()
                    }
                }
            }
        }


        // The adapter is still empty here, so the button starts in its unselected colors.
        updateSubmitButton()
        bind.stateView.l = { _, _ ->
            viewModel.getTags()
        }
        bind.stateView.l()
        val editFocusHelper = EditFocusHelper(bind.etReply)
        bind.etReply.setOnTouchListener(EditTouchListener(bind.etReply, editFocusHelper))
    }

    /**
     * The intent is read on first access, which happens only when the submit button is tapped.
     */
    private val args by ActivityArgsLazy<ReportActivityArgs>(this)


    fun updateSubmitButton() {
        // The button is highlighted once any tag is selected, with a 25 dp corner radius.
        val hasAnySelected = tagsAdapter.data.any { it.selected }
        val bgColor: Int
        val tvColor: Int
        if (hasAnySelected) {
            AppColors.dark.also {
                tvColor = it.primaryBackground
                bgColor = ResUtils.getColor(2131099808)
            }
        } else {
            AppColors.dark.also {
                tvColor = it.secondaryText
                bgColor = it.secondaryBackground

            }
        }
        bind.tvBottom.setRoundedBackground(bgColor, DimenUtils.dpToPx(25))
        bind.tvBottom.setTextColor(tvColor)
    }

    @Parcelize
    data class ReportActivityArgs(val id: Int, val type: ReportTargetType) : Parcelable

}
