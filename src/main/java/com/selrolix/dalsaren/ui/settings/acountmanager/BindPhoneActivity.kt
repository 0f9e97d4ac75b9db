/*
 * Each button first copies the country code, phone and code fields into the view model, then runs
 * a UserRepository call through toIO and shows the returned message. Send-code passes the number
 * and isPhoneBound. Submit also passes the code, and only on status 1000 posts the number and
 * closes. createIntent puts the args under ARGS, and args reads them back lazily.
 */
package com.selrolix.dalsaren.ui.settings.acountmanager

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.draberia.dalsaren.common.RxBus
import com.draberia.dalsaren.common.core.bindView
import com.draberia.dalsaren.common.ktx.launch
import com.draberia.dalsaren.common.ktx.toIO
import com.draberia.dalsaren.common.ktx.ui.clickOnce
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.base.BaseActivity
import com.selrolix.dalsaren.io.repositories.UserRepository
import com.selrolix.dalsaren.util.ToastUtil
import com.selrolix.dalsaren.util.view.ChunchunToolbar
import kotlinx.parcelize.Parcelize

/**
 * Binds a phone to the account, or replaces the bound one (isPhoneBound): a code is sent to the
 * number, and the number is bound with it. A bound number is posted as a BindEvent.
 */
class BindPhoneActivity : BaseActivity() {

    private val toolbar by bindView<ChunchunToolbar>(R.id.toolbar)
    private val countryCodeEdit by bindView<EditText>(R.id.country_code_edit)
    private val phoneEdit by bindView<EditText>(R.id.phone_edit)
    private val codeEdit by bindView<EditText>(R.id.code_edit)
    private val sendCodeButton by bindView<TextView>(R.id.send_code_button)
    private val submitButton by bindView<TextView>(R.id.submit_button)

    /**
     * The view model comes from this activity's store, so the entered values outlive a
     * configuration change.
     */
    private val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(viewModelStore, defaultViewModelProviderFactory)[BindPhoneViewModel::class.java]
    }

    private val args: BindPhoneActivityArgs by lazy(LazyThreadSafetyMode.NONE) {
        // With no extra, isPhoneBound is false, so the request goes out as a first binding.
        intent.getParcelableExtra(ARGS) ?: BindPhoneActivityArgs()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bind_phone)
        toolbar.setBackListener { finish() }
        // readInput runs on every tap so each request uses the fields' current text, not values
        // read earlier.
        sendCodeButton.clickOnce {
            readInput()
            launch {
                // The status is ignored here; the message is always shown, whether or not sending
                // succeeded.
                val (_, message) = toIO {
                    UserRepository.getInstance().sendBindPhoneCode(viewModel.countryCode, viewModel.phone, args.isPhoneBound)
                }
                ToastUtil.show(message)
            }
        }
        submitButton.clickOnce {
            readInput()
            launch {
                val (status, message) = toIO {
                    UserRepository.getInstance().bindPhone(
                        viewModel.countryCode, viewModel.phone, viewModel.verificationCode, args.isPhoneBound
                    )
                }
                ToastUtil.show(message)
                // Any other status leaves the screen open so the user can correct the input and
                // resubmit.
                if (status == 1000) {
                    // The event carries the values read at this tap, the same ones sent in the
                    // request.
                    RxBus.getDefault().post(BindEvent(viewModel.countryCode, viewModel.phone))
                    finish()
                }
            }
        }
    }

    private fun readInput() {
        // Trims, then drops one leading plus, e.g. " +86 " becomes "86".
        viewModel.countryCode = countryCodeEdit.text.toString().trim().removePrefix("+")
        // Only spaces are removed: "138 0000 0000" becomes "13800000000", while other separators
        // such as '-' stay.
        viewModel.phone = phoneEdit.text.toString().trim().replace(" ", "")
        viewModel.verificationCode = codeEdit.text.toString().trim()
    }

    @Parcelize
    class BindPhoneActivityArgs(val isPhoneBound: Boolean = false) : Parcelable

    companion object {
        /**
         * The same key is used to write the extra in createIntent and to read it in args.
         */
        private const val ARGS = "bind_phone_args"

        fun createIntent(context: Context, args: BindPhoneActivityArgs): Intent =
            Intent(context, BindPhoneActivity::class.java).putExtra(ARGS, args)
    }
}
