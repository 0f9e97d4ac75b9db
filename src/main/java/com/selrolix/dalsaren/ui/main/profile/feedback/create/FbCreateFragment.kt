/*
 * Lets the user write a feedback message with pictures and submit it, then hands the created
 * message back to the previous screen. initView builds a submit button inside the toolbar, and a
 * text watcher enables or disables that button as the text changes. The picture picker adds the
 * chosen pictures to the display and starts their upload in the view model. initData passes the
 * ticket id from the arguments to the view model and observes the submit results. The button field
 * is shared by the click listener, the watcher and the result observer.
 */
package com.selrolix.dalsaren.ui.main.profile.feedback.create

import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.airbnb.mvrx.args
import com.luck.picture.lib.PictureSelector
import com.draberia.dalsaren.common.ktx.viewBindingFragment
import com.draberia.dalsaren.common.net.error.ApiErrorParser
import com.draberia.dalsaren.common.net.http.HttpState
import com.draberia.dalsaren.common.ui.BasicFragment
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.databinding.FragmentFbCreateBinding
import com.selrolix.dalsaren.common.theme.LcTheme
import com.selrolix.dalsaren.common.util.setRoundedBackground
import com.selrolix.dalsaren.ui.main.profile.feedback.FbTagArg
import com.selrolix.dalsaren.util.ktx.ILaunchStateListener
import com.selrolix.dalsaren.util.ktx.getAvailablePath
import com.selrolix.dalsaren.util.ktx.openImageGallery
import com.selrolix.dalsaren.io.engine.image.loadImage
import unnamed.DimenUtils
import unnamed.PictureInput
import unnamed.PrimeConfig

class FbCreateFragment :
    BasicFragment(R.layout.fragment_fb_create) {

    val bind: FragmentFbCreateBinding by viewBindingFragment(FragmentFbCreateBinding::bind)
    val viewModel: FbCreateViewModel by viewModels()

    val arg: FbTagArg by args()

    /**
     * Stays null until initView creates it, so the observer and the watcher use safe calls and do
     * nothing before then.
     */
    private var submitButton: TextView? = null

    override fun initData(savedInstanceState: Bundle?) {
        // The id is set here, before any submit can happen.
        viewModel.id = arg.ticketId
        viewModel.submitLiveData.observe(viewLifecycleOwner) {
            // A tap on submit disables it while the request runs. Every result enables it again,
            // no matter what the input holds.
            when (it) {
                else -> {
                    submitButton?.isEnabled = true
                    showLoading(false)
                    val httpData = it.autoAppError()
                    // Only a success result stores the message and pops this screen. Any other
                    // state just restores the button and hides the loading indicator.
                    if (httpData is HttpState.Success) {
                        val data = httpData.t
                        // findNavController throws if the fragment has no navigation host. The
                        // catch logs a warning instead of crashing, and in that case the screen
                        // stays open.
                        try {
                            val navController = findNavController()
                            // Hand the created message back to the previous screen
                            navController.previousBackStackEntry?.savedStateHandle?.set(
                                "CREATE_NEW_MESSAGE",
                                data
                            )
                            navController
                                .popBackStack()
                        } catch (e: Throwable) {
                            Log.w(ApiErrorParser.TAG, e)
                        }
                    }
                }
            }
        }
    }

    override fun initView(view: View) {
        submitButton = TextView(context).apply {
            layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                marginEnd = DimenUtils.dp(24)
            }
            text = "提交"

            setPadding(DimenUtils.dp(13), DimenUtils.dp(7), DimenUtils.dp(13), DimenUtils.dp(7))
            setTextColor(Color.WHITE)
            // The button starts disabled at 0.6 alpha. This matches the empty-text state the
            // watcher sets, so an empty message cannot be sent.
            alpha = 0.6f
            isEnabled = false
            setRoundedBackground(
                LcTheme.colors.primary,
                DimenUtils.dp2pxFloat(17)
            )
            setOnClickListener {
                // The button is disabled first, so a second tap cannot send the same content again
                // while the request runs.
                isEnabled = false
                showLoading(true)
                val text = bind.contentInput.text
                viewModel.submit(text.toString())
            }
        }

        bind.toolbar.apply {
            setBackListener { findNavController().popBackStack() }
            submitButton?.let { addMenuViews(it) }
        }
        bind.contentInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // A null Editable leaves the button unchanged. Text made only of spaces counts as
                // non-empty and enables the button.
                s?.let {
                    if (it.toString().isNotEmpty()) {
                        submitButton?.alpha = 1f
                        submitButton?.isEnabled = true
                    } else {
                        submitButton?.alpha = 0.6f
                        submitButton?.isEnabled = false
                    }
                }
            }
        })

        bind.pictureDisplay.apply {
            // For example, with imgSize at 1, remain is 2, and that value goes to openImageGallery
            // as the picker limit.
            onAddObj = {
                // At most 3 pictures in total
                val remain = 3 - imgSize
                val selector = PictureSelector.create(this@FbCreateFragment)
                val options = ILaunchStateListener()
                options.onResultList = { media ->
                    val list = media.map { val path = getAvailablePath(it); PictureInput(path, path, it.width, it.height) }
                    bind.pictureDisplay.addModels(list)
                    viewModel.uploadPics(list)
                }
                selector.openImageGallery(2, remain, true, options)
            }
            // The deleted item's id goes to the view model so it can drop that picture.
            onDeleteObj = {
                viewModel.removePic(it.id)
            }
            refresh()
        }

        bind.headerText.apply {
            text = PrimeConfig.feedbackText()
        }
        bind.headerText.setTypeface(null,
            PrimeConfig.feedbackTextStyle()
        )
        bind.headerImage.loadImage(
            PrimeConfig.feedbackImage()
        )
        // The focus request is posted with a 20 ms delay, so it runs after initView returns
        // instead of during view setup.
        bind.contentInput.postDelayed({
            bind.contentInput.requestFocus()
        }, 20)
    }

    override fun onDarkModeChanged(isDark: Boolean) {
        // The colors are taken for the requested mode, not the current theme, so they match
        // isDark.
        val colors = LcTheme.getColors(isDark)
        bind.toolbar.setDarkMode(isDark)
        bind.pictureDisplay.dark = isDark
        bind.headerText.setTextColor(colors.text)
        bind.contentInput.setTextColor(colors.text)
        bind.contentInput.setHintTextColor(colors.textSecondary)
    }

    override fun onDestroyView() {
        bind.pictureDisplay.apply {
            // The callbacks are cleared so the view no longer holds lambdas that capture this
            // fragment. Any pending model build is cancelled before the view goes away.
            onDeleteObj = null
            onAddObj = null
            onClickImg = null
            controller.cancelPendingModelBuild()
            clearOnScrollListeners()
            clear()
        }
        // super comes last because the binding is still used in the block above.
        super.onDestroyView()
    }
}
