/*
 * Hosts a single fragment chosen from parceled arguments: enterType 0 or 1 yields
 * LoginPromptFragment, and any other value yields UserLoginFragment, with both receiving from.
 * createIntent puts those arguments into the intent and sets clear-top. The lazy fragment reads
 * them through actArg only when getFragment is first called.
 */
package com.selrolix.dalsaren.ui.user.login

import android.content.Context
import android.content.Intent
import android.os.Parcelable
import androidx.fragment.app.Fragment
import com.selrolix.dalsaren.common.AOSPUtils
import com.selrolix.dalsaren.ui.base.BaseContainerActivity
import com.selrolix.dalsaren.common.withArgs
import kotlinx.parcelize.Parcelize

class LoginActivity : BaseContainerActivity() {

    override fun getFragment(): Fragment = fragment

    @get:JvmName("fragmentValue")
    private val fragment: Fragment by lazy {
        // Both 0 and 1 show the prompt. Any other value opens UserLoginFragment directly.
        when (actArg.enterType) {
            0 -> {
                LoginPromptFragment.newInstance(
                    from = actArg.from
                )
            }
            1 -> {
                LoginPromptFragment.newInstance(
                    from = actArg.from
                )
            }
            else -> {
                // For example, createIntent(ctx, 2, "feed") lands here with Args("feed").
                UserLoginFragment().withArgs(
                    UserLoginFragment.Args(
                        actArg.from
                    )
                )
            }
        }
    }

    private val actArg: LoginActivityArgs by actArgs()

    companion object {
        fun createIntent(context: Context, enterType: Int = 0, from: String = ""): Intent {
            val intent = Intent(context, LoginActivity::class.java)
            // enterType and from are packed into one LoginActivityArgs parcelable, and its
            // defaults of 0 and an empty string lead to the prompt.
            AOSPUtils.argument(
                intent,
                LoginActivityArgs(
                    enterType,
                    from
                )
            )
            AOSPUtils.clearTop(intent)
            return intent
        }
    }

    /**
     * enterType 0 and 1 open the login prompt, any other value opens the local login.
     */
    @Parcelize
    class LoginActivityArgs(val enterType: Int = 0, val from: String = "") : Parcelable
}
