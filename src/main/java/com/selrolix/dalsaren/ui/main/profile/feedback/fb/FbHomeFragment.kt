/*
 * Shows a feedback form where the user picks categories from a wrapping list of tags, types a
 * message, attaches up to three pictures and submits a ticket. The view model owns the data: its
 * category results fill the tag adapter, picture additions and removals go to it for upload, and
 * the submit tap asks it to create the ticket. Each tag tap and each text edit calls
 * updateSubmitState, which reads the adapter's checked flags and the input text to decide if
 * submit is enabled. Colours are set in onDarkModeChanged, and onDestroyView clears the image
 * view's callbacks before the view goes away.
 */
package com.selrolix.dalsaren.ui.main.profile.feedback.fb

import android.graphics.Typeface
import android.graphics.drawable.StateListDrawable
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.view.ViewCompat
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.chad.library.adapter.base.BaseQuickAdapter
import com.luck.picture.lib.PictureSelector
import com.draberia.dalsaren.common.ktx.adapter.QuickAdapterBuilder
import com.draberia.dalsaren.common.ktx.viewBindingFragment
import com.draberia.dalsaren.common.net.RvState
import com.draberia.dalsaren.common.net.http.HttpState
import com.draberia.dalsaren.common.ui.BasicFragment
import com.draberia.dalsaren.common.util.DarkModelUtil
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.databinding.FragmentFbHomeBinding
import com.selrolix.dalsaren.common.theme.LcTheme
import com.selrolix.dalsaren.common.theme.color.darkColors
import com.selrolix.dalsaren.common.theme.color.lightColors
import com.selrolix.dalsaren.common.util.createRoundedDrawable
import com.selrolix.dalsaren.common.util.setRoundedBackground
import com.selrolix.dalsaren.model.feedback.FbCategories
import com.selrolix.dalsaren.util.ToastUtil
import com.selrolix.dalsaren.util.ktx.ILaunchStateListener
import com.selrolix.dalsaren.util.ktx.getAvailablePath
import com.selrolix.dalsaren.util.ktx.openImageGallery
import unnamed.DimenUtils.dpToPx
import unnamed.DimenUtils.dpToPxF
import unnamed.EditFocusHelper
import unnamed.EditTouchListener
import unnamed.PictureInput

class FbHomeFragment : BasicFragment(R.layout.fragment_fb_home) {

    /**
     * Corner radius for the history button's rounded background, which is applied only when the
     * dark mode changes.
     */
    private val cornerRadius = dpToPxF(16)

    val viewModel: FbHomeViewModel by viewModels()

    val bind by viewBindingFragment(FragmentFbHomeBinding::bind)

    /**
     * Kept so onDarkModeChanged can restyle the button; it stays null until initView builds it.
     */
    private var historyView: TextView? = null

    /**
     * Colours are looked up each time an item is bound, so a checked tag and an unchecked tag are
     * painted differently, and a full rebind is what repaints them after a change.
     */
    val tagsAdapter: BaseQuickAdapter<FbCategories, BaseViewHolder> by lazy {
        val builder = QuickAdapterBuilder<FbCategories>()
        builder.layoutResId = R.layout.listview_feedback_tag
        builder.convertCallback = { _, holder, item ->
            holder.setText(R.id.label, item.name)
            val theme = LcTheme.getColors(DarkModelUtil.instance.isDarkMode())
            val (bgColor, textColor) = if (item.isCheck) {
                if (DarkModelUtil.instance.isDarkMode()) {
                    val palette = darkColors
                    palette.background to palette.text
                } else {
                    val palette = lightColors
                    palette.background to palette.text
                }
            } else {
                theme.cardBackground to theme.text
            }
            (holder.itemView as CardView).setCardBackgroundColor(bgColor)
            holder.setTextColor(R.id.label, textColor)
        }
        // Lazy, so the adapter is built on first use in initView and the same instance serves both
        // the tag list and updateSubmitState.
        builder.adapter
    }

