/*
 * Builds a horizontal search bar that shows either an editable field or a read-only text line,
 * with a search icon and a clear button. Typed text passes through a 200 ms debounced RxBinding
 * stream that shows or hides the clear button, forwards text to the caller's callbacks and toggles
 * an optional external suggestion view. Searches are submitted from the keyboard Enter key or from
 * submitSearch, which passes the new query and the previous one (preText) to the search callback.
 * showSuggestion is cleared on every editable submit and set again on the next touch. All
 * subscriptions live in one CompositeDisposable that is cleared on detach and can be rebuilt with
 * observeTextChanges.
 */
package com.selrolix.dalsaren.ui.search

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import com.jakewharton.rxbinding3.widget.afterTextChangeEvents
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.AOSPUtils
import com.selrolix.dalsaren.common.DimensionUtil
import com.draberia.dalsaren.common.util.createRoundedDrawable
import com.selrolix.dalsaren.common.focusAndShowKeyboard
import com.selrolix.dalsaren.common.hideKeyboard
import com.selrolix.dalsaren.common.infrastructure.LCEditText
import com.selrolix.dalsaren.common.infrastructure.LCTextView
import com.selrolix.dalsaren.util.AppUtils
import com.selrolix.dalsaren.util.LCLogger
import com.selrolix.dalsaren.util.addTo
import com.selrolix.dalsaren.util.getMainThreadScheduler
import com.selrolix.dalsaren.util.ktx.setDarkAwareTextColor
import io.reactivex.disposables.CompositeDisposable
import java.util.concurrent.TimeUnit

/**
 * All search input logic with SearchView
 * Search view define all search input behavior
 */
