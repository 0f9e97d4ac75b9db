/*
 * Shows the three bullet statements about the monthly auto-renewal service, with a toolbar whose
 * back action finishes the activity. Each statement is set as plain text first. A global layout
 * listener then replaces it with the result of autoSplitText, using the bullet prefix. When dark
 * mode changes, the text colors, toolbar and window background are updated again.
 */
package com.selrolix.dalsaren.ui.prime

import android.os.Bundle
import android.widget.TextView
import androidx.activity.ComponentActivity
import com.draberia.dalsaren.common.ktx.ActivityViewBindingProperty
import com.draberia.dalsaren.common.ktx.findRootView
import com.draberia.dalsaren.common.ktx.ui.autoSplitText
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.base.BaseActivity
import com.selrolix.dalsaren.databinding.FragmentPrimeServiceStateMentBinding
import com.selrolix.dalsaren.util.ktx.setDarkAwareTextColor
import com.selrolix.dalsaren.util.ktx.setDarkAwareBackground

class PrimeServiceActivity : BaseActivity(R.layout.fragment_prime_service_state_ment) {

    /**
     * The binding attaches to the root view of the already inflated layout and does not inflate a
     * new one.
     */
    private val binding: FragmentPrimeServiceStateMentBinding by ActivityViewBindingProperty { activity: ComponentActivity ->
        FragmentPrimeServiceStateMentBinding.bind(findRootView(activity))
    }

    private fun TextView.setAutoSplitText(markdown: String) {
        // The unsplit text is set first, and splitting happens only when the layout listener
        // fires.
        text = markdown
        // The listener stays registered, so applyAutoSplit runs on every global layout pass and
        // works on whatever text the view holds at that time.
        viewTreeObserver.addOnGlobalLayoutListener {
            applyAutoSplit(this)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.toolbar.setTitleText("懒饭会员连续包月服务声明")
        binding.toolbar.setBackListener { finish() }
        binding.firstText.setAutoSplitText(
            "•  购买：自动续费商品是指“连续包月”服务，您确认购买后，将会通过您的微信支付账户扣费；"
        )
        binding.secondText.setAutoSplitText(
            "•  自动续费：您的会员到期前24小时，将会从您的微信支付账户余额中代扣下一个计费周期费用，成功后有效期自动延长一个周期；"
        )
        binding.thirdText.setAutoSplitText(
            "•  取消预定：如需取消自动续费，请打开「微信支付」— 点击右上角进入「支付管理」- 点击「扣费服务」-选择「懒饭会员包月微信自动续费」- 点击「关闭服务」即可；"
        )
    }

    /**
     * Only colors change here; the text and layout listeners set in onCreate are left as they are.
     */
    override fun onDarkModeChanged(isDarkMode: Boolean) {
        super.onDarkModeChanged(isDarkMode)
        binding.firstText.setDarkAwareTextColor()
        binding.secondText.setDarkAwareTextColor()
        binding.thirdText.setDarkAwareTextColor()
        binding.toolbar.setDarkMode(isDarkMode)
        window.decorView.setDarkAwareBackground()
    }

    companion object {
        /**
         * Kept in the companion object so it needs no activity instance. The prefix "•  " is the
         * bullet plus two spaces that starts each statement string.
         */
        fun applyAutoSplit(view: TextView) {
            view.text = view.autoSplitText("•  ")
        }
    }
}