    override fun initView(view: View) {
        bind.top.setTitleText(getString(R.string.feedback_title))
        // A width of -2 is WRAP_CONTENT, so the button is as wide as its text plus 12dp of padding
        // on each side, and it is 34dp tall.
        historyView = TextView(context).apply {
            text = "历史记录"
            layoutParams = ViewGroup.MarginLayoutParams(-2, dpToPx(34)).apply {
                rightMargin = dpToPx(24)
            }
            gravity = Gravity.CENTER
            typeface = Typeface.DEFAULT_BOLD
            textSize = 13f
            setPadding(dpToPx(12), 0, dpToPx(12), 0)
        }.apply { setOnClickListener { this@FbHomeFragment.onHistoryClick() } }
            .also { bind.top.addMenuViews(it) }
        // The enabled state gets the primary colour and the disabled state gets the card colour,
        // so toggling isEnabled in updateSubmitState also swaps the background.
        ViewCompat.setBackground(bind.submit, StateListDrawable().apply {
            val palette = darkColors
            addState(
                intArrayOf(
                    android.R.attr.state_enabled
                ),
                createRoundedDrawable(palette.primary, dpToPxF(25), 0f, 0f, 0f, 0f)
            )
            addState(
                intArrayOf(
                    -android.R.attr.state_enabled
                ),
                createRoundedDrawable(palette.cardBackground, dpToPxF(25), 0f, 0f, 0f, 0f)
            )
        })
        bind.submit.isSelected = false
        bind.input.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Every edit rechecks the submit rule, so clearing the text disables the button again.
            override fun afterTextChanged(s: Editable?) {
                updateSubmitState()
            }
        })
        val input = bind.input
        val scrollHelper = EditFocusHelper(input)
        input.setOnTouchListener(EditTouchListener(input, scrollHelper))
        // Tags run left to right and wrap onto new lines, which lets chips of different widths
        // share a row.
        bind.tags.layoutManager = FlexboxLayoutManager(context).apply {
            flexDirection = FlexDirection.ROW
            flexWrap = FlexWrap.WRAP
            justifyContent = JustifyContent.FLEX_START
        }
        bind.tags.adapter = tagsAdapter
        tagsAdapter.setOnItemClickListener { _, _, position ->
            onTagClick(position)
        }
        bind.img.apply {
            // With one picture already added, remain is 2, so the gallery lets the user pick at
            // most two more. The chosen media go to the image view for display and to the view
            // model for upload.
            onAddObj = {
                // at most three pictures in total
                val remain = 3 - bind.img.imgSize
                val selector = PictureSelector.create(this@FbHomeFragment)
                val pictureInput = ILaunchStateListener()
                pictureInput.onResultList = { media ->
                    val list = media.map { val path = getAvailablePath(it); PictureInput(path, path, it.width, it.height) }
                    bind.img.addModels(list)
                    viewModel.uploadPics(list)
                }
                selector.openImageGallery(2, remain, true, pictureInput)
            }
            // Removal is passed to the view model by the picture's id.
            onDeleteObj = { viewModel.removePic(it.id) }
            refresh()
        }
        bind.top.setBackListener {
            activity?.finish()
        }
        bind.submit.setOnClickListener {
            onSubmitClick()
        }
        // Categories and ticket results both follow the view's lifecycle and stop with
        // onDestroyView.
        viewModel.loadLiveData.observe(viewLifecycleOwner, ::observeCategories)
        viewModel.createTicketLiveData.observe(viewLifecycleOwner, ::observeCreateTicket)
        // Runs once at start, while the adapter is still empty, so submit begins disabled.
        updateSubmitState()
        // Retrying from the error state asks the view model for the categories again.
        bind.stateView.onRefresh = { _, _ -> viewModel.getTags() }
        bind.stateView.showLoading()
    }

    override fun onDarkModeChanged(darkMode: Boolean) {
        val theme = LcTheme.getColors(darkMode)
        // Rebinding every tag reruns the adapter's colour lookup for the new mode.
        bind.tags.adapter?.notifyDataSetChanged()
        bind.container.setBackgroundColor(theme.background)
        historyView?.let { it.setRoundedBackground(theme.cardBackground, cornerRadius) }
        historyView?.setTextColor(theme.text)
        bind.top.setDarkMode(darkMode)
        bind.img.dark = darkMode
        bind.tv2.setTextColor(theme.text)
        bind.categories.setTextColor(theme.text)
        bind.history.setTextColor(theme.text)
        bind.input.setTextColor(theme.text)
    }

    // The view model checks the tapped category alone and hands the list back; submit follows.
    private fun onTagClick(position: Int) {
        viewModel.selectTags(tagsAdapter.getItem(position))
        updateSubmitState()
    }

    private fun onHistoryClick() {
        findNavController().navigate(R.id.fbHistoryFragment)
    }

    private fun onSubmitClick() {
        showLoading(true)
        bind.submit.isEnabled = false
        // Submit stays disabled until observeCreateTicket receives a result, so repeated taps
        // cannot send the same text twice.
        viewModel.createTicket(bind.input.text.toString())
    }

    // submitting needs at least one checked category and some non-blank text
    fun updateSubmitState() {
        // One checked tag with input "  " trims to empty, so enable is false. Any text that is not
        // blank together with one or more checked tags enables the button.
        val enable = tagsAdapter.data.any { it.isCheck } && bind.input.text?.trim()?.isNotEmpty() == true
        val palette = darkColors
        val disabledColor = palette.textSecondary
        val textColor = if (enable) palette.background else disabledColor
        bind.submit.setTextColor(textColor)
        bind.submit.isEnabled = enable
    }

    /**
     * Clearing the callbacks drops lambdas that capture this fragment and its binding, so the
     * image view keeps no reference to them once the view is destroyed.
     */
    override fun onDestroyView() {
        bind.img.apply {
            onDeleteObj = null
            onAddObj = null
            onClickImg = null
            controller.cancelPendingModelBuild()
            clearOnScrollListeners()
            clear()
        }
        super.onDestroyView()
    }

    /**
     * Loading and other states are ignored. An error shows its message with the retry hook from
     * initView, and success fills the tags and reveals the history label.
     */
    private fun observeCategories(state: RvState<List<FbCategories>>) {
        when (state) {
            is RvState.Error -> {
                bind.stateView.showError(state.exceptionMessage.message)
            }

            is RvState.Success -> {
                tagsAdapter.setList(state.t)
                bind.stateView.showContent()
                bind.history.visibility = View.VISIBLE
            }

            else -> {
            }
        }
    }

    /**
     * Every result hides the loading dialog and re-enables submit. Only a success shows the
     * confirmation toast and closes the activity, so after an error the user can edit and send
     * again.
     */
    private fun observeCreateTicket(state: HttpState<Unit>) {
        showLoading(false)
        bind.submit.isEnabled = true
        if (state.autoAppError() is HttpState.Success) {
            ToastUtil.show("已收到反馈，我们会尽快回复")
            activity?.finish()
        }
    }
}
