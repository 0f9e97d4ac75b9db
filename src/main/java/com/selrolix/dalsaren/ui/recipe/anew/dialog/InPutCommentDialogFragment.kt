/*
 * A full-screen comment input dialog that keeps its draft in a NodeCommentViewModel, so the text
 * outlives the dialog and comes back when it reopens. initView binds the views and wires the emoji
 * board and edit text, and then initData registers the keyboard helper and shows or hides the
 * keyboard. Every text change is written to viewModel.currentCommentText and decides whether the
 * send button shows. Back key, a tap on the bank area and the keyboard closing all go through
 * backInPut. viewModel must be set before onCreate returns, either by newInstance or from the
 * parent fragment's provider.
 */
package com.selrolix.dalsaren.ui.recipe.anew.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.InputFilter
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.airbnb.mvrx.args
import com.draberia.dalsaren.common.core.bindView
import com.draberia.dalsaren.common.core.defaultDispatcher
import com.draberia.dalsaren.common.ktx.ui.clickOnce
import com.draberia.dalsaren.common.ui.BasicDialogFragment
import com.draberia.dalsaren.common.util.DarkModelUtil
import com.draberia.dalsaren.common.util.createRoundedDrawable as createCornerDrawable
import com.draberia.dalsaren.common.util.keyborad.KeyboardVisibilityHelper
import com.draberia.dalsaren.common.util.keyborad.KeyboardVisibilityListener
import com.draberia.dalsaren.common.util.setRoundedBackground as setCornerBackground
import com.draberia.dalsaren.common.util.setLightStatusBar
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.expandTouchRect
import com.selrolix.dalsaren.common.getColor
import com.selrolix.dalsaren.common.DimensionUtil
import com.selrolix.dalsaren.common.focusAndShowKeyboard
import com.selrolix.dalsaren.common.hideKeyboard
import com.selrolix.dalsaren.common.theme.LcTheme
import com.selrolix.dalsaren.common.withArgs
import com.selrolix.dalsaren.ui.recipe.anew.view.EmojiBoardView
import com.selrolix.dalsaren.ui.recipe.anew.viewModel.NodeCommentViewModel
import com.selrolix.dalsaren.ui.user.checkLogin
import com.selrolix.dalsaren.util.AppUtils
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.parcelize.Parcelize
import unnamed.ShapeUtils

