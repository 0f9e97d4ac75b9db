/*
 * A full-screen dialog fragment for typing a comment on a recipe note, backed by a shared
 * NoteCommentViewModel. onCreateDialog builds the dialog, binds the views, then calls initData,
 * which restores any saved draft, observes comments, and either focuses the field or posts a
 * refresh task, depending on the showKeyboard argument. A show listener only takes effect if it is
 * set before the dialog is created, because onCreateDialog reads it once. onStop hides the
 * keyboard and raises the view model's dismissFlag; clearAndDismiss resets the input and draft,
 * then closes the dialog.
 */
package com.selrolix.dalsaren.ui.recipe.notecomment

import Wwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Kkkkkkkkkkkkkkk
import Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww_2
import Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.IIlllll
import Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Kkkkkkkkkkkkkkkkkk
import android.annotation.SuppressLint
import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.os.Parcelable
import android.text.InputFilter
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import app.shared.core.ui.GeneratedModel
import app.shared.core.ui.recipe.notecomment.BankTouchListener
import app.shared.core.ui.recipe.notecomment.EmojiClickListener
import app.shared.core.ui.recipe.notecomment.FlowRefreshObserver
import app.shared.core.ui.recipe.notecomment.HideKeyboardTask
import app.shared.core.ui.recipe.notecomment.InitDataTask
import app.shared.core.ui.recipe.notecomment.OnModelVisibilityChangedListener
import app.shared.core.ui.recipe.notecomment.OnModelVisibilityStateChangedListener
import app.shared.core.ui.recipe.notecomment.RecipeCommentItem
import app.base.DimensionUtils
import app.shared.core.util.FragmentUtils
import app.base2.UiUtils
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.ui.BaseSimpleDialog
import kotlinx.android.parcel.Parcelize