class SearchView
@JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LinearLayout(context, attrs, defStyleAttr) {
    // Must be declared before editText, because editText's initializer adds its subscription here
    // and Kotlin runs property initializers in order.
    private val disposables = CompositeDisposable()

    // Declared before editText, searchIcon and clearIcon, which read it during their own
    // initialization.
    val hintColor: Int = AppUtils.getColor(R.color.text_hint)

    @SuppressLint("ClickableViewAccessibility")
    private val editText = LCEditText(context).apply {
        // Weight 1 with zero width lets the field take all space left after the fixed-size icons.
        layoutParams = LayoutParams(0, LayoutParams.MATCH_PARENT).apply {
            weight = 1f
            setMargins(
                DimensionUtil.dpToPxWithContext(6, context).toInt(),
                0,
                0,
                0
            )

            gravity = Gravity.CENTER
        }
        gravity = Gravity.CENTER_VERTICAL
        hint = context.getString(R.string.search_hint)
        textSize = 14f
        setHintTextColor(hintColor)
        setTextColor(Color.parseColor("#171717"))
        imeOptions = EditorInfo.IME_ACTION_SEARCH
        inputType = EditorInfo.TYPE_CLASS_TEXT
        typeface = Typeface.DEFAULT_BOLD
        setSingleLine(true)
        setPadding(0, 0, 0, 0)

        background = null // 由外层容器统一控制背景
        // Returning false leaves normal EditText touch handling (focus, cursor) intact.
        // ACTION_DOWN re-enables suggestions that submitSearch turned off.
        setOnTouchListener { _, event ->
            onTouchEdiText()
            if (event.action == MotionEvent.ACTION_DOWN) {
                this@SearchView.showSuggestion = true
            }
            false
        }
        // Debounce collapses fast typing: typing "a" then "b" within 200 ms emits once with "ab".
        // Empty text counts as clearing, while non-empty text requests suggestions only while
        // showSuggestion is true.
        disposables.addTo(this.afterTextChangeEvents()
            .subscribeOn(getMainThreadScheduler())
            .debounce(200L, TimeUnit.MILLISECONDS)
            .observeOn(getMainThreadScheduler())
            .subscribe {
                val str = it.editable?.toString() ?: ""

                setClearVisible(str.isNotEmpty())
                onTextChangedListener(str)
                if (str.isEmpty()) {
                    updateSuggestionVisibility(false)
                    onClearListener()
                } else if (showSuggestion) {
                    updateSuggestionVisibility(true)
                    onRequestSuggestionListener(str)
                }
            })
        // Submits only for a hardware-style Enter KeyEvent on non-empty text. When the IME sends
        // its search action with a null event, nothing is submitted here. Returning false lets
        // default editor handling continue.
        setOnEditorActionListener { _, actionId, event ->
            logger.logDebug("actionId = $actionId, event = $event")
            if (event != null && event.keyCode == KeyEvent.KEYCODE_ENTER && text?.isNotEmpty() == true) {
                submitSearch()
            }
            return@setOnEditorActionListener false
        }
    }
    private val inactiveText = LCTextView(context).apply {
        layoutParams = LayoutParams(0, LayoutParams.MATCH_PARENT).apply {
            weight = 1f
            setMargins(
                DimensionUtil.dpToPxWithContext(10, context).toInt(),
                0,
                0,
                0
            )

            gravity = Gravity.CENTER_VERTICAL
        }
        gravity = Gravity.CENTER_VERTICAL
        hint = context.getString(R.string.search_hint)
        textSize = 14f
        typeface = Typeface.DEFAULT_BOLD
        setHintTextColor(Color.parseColor("#A8A8A8"))
    }

    private val searchIcon = ImageView(context).apply {
        val size = DimensionUtil.dpToPxInt(20)
        layoutParams = LayoutParams(size, size).apply {
            gravity = Gravity.CENTER
        }
        setImageResource(R.drawable.ic_search_gray)
        setColorFilter(hintColor)
    }
    // Uses FrameLayout params because it sits inside clearContainer, not directly in this
    // LinearLayout.
    private val clearIcon = ImageView(context).apply {
        val size = DimensionUtil.dpToPxInt(20)
        layoutParams = FrameLayout.LayoutParams(size, size).apply {
            gravity = Gravity.CENTER
        }
        setColorFilter(hintColor)
        setImageResource(R.drawable.ic_search_clear)
    }

    // A 36 dp container around the 20 dp icon enlarges the tap area. Clearing the text reaches the
    // debounced stream, which then calls onClearListener and hides suggestions.
    private val clearContainer = FrameLayout(context).apply {

        val size = DimensionUtil.dpToPxWithContext(36, context).toInt()
        layoutParams = LayoutParams(size, size).apply {
            gravity = Gravity.CENTER
        }
        addView(clearIcon)
        setOnClickListener {
            editText.setText("")
        }
    }

    // 事件监听器
    private var onTextChangedListener: (String) -> Unit = {}
    private var onRequestSuggestionListener: (String) -> Unit = {}
    private var onSearchClickListener: (String, String) -> Unit = { _, _ -> }

    private var onClearListener: () -> Unit = {}

    var onTouchEdiText: () -> Unit = {}

    // Internal state
    var preText: String = ""
        private set

    // 状态管理
    var showSuggestion = true


    // Any newly assigned view is hidden at once. It only becomes visible through
    // updateSuggestionVisibility.
    var suggestionView: View? = null
        set(value) {
            field = value
            field?.let { it.visibility = GONE }
        }

    // 跟踪模式状态
    var darkMode: Boolean = false
        set(value) {
            field = value
            applyTheme(value)
        }

    // The setter moves the cursor to the end, hides suggestions and records the value as preText.
    // The setText call still reaches the debounced stream, which may show suggestions again if
    // showSuggestion is true.
    var text: String
        // Public API
        get() = editText.text.toString()
        set(value) {
            editText.setText(value)
            editText.setSelection(value.length)
            updateSuggestionVisibility(false)
            preText = value
        }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
        setPadding(DimensionUtil.dpToPxWithContext(12, context).toInt(), 0, 0, 0)
        setBackgroundResource(R.drawable.bg_search_boarder)

        // addViewInLayout with preventRequestLayout true skips a layout pass per child, so the
        // single requestLayout below is needed. The insertion order fixes the left-to-right order
        // of the children.
        addViewInLayout(searchIcon, -1, searchIcon.layoutParams, true)
        addViewInLayout(editText, -1, editText.layoutParams, true)
        addViewInLayout(inactiveText, -1, inactiveText.layoutParams, true)
        addViewInLayout(clearContainer, -1, clearContainer.layoutParams, true)
        // 初始设置
        setClearVisible(false)
        // Starts in editable mode, which also calls toggleKeyboard(true).
        setActive(true)

        requestLayout()
    }

    // Empty text always hides the suggestion view, whatever visible says. A null suggestionView
    // makes this a no-op.
    private fun updateSuggestionVisibility(visible: Boolean) {
        val str = text.orEmpty()
        if (str.isEmpty()) {
            suggestionView?.visibility = GONE
        } else {
            suggestionView?.visibility = if (visible) VISIBLE else GONE
        }
    }

    fun toggleKeyboard(show: Boolean) {
        if (show) {
            editText.focusAndShowKeyboard()
        } else {
            editText.hideKeyboard()
        }
    }

    private fun setClearVisible(visible: Boolean) {
        clearContainer.visibility = if (visible) VISIBLE else GONE
    }

    fun ensureFocusable() {
        if (!editText.isFocusable) {
            editText.isFocusable = true
        }
        if (!editText.isFocusableInTouchMode) {
            editText.isFocusableInTouchMode = true
        }
    }

    // Clears every current subscription first, including the one created in editText's
    // initializer, so calling this repeatedly leaves exactly one watcher. It also restores text
    // observation after clearFuns has run on detach.
    fun observeTextChanges() {
        disposables.clear()
        disposables.addTo(editText.afterTextChangeEvents()
            .subscribeOn(getMainThreadScheduler())
            .debounce(200L, TimeUnit.MILLISECONDS) // 防抖，200ms
            .observeOn(getMainThreadScheduler())
            .subscribe {
                val text = it.editable?.toString() ?: ""
                setClearVisible(text.isNotEmpty())

                onTextChangedListener(text)

                if (text.isEmpty()) {
                    updateSuggestionVisibility(false)
                    onClearListener()

                } else if (showSuggestion) {
                    updateSuggestionVisibility(true)
                    onRequestSuggestionListener(text)
                }
            })
    }

    // With inactiveSearch and a non-null text, only the callback, keyboard and preText change, and
    // the field is left alone. Otherwise an optional text replaces the field content first.
    // Example: preText "cat", the user types "dog" and submits, so the callback receives ("dog",
    // "cat") and preText becomes "dog". Setting showSuggestion to false keeps later text changes
    // from requesting suggestions until the next touch.
    fun submitSearch(text: String? = null, inactiveSearch: Boolean = false) {
        if (inactiveSearch && text != null) {
            onSearchClickListener(text, preText)
            editText.hideKeyboard()
            preText = text
        } else {
            text?.let {
                editText.setText(text)
                editText.setSelection(text.length)
            }

            onSearchClickListener(editText.text.toString(), preText)
            editText.hideKeyboard()
            updateSuggestionVisibility(false)
            showSuggestion = false
            preText = editText.text.toString()
        }
    }

    // Dark mode draws an 18 dp rounded surface. Light mode restores the same background resource
    // that init sets.
    private fun applyTheme(isDarkMode: Boolean) {
        if (isDarkMode) {
            // 暗黑模式：深色背景，白色文字
            background = createRoundedDrawable(
                AOSPUtils.getColor(R.color.dark_mode_surface),
                DimensionUtil.dpToPxFloat(18)
            )
            editText.setTextColor(Color.WHITE)
        } else {
            // 明亮模式：默认背景，深色文字
            setBackgroundResource(R.drawable.bg_search_boarder)
            editText.setTextColor(Color.parseColor("#171717"))
        }
    }

    fun applySkin() {

        inactiveText.setDarkAwareTextColor()
    }

    // CompositeDisposable.clear disposes the subscriptions but keeps the container usable, so
    // observeTextChanges can subscribe again later.
    fun clearFuns() {
        disposables.clear()
        onTouchEdiText = {}
        onClearListener = {}
        onSearchClickListener = { _, _ -> }
        onRequestSuggestionListener = {}
    }

    // Counterpart of ensureFocusable. Together they let the caller block or restore keyboard focus
    // on the field.
    fun makeUnfocusable() {
        if (editText.isFocusable) {
            editText.isFocusable = false
        }
        if (editText.isFocusableInTouchMode) {
            editText.isFocusableInTouchMode = false
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        clearFuns()
    }

    // The inactive branch leaves clearIcon as it is. Clear-button visibility is otherwise driven
    // through clearContainer by the text stream.
    fun setActive(active: Boolean) {
        toggleKeyboard(active)
        if (active) {
            inactiveText.visibility = GONE
            editText.visibility = VISIBLE
            clearIcon.visibility = VISIBLE
        } else {
            inactiveText.visibility = VISIBLE
            editText.visibility = GONE
        }
    }

    fun setHint(hint: String) {
        editText.hint = hint
        inactiveText.hint = hint
    }

    // Switches to read-only display and also writes the text into the hidden field through the
    // text setter, so preText is updated too. clearIcon is hidden inside its container, while the
    // container itself still follows the text stream.
    fun setNoActiveText(text: String) {
        toggleKeyboard(false)
        inactiveText.visibility = VISIBLE
        inactiveText.text = text
        editText.visibility = GONE
        applySkin()
        this.text = text
        clearIcon.visibility = GONE
    }

    fun setOnClickClearListener(listener: () -> Unit) {
        onClearListener = listener
    }

    fun setOnRequestSuggestionListener(listener: (String) -> Unit) {
        onRequestSuggestionListener = listener
    }

    // The first argument is the submitted query and the second is the previous preText.
    fun setOnSearchClickListener(listener: (String, String) -> Unit) {
        onSearchClickListener = listener
    }

    fun setOnTextChangedListener(listener: (String) -> Unit) {
        onTextChangedListener = listener
    }

    companion object {
        /**
         * All debug output from this view uses this tag.
         */
        private val logger = LCLogger(tag = "SearchModelView")
    }
}