class InPutCommentDialogFragment<VM : NodeCommentViewModel> :
    BasicDialogFragment(false, false, R.layout.fragment_dialog_comment_input) {

    /**
     * Bound to R.id.main; handleUiMode paints it with the theme's dialog mask colour.
     */
    private val clRcNodeBto: View by bindView(R.id.main)

    private lateinit var editText: EditText
    private lateinit var sendButton: TextView
    private lateinit var emojiView: EmojiBoardView
    /**
     * Area outside the input; a touch-down on it closes the dialog.
     */
    private lateinit var bankView: View
    /**
     * Starts at alpha 0 in initView and fades in only once the keyboard is reported shown.
     */
    internal lateinit var rootView: View
    private val inputViewLine: View by bindView(R.id.input_view_line)

    /**
     * Read from the bundle attached by newInstance, so it survives recreation, unlike viewModel.
     */
    private val argss by args<RecipeCommentInputFragmentArgs>()

    /**
     * Holds the draft text and hint; assigned by newInstance or, after system recreation, in
     * onCreate.
     */
    lateinit var viewModel: VM

    /**
     * Lazy because it needs requireActivity(); first touched in initData, where it is added as a
     * lifecycle observer.
     */
    private val keyBoardListener: KeyboardVisibilityHelper by lazy {
        KeyboardVisibilityHelper(requireActivity(), KeyboardVisibilityListener().apply {
            this.onKeyboardShown = {
                rootView.animate()
                    .alpha(1F)
                    .setDuration(160)
                    .setInterpolator(AccelerateInterpolator())
                    .start()
            }
            // The keyboard closing by any means closes the dialog too.
            this.onKeyboardHidden = {
                backInPut()
            }
        })
    }

    companion object {

        /**
         * The view model is stored straight on the field, not in the bundle, so a system-recreated
         * instance lacks it until onCreate looks it up.
         */
        fun <VM : NodeCommentViewModel> newInstance(
            viewModel: VM,
            showKeyboard: Boolean,
            recipeId: String,
            from: String
        ): InPutCommentDialogFragment<VM> {
            val fragment = InPutCommentDialogFragment<VM>()
            fragment.viewModel = viewModel
            val bundle = RecipeCommentInputFragmentArgs(showKeyboard, recipeId, from)
            fragment.withArgs(bundle)
            return fragment
        }
    }

    /**
     * Waits 70 ms, then dismisses without the state check. This path goes through the library's
     * internal dismissal, not the dismiss() override below, so updateLiveDataEdit is not called
     * here; the draft still sits in currentCommentText via the text watcher.
     */
    internal fun backInPut() {
        lifecycleScope.launch(defaultDispatcher) {
            delay(70);dismissAllowingStateLoss()
        }
    }

    @SuppressLint("CheckResult")
    private fun initEditText() {
        editText.setCornerBackground(getColor(R.color.color_f7f7f7), DimensionUtil.dpToPxFloat(20))
        sendButton.clickOnce {
            // When checkLogin() is false nothing is sent and the typed text stays.
            if (!checkLogin()) {
                return@clickOnce
            }
            performSendAction()
        }
        sendButton.expandTouchRect(DimensionUtil.dpToPxInt(10))
        // Filters also apply to setText, so an emoji appended past 200 characters is cut, and the
        // watcher then stores the shortened text.
        editText.filters = arrayOf(InputFilter.LengthFilter(200))
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // Runs for programmatic setText as well, so clearing or restoring text also
                // updates the view model and the button.
                viewModel.currentCommentText = s.toString()
                updateEditBtn(s.toString())
            }
        })
        // The span covers the whole hint; an empty hint gives a 0..0 span.
        editText.hint = SpannableStringBuilder(viewModel.currentHint).apply {
            setSpan(ShapeUtils.hintSpan(), 0, viewModel.currentHint.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        }
        if (viewModel.currentCommentText.isNotEmpty()) {
            editText.setText(viewModel.currentCommentText)
        }
    }

    /**
     * 发送回复
     */
    private fun performSendAction() {
        // Clearing fires the watcher, setting currentCommentText to "" and hiding the button, and
        // dismiss() then pushes "" onward.
        viewModel.postComment(editText.text.toString())
        editText.setText("")
        dismiss()
    }

    private fun updateEdit() {
        editText.setText(viewModel.currentCommentText)
        // currentCommentText was already refreshed by the watcher during setText, so this length
        // matches the possibly truncated text and the cursor lands at its end.
        editText.setSelection(viewModel.currentCommentText.length)
    }

    private fun updateEditBtn(comment: String) {
        // Whitespace-only text such as "  " trims to empty and hides the button.
        val isEmpty = comment.trim().isEmpty()
        if (isEmpty) {
            sendButton.isVisible = false
            sendButton.setClickable(false)
            sendButton.setTextColor(Color.parseColor("#ff2bbbee"))
        } else {
            sendButton.isVisible = true
            sendButton.setClickable(true)
            sendButton.setTextColor(Color.parseColor("#2BBBEE"))
        }
    }

    /**
     * Hands the current text to updateLiveDataEdit before closing; performSendAction relies on
     * this.
     */
    override fun dismiss() {
        viewModel.updateLiveDataEdit(editText.text.toString())
        super.dismiss()
    }

    /**
     * Recolours the emoji board, divider, text, mask and input background from the theme's light
     * or dark palette.
     */
    override fun handleUiMode() {
        val isDarkMode = DarkModelUtil.isDarkMode
        dialog?.window?.setLightStatusBar(false)
        val colors = LcTheme.getColors(isDarkMode)

        emojiView.darkMode = isDarkMode
        inputViewLine.setBackgroundColor(colors.line)
        editText.setTextColor(colors.textTitle)
        clRcNodeBto.setBackgroundColor(colors.dialogMaskBackGround)
        editText.background = createCornerDrawable(colors.primarySecondary, DimensionUtil.dpToPxFloat(20))
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        lifecycle.addObserver(keyBoardListener)
        if (argss.showKeyboard) {
            // Posting defers the keyboard call until after the current message, when the view is
            // attached.
            editText.postDelayed({ editText.focusAndShowKeyboard() }, 0)
        } else {
            editText.postDelayed({ editText.hideKeyboard() }, 0)
        }
        // Unlike the setText in initEditText, this also moves the cursor to the end.
        if (viewModel.currentCommentText.isNotEmpty()) {
            updateEdit()
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun initView(view: View) {
        view.findViewById<ImageView>(R.id.see_more_nodes)!!.isGone = true
        editText = view.findViewById(R.id.input_edit)!!
        sendButton = view.findViewById(R.id.send_button)!!
        rootView = view.findViewById(R.id.input_view_root)!!
        emojiView = view.findViewById(R.id.emoji_board_view)!!
        bankView = view.findViewById(R.id.input_view_bank)!!
        // Returns false, so the touch is not consumed and still reaches other handlers.
        bankView.setOnTouchListener { v, event ->
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    backInPut()
                }
            }
            false
        }
        emojiView.isVisible = true
        emojiView.onClickEmojiListener = object : EmojiBoardView.OnClickEmojiListener {
            override fun click(value: String) {
                // Emoji are always appended at the end, whatever the cursor position.
                viewModel.currentCommentText += value
                updateEdit()
            }
        }
        initEditText()
        rootView.alpha = 0F
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Recreated by the system, not by its caller: take the parent screen's view model, the one
        // every caller hands in.
        if (!::viewModel.isInitialized) viewModel = ViewModelProvider(requireParentFragment())[NodeCommentViewModel::class.java] as VM
        // Applies the transparent style before the dialog is created.
        setStyle(
            DialogFragment.STYLE_NORMAL,
            R.style.MyTrans
        );
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Makes the window fill the screen so the mask and bank area cover everything.
        dialog.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        )
        // The fragment's own dialog, not the one created above
        this.dialog?.window?.setLightStatusBar(false)

        dialog.window?.setWindowAnimations(R.style.DialogAnimation)
        // Only the first ACTION_DOWN is acted on; repeatCount == 0 ignores auto-repeat from held
        // keys. Volume keys are handled here so they still work while the dialog has focus, and
        // are consumed so the default handling does not adjust the volume again.
        dialog.setOnKeyListener { dialog, keyCode, event ->
            if (event.action == KeyEvent.ACTION_DOWN && event.repeatCount == 0) {
                when (keyCode) {
                    KeyEvent.KEYCODE_BACK -> backInPut()
                    KeyEvent.KEYCODE_VOLUME_DOWN -> AppUtils.adjustVolume(false)
                    KeyEvent.KEYCODE_VOLUME_UP -> AppUtils.adjustVolume(true)
                }
            }

            // Only volume keys are consumed; the back key returns false, so the dialog's own
            // handling still sees it.
            keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP
        }
        return dialog
    }

    override fun onDestroy() {
        // postValue is used, so it is safe from any thread; tells observers the keyboard is gone.
        viewModel.liveKeyboardVisibility.postValue(false)
        super.onDestroy()
    }

    override fun onStop() {
        super.onStop()
        // Hides the keyboard when the screen leaves view, posted like the calls in initData.
        editText.postDelayed({ editText.hideKeyboard() }, 0)
    }

    /**
     * Parcelized so the arguments survive process and configuration recreation; only showKeyboard
     * is read here.
     */
    @Parcelize
    class RecipeCommentInputFragmentArgs(
        val showKeyboard: Boolean,
        val recipeId: String,
        val from: String,
    ) : Parcelable
}
