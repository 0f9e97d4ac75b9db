/*
 * Shows a bottom-anchored dialog on a user's profile with one action: add that user to the
 * blacklist or remove them, depending on the state passed in through ProfileMoreFragmentArgs. The
 * action button checks login and sends a block or unblock request in a coroutine. On success it
 * switches to the main thread to flip isBlack, show a toast, post a BlackListEvent with the user
 * id and new state, and dismiss. Window setup is split across lifecycle calls: style in onCreate,
 * status bar in onCreateDialog, size and gravity in onStart, colours in onDarkModeChanged.
 */
package com.selrolix.dalsaren.ui.main.profile.fragment

import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.os.Parcelable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.airbnb.mvrx.args
import com.draberia.dalsaren.common.ktx.DialogFragmentViewBindingProperty
import com.draberia.dalsaren.common.ktx.launchSerialIO
import com.draberia.dalsaren.common.ktx.toMain
import com.draberia.dalsaren.common.ktx.ui.clickOnce
import com.draberia.dalsaren.common.net.http.HttpState
import com.draberia.dalsaren.common.ui.BasicDialogFragment
import com.draberia.dalsaren.common.util.EventBus
import com.draberia.dalsaren.common.util.parseColorSafely
import com.draberia.dalsaren.common.util.setLightStatusBar
import com.draberia.dalsaren.common.util.setRoundedBackground
import com.draberia.dalsaren.common.util.setStatusBarTransparent
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.DimensionUtil
import com.selrolix.dalsaren.common.theme.LcTheme
import com.selrolix.dalsaren.databinding.ProfileMoreDialogBinding
import com.selrolix.dalsaren.io.repositories.BlacklistRepository
import com.selrolix.dalsaren.ui.user.checkLogin
import com.selrolix.dalsaren.util.ToastUtil
import com.selrolix.dalsaren.util.TrackUtil
import com.selrolix.dalsaren.util.ktx.setDarkAwareRoundedBackground
import kotlinx.parcelize.Parcelize

class ProfileMoreDialogFragment: BasicDialogFragment(true, true, R.layout.profile_more_dialog) {
    /**
     * The binding is built from requireView, so it can only be read once the view exists;
     * requireView throws IllegalStateException before that.
     */
    private val binding: ProfileMoreDialogBinding by DialogFragmentViewBindingProperty { fragment: ProfileMoreDialogFragment ->
        ProfileMoreDialogBinding.bind(fragment.requireView())
    }
    private val args: ProfileMoreFragmentArgs by args()
    /**
     * Working copy of the blacklist state: seeded from args in initData and changed only after a
     * successful request, while args stays fixed.
     */
    private var isBlack = false
    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        isBlack = args.isBlack
    }
    override fun initView(view: View) {
        super.initView(view)
        // The label is chosen from args rather than isBlack; a successful toggle dismisses the
        // dialog, so the label never has to follow a change.
        binding.actionText.text = if(!args.isBlack) {
            "加入黑名单"
        }else {
            "移出黑名单"
        }
        binding.actionText.clickOnce {
            blockJob()
        }
        binding.messageText.clickOnce {
            dismiss()
        }
    }
    private fun blockJob(){
        // When checkLogin returns false, no request is sent and the dialog stays open.
        if(!checkLogin(requireActivity())){
            return
        }
        launchSerialIO {
            // block is the target state, so true means block. isBlack only flips inside the Success
            // branch, so a failed request leaves the state as it was.
            val block = !isBlack
            val result = if(!block) {
                TrackUtil.trackUnblackUser("user_content")
                // args.id must be a decimal integer string, or toInt throws
                // NumberFormatException.
                BlacklistRepository.instance.unblockUser(args.id.toInt())
            }else {
                TrackUtil.trackBlackUser("user_content")
                BlacklistRepository.instance.blockUser(args.id.toInt())
            }.autoHandleError()
            // Any result other than Success ends the coroutine with no toast, event or dismiss, so
            // the user can tap the action again.
            if(result is HttpState.Success){
                toMain {
                    isBlack = block
                    ToastUtil.show(
                        if(isBlack) "已加入黑名单，可在设置-隐私设置中查看" else "已移出黑名单"
                    )
                    // Example: with id "42" and a successful block, listeners receive
                    // BlackListEvent("42", true).
                    EventBus.getDefault().post(BlackListEvent(args.id,isBlack))
                    dismiss()
                }
            }
        }

    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run before the dialog is created, which is why it sits here rather than
        // in onCreateDialog.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.BaseDialog)
    }
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)

        dialog.window?.setStatusBarTransparent(true)
        dialog.window?.setLightStatusBar(true)

        return dialog
    }



    override fun onDarkModeChanged(darkMode: Boolean) {
        super.onDarkModeChanged(darkMode)
        // Clears the root view's background so only the rounded button blocks show against the
        // transparent window.
        view?.setBackgroundColor(Color.TRANSPARENT)
        val color = LcTheme.colors
        binding.actionText.setDarkAwareRoundedBackground(
            parseColorSafely("#D1171717"),
            parseColorSafely("#D1FFFFFF"),
            DimensionUtil.dpToPxFloat(6)
        )

        binding.messageText.setRoundedBackground(color.icon, DimensionUtil.dpToPxFloat(6))
        binding.actionText.setTextColor(color.textTitle)
        // 取消 takes the other mode's icon colour, so it reads on its block in both modes.
        binding.messageText.setTextColor(LcTheme.getColors(!darkMode).icon)

        dialog?.window?.setNavigationBarColor(Color.TRANSPARENT)
    }

    override fun onStart() {
        super.onStart()

        // setLayout writes width and height into this same attributes object, so assigning attr
        // back keeps the full width while adding bottom gravity.
        val window = dialog?.window
        val attr = window?.attributes

        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        attr?.gravity = Gravity.BOTTOM

        dialog?.window?.attributes = attr
    }


    /**
     * The arguments are Parcelable so they can be stored in the fragment's Bundle; id is kept as a
     * string and parsed to Int only when the request is sent.
     */
    @Parcelize
    class ProfileMoreFragmentArgs(
        val isBlack: Boolean,
        val id : String
    ) : Parcelable
}
