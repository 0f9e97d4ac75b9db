package com.selrolix.dalsaren.ui.main.profile.feedback.create

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.luck.picture.lib.basic.PictureSelector
import com.draberia.dalsaren.common.ktx.viewBindingFragment
import com.draberia.dalsaren.common.net.error.ApiErrorParser
import com.draberia.dalsaren.common.net.http.HttpState
import com.draberia.dalsaren.common.ui.BasicFragment
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.databinding.FragmentFbCreateBinding
import com.selrolix.dalsaren.ui.main.profile.feedback.FbTagArg
import unnamed.AppColors
import unnamed.FragmentArgProperty
import unnamed.LayoutSizes
import unnamed.PictureSelectOptions
import unnamed.PictureSelectionHelper
import unnamed.PrimeConfig
import unnamed.ThemeManager
import unnamed.background
import unnamed.dp
import unnamed.dpFloat
import unnamed.load
import unnamed.popBackStack
import unnamed.textStyle

class FbCreateFragment :
    BasicFragment(R.layout.fragment_fb_create) {

    val bind: FragmentFbCreateBinding by viewBindingFragment(FragmentFbCreateBinding::bind)
    val viewModel: FbCreateViewModel by viewModels()

    val arg: FbTagArg by FragmentArgProperty()

    private var submitButton: TextView? = null

    override fun initData(savedInstanceState: Bundle?) {
        // The ticket id comes from the activity and is -1 when the activity was started without
        // one.
        viewModel.setId(arg.ticketId)
        viewModel.submitLiveData.observe(viewLifecycleOwner) {
            // The loading state disables submit. Every other state enables it again, no matter
            // what the input holds.
            when (it) {
                is HttpState.HttpLoadingState -> {
                    setLoading(true)
                    submitButton?.isEnabled = false
                }
                else -> {
                    submitButton?.isEnabled = true
                    setLoading(false)
                    val httpData = it.autoAppError()
                    if (httpData is HttpState.HttpSuccessState) {
                        val data = httpData.data
                        // The navigation calls can throw if this fragment is no longer attached to
                        // a NavHost. Any failure here is caught and not rethrown.
                        try {
                            val navController = findNavController()
                            // Hand the created message back to the previous screen
                            navController.previousBackStackEntry?.savedStateHandle?.set(
                                "CREATE_NEW_MESSAGE",
                                data
                            )
                            // The result must be stored before popping, because once the pop
                            // happens the previous entry becomes the current one.
                            navController
                                .popBackStack()
                        } catch (e: Throwable) {
                            ApiErrorParser.errorMessage
                        }
                    }
                }
            }
        }
    }

    override fun initView(view: View) {
        submitButton = TextView(context).apply {
            layoutParams = LayoutSizes.marginParams.apply {
                marginEnd = dp(24)
            }
            text = "提交"

            setPadding(dp(13), dp(7), dp(13), dp(7))
            setTextColor(AppColors.text.onPrimary)
            // The button starts dimmed and disabled. It is enabled only once the input has text,
            // matching the empty case in afterTextChanged.
            alpha = 0.6f
            isEnabled = false
            background(
                AppColors.fill.primarySolid,
                cornerRadius = dpFloat(17)
            )
            setOnClickListener {
                val text = bind.contentInput.text
                viewModel.submit(text)
            }
        }

        bind.toolbar.apply {
            setBackListener { popBackStack() }
            submitButton?.let { right(it) }
        }
        bind.contentInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                s?.let {
                    // Whitespace-only input counts as non-empty and enables submit.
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
            // Picked images are shown and uploaded right away, before submit. For example, with 1
            // image already present, remain is 2.
            onAddObj = {
                // At most 3 pictures in total
                val remain = 3 - imgSize
                val selector = PictureSelector.create(this@FbCreateFragment)
                val options = PictureSelectOptions()
                options.onResult = { list ->
                    bind.pictureDisplay.addModels(list)
                    viewModel.uploadImages(list)
                }
                PictureSelectionHelper.openGallery(selector, 2, remain, true, options)
            }
            // The view model removes deleted images by their path.
            onDeleteObj = {
                viewModel.removePic(it.path)
            }
            refresh()
        }

        bind.headerText.apply {
            text = PrimeConfig.feedbackText()
        }
        bind.headerText.textStyle(
            PrimeConfig.feedbackTextStyle()
        )
        bind.headerImage.load(
            PrimeConfig.feedbackImage()
        )
        bind.contentInput.postDelayed({
            bind.contentInput.requestFocus()
        }, 20)
    }

    override fun applyDarkMode(isDark: Boolean) {
        val colors = ThemeManager.colors(isDark)
        bind.toolbar.setDarkMode(isDark)
        bind.pictureDisplay.setDark(isDark)
        bind.headerText.setTextColor(colors.textColor)
        bind.contentInput.setTextColor(colors.textColor)
        bind.contentInput.setHintTextColor(colors.hintColor)
    }

    /**
     * This cleanup runs before super.onDestroyView() so the binding is read while the view still
     * exists. Clearing the callbacks drops lambdas that capture this fragment.
     */
    override fun onDestroyView() {
        bind.pictureDisplay.apply {
            onDeleteObj = null
            onAddObj = null
            onClickImg = null
            controller.cancelPendingModelBuild()
            clearOnScrollListeners()
            release()
        }
        super.onDestroyView()
    }
}
