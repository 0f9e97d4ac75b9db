/*
 * Drives SMS login on top of BaseUserLoginFragment by wiring SMSLoginViewModel's LiveData to
 * navigation. The from value in the fragment arguments is handed to the view model before the
 * observers are attached. Error 1102 offers to create a user by running login again with loginType
 * 0, and other errors show a toast. When loading turns true, step 0 closes the activity. Step 1
 * resets the view model and pushes UserInitialProfileFragment onto the back stack.
 */
package com.selrolix.dalsaren.ui.user.login

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.commit
import com.airbnb.mvrx.args
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.config.LCApp
import kotlinx.parcelize.Parcelize

/**
 * 仅包含SMS登录
 */
class UserLoginFragment : BaseUserLoginFragment<SMSLoginViewModel>() {
    override val vmClass = SMSLoginViewModel::class.java

    private val args: Args by args()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)

        loginViewModel.from = args.from

        loginViewModel.errorLive.observe(viewLifecycleOwner) { error ->
            if (error == null) {
                return@observe
            }
            if (error.errorCode == 1102) {
                promptSwitchToUserCreation()
            } else {
                Toast.makeText(LCApp.app, error.message, Toast.LENGTH_SHORT).show()
            }
        }
        loginViewModel.loading.observe(viewLifecycleOwner) { loading ->
            if (loading != true) {
                return@observe
            }
            // Only a true loading value acts here, and currentStep picks the outcome; any step
            // other than 0 or 1 throws.
            when (loginViewModel.currentStep()) {
                0 -> {
                    activity?.finish()
                }
                1 -> {
                    // 进入下一步
                    loginViewModel.reset()
                    activity?.supportFragmentManager?.commit {
                        replace(
                            R.id.content,
                            UserInitialProfileFragment(),
                            "UserInitialProfileFragment"
                        )
                        // Added to the back stack so Back returns to this login screen.
                        addToBackStack(null)
                    }
                }
                else -> {
                    throw IllegalStateException()
                }
            }
        }

        return view
    }

    private fun promptSwitchToUserCreation() {
        // The dialog needs a context, so nothing is shown once the fragment is detached.
        if (context == null) {
            return
        }
//        登录返回错误码1102时，提示去创建用户
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.alert_setup_username)
            .setPositiveButton(R.string.alert_goto) { _, _ ->
//                去创建用户（复用登录接口）: loginType 0 sends the same code to register_via_phone
                loginViewModel.countdown = 1
                loginViewModel.loginType = 0
                // The texts are posted so the reused login screen reads as user creation before
                // login() runs.
                loginViewModel.titleText.postValue(requireContext().getString(R.string.creating_user))
                loginViewModel.loginButtonText.postValue(requireContext().getString(R.string.creating_user_button_title))
                loginViewModel.login()
            }
            .setNegativeButton(R.string.cancel, null)
            .create()
            .show()
    }

    /**
     * Parcelable so it can travel in the fragment arguments that the args() delegate reads.
     */
    @Parcelize
    class Args(val from: String) : Parcelable
}