class NoteCommentInputFragment :
    BaseSimpleDialog() {
    /**
     * Runs after super.onDestroy(); it does nothing unless a caller replaces it before the
     * fragment is destroyed.
     */
    var onDestroyAction: () -> Unit = {}

    /**
     * Read from the arguments bundle that createInstance attaches; showKeyboard is the only value
     * it carries.
     */
    private val argss: NoteCommentInputFragmentArgs by Kkkkkkkkkkkkkkkkkk.gx()

    private val viewModel: NoteCommentViewModel by IIlllll(this) {
        // Provides the view model keyed by its class name
        ViewModelProvider(this).get(NoteCommentViewModel::class.java.name, NoteCommentViewModel::class.java)
    }

    /**
     * Handed to the dialog only inside onCreateDialog, so assigning it later does not reach a
     * dialog that already exists.
     */
    private var onShowListener: DialogInterface.OnShowListener? = null

    private lateinit var editText: EditText
    private lateinit var sendButton: TextView
    private lateinit var rootView: View
    private lateinit var emojiView: EmojiBoardView
    private lateinit var myAvatar: ImageView
    private lateinit var editTextParentView: View
    private lateinit var bankView: View

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before onCreateDialog, because the dialog is built with the theme this sets.
        setStyle(
            STYLE_NORMAL,
            R.style.AddRecipeBottomSimpleDialog,
        )
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(requireActivity(), theme)
        dialog.setContentView(R.layout.fragment_note_comment)
        // Fills the screen on both axes, and the window is also switched to full-screen mode.
        dialog.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        dialog.window?.let { FragmentUtils.setFullScreen(it, true) }

        dialog.setOnShowListener(onShowListener)
        // bindViews must assign the lateinit views before initData uses editText and emojiView;
        // reversing the order throws UninitializedPropertyAccessException.
        bindViews(dialog)
        initData()
        return dialog
    }

    override fun onDestroy() {
        super.onDestroy()
        onDestroyAction()
    }

    override fun onStop() {
        super.onStop()
        // Posted with zero delay, so it runs on a later pass of the message loop rather than
        // inside onStop; this assumes onCreateDialog has already set editText.
        editText.postDelayed(HideKeyboardTask(this), 0)
        // Set on every stop, including when the app moves to the background, not only when the
        // dialog is dismissed.
        viewModel.dismissFlag.value = true
    }

    @SuppressLint("CheckResult")
    fun initData() {
        viewModel.commentsLiveData.observe(this, RecipeCommentItem(this))

        val draftText = viewModel.draftText
        // A non-empty draft is restored with the cursor at its end, so a draft "abc" gives
        // selection 3; an empty draft leaves the field blank, so the hint shows.
        if (draftText.isNotEmpty()) {
            editText.setText(draftText)
            editText.setSelection(draftText.length)
        }

        launchInScope(Kkkkkkkkkkkkkkk.AP(), block = InitDataTask(this))

        emojiView.setOnClickEmojiListener(EmojiClickListener(this))

        // With showKeyboard the field requests focus on the next post; otherwise a
        // FlowRefreshObserver task is posted in its place.
        if (argss.showKeyboard) {
            editText.postDelayed({
                editText.requestFocus()
            }, 0)
        } else {
            editText.postDelayed(FlowRefreshObserver(this), 0)
        }
    }

    companion object {
        /**
         * Use this instead of the bare constructor, so that the arguments read by argss exist.
         */
        fun createInstance(showKeyboard: Boolean): NoteCommentInputFragment {
            return NoteCommentInputFragment().apply {
                FragmentUtils.setArgs(this, NoteCommentInputFragmentArgs(showKeyboard))
            }
        }
    }

    private fun bindViews(dialog: Dialog) {
        this.editText = dialog.findViewById(2131297375)
        sendButton = dialog.findViewById(2131297378)
        rootView = dialog.findViewById(2131296607)
        emojiView = dialog.findViewById(2131297377)
        myAvatar = dialog.findViewById(2131297374)
        editTextParentView = dialog.findViewById(2131297376)
        bankView = dialog.findViewById(2131296606)
        bankView.setOnTouchListener(BankTouchListener(this))
        // Runs after every view has been assigned, because setupInputViews uses sendButton and
        // editText.
        setupInputViews()
    }

    @SuppressLint("CheckResult")
    private fun setupInputViews() {
        UiUtils.createRoundedCornerDrawable(
            Color.parseColor("#fff7f7f7"),
            DimensionUtils.dp(20),
        ).also {
            editTextParentView.background = it
        }

        FragmentUtils.clicks(sendButton)
            .Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(OnModelVisibilityChangedListener(this))
        FragmentUtils.setTextSize(sendButton, DimensionUtils.sp(10))

        // Limits the field to 200 characters; longer typed, pasted or restored text is cut off by
        // the filter.
        editText.filters = arrayOf(InputFilter.LengthFilter(200))

        Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww_2.Wwwwwwwwwwwwwwwwwwwwwwwww(editText)
            .Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(GeneratedModel.observableTransformer())
            .Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(OnModelVisibilityStateChangedListener(this))

        val builder = SpannableStringBuilder(viewModel.hintText)
        // Bolds the whole hint: the span runs from 0 to hintText.length, so a 12-character hint is
        // spanned over 0..12.
        builder.setSpan(
            StyleSpan(Typeface.BOLD),
            0,
            viewModel.hintText.length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE,
        )
        editText.hint = builder
    }

    /**
     * Resets the view model's input and draft first, then the field, and only then dismisses the
     * dialog.
     */
    fun clearAndDismiss() {
        viewModel.clearInput()
        viewModel.clearDraft()
        editText.setText("")
        dismiss()
    }

    fun setOnShowListener(onShowListener: DialogInterface.OnShowListener?) {
        this.onShowListener = onShowListener
    }

    /**
     * Parcelable, so the flag can be stored in the fragment's arguments bundle and read back when
     * the fragment is recreated.
     */
    @Parcelize
    data class NoteCommentInputFragmentArgs(
        val showKeyboard: Boolean,
    ) : Parcelable
}
