/*
 * Drives an in-app purchase from the fragment: it creates an order through PrimeRepository,
 * requests a payment credential for that order, then hands off to Alipay through summonAlPay or to
 * WeChat through a PayReq sent on wxApi. A failure at either request logs, clears loading and
 * shows the error through the view model. The polling helpers query the order or signing result
 * and stop once the retry limit passes without payment, sharing the view model's orderId, paid and
 * isPolling fields.
 */
package com.selrolix.dalsaren.ui.prime

import android.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import com.tencent.mm.opensdk.modelpay.PayReq
import com.draberia.dalsaren.common.ktx.safelyRequest
import com.selrolix.dalsaren.io.repositories.PrimeRepository
import kotlinx.coroutines.launch

class PrimeFragment : BaseFragment(R.layout.prime_fragment) {

    val viewModel: PrimeVm by fragViewModels {
        ViewModelFactory()
    }

    private fun performPay() {
        lifecycleScope.launch {
            // An empty payType means no method is chosen, so nothing is requested.
            if (viewModel.payType.isEmpty()) return@launch
            // A false result from checkInstallWx ends a WeChat attempt before any order is
            // created.
            if (viewModel.isWxPay() && !checkInstallWx()) return@launch
            // Create the order first, then request a payment credential for it
            val (order, errMsg) = safelyRequest { PrimeRepository.instance.createOrder(viewModel.productId) }
            viewModel.trackEvent("create_order", null)
            if (order == null) {
                logError("创建订单失败 --> $errMsg")
                setLoading(false)
                viewModel.showError("创建订单失败 --> $errMsg")
                return@launch
            }
            // The order id is kept on the view model so later queries can look up this order.
            viewModel.orderId = order.id

            val (cred, credErrorMsg) = safelyRequest {
                PrimeRepository.instance.requestPayCredential(
                    order.id, viewModel.payType
                )
            }

            if (cred == null) {
                logError("请求支付凭证失败 --> $credErrorMsg")
                viewModel.showError("请求支付凭证失败 --> $credErrorMsg")
                setLoading(false)
                return@launch
            }

            // Alipay is matched by substring, so any payType containing "alipay" takes this branch
            // before the WeChat check.
            if (viewModel.payType.contains("alipay")) {
                summonAlPay(cred, order)
                return@launch
            }
            // Any other payType ends here after the credential has already been fetched.
            if (!viewModel.isWxPay()) {
                return@launch
            }
            val wxApi = wxApi
            // The request is skipped without notice when wxApi is null.
            wxApi?.sendReq(PayReq().apply {
                appId = "YOUR_WECHAT_APP_ID"
                this.partnerId = cred.partnerId
                prepayId = cred.prepayId
                packageValue = cred.packageValue
                nonceStr = cred.noncestr
                timeStamp = cred.timestamp
                sign = cred.sign
            })
        }
    }

    private fun performSign() {
        lifecycleScope.launch {
            if (viewModel.isWxPay()) {
                performSignWx()
            } else if (viewModel.payType.contains("alipay")) {
                performSignZfb()
            }
        }
    }

    /**
     * Clearing the job and the flag lets a later poll start from a clean state.
     */
    private fun cancelPollJob() {
        pollJob?.cancel()
        pollJob = null
        viewModel.isPolling = false
    }

    private suspend fun pollQueryPayResult(retryCount: Int, isSign: Boolean, id: String) {
        if (isSign) {
            querySignResult(id, viewModel.payType)
        } else {
            queryOderResult(id)
        }
        // With retryCount 5 and paid still false the dialog shows and polling stops; at retryCount
        // 4 the method just returns.
        if (!viewModel.paid && retryCount >= 5) {
            // Give up after several attempts without a result
            setLoading(false)
            viewModel.isPolling = false

            AlertDialog.Builder(requireContext()).setTitle(getString(R.string.pay_no_result_alert_title))
                .setMessage(getString(R.string.pay_no_result_alert_message))
                .setPositiveButton("确定") { _, _ ->
                }.show()
            cancelPollJob()
        }
    }

    private suspend fun verifyReceipt(targetId: String): Pair<String?, String?> {
        viewModel.trackEvent("verify_receipt", null)
        val resultPair = PrimeRepository.instance.getOrder(
            targetId
        )
        // Only the order's pay_status is kept, paired with the repository's second value.
        return resultPair.first?.pay_status to resultPair.second
    }
}
