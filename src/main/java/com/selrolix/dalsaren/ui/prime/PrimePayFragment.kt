/*
 * Runs a bottom-sheet checkout for one PrimeGoods item, letting the user pick WeChat or Alipay and
 * then either paying for an order or, for goods of kind 2, signing a recurring contract. Payment
 * goes through PrimeRepository, which creates the order and then fetches a pay credential. Alipay
 * returns its result inline, while WeChat reports back through a WxPayEvent on the EventBus. A
 * successful payment leads to polling the order every two seconds; a resume after signing polls
 * the contract instead. A shared Disposable, the countdown timer and the isPaySuccess flag decide
 * when polling runs and stops, and closing always goes through collapsing the sheet, whose
 * callback dismisses the dialog.
 */
package com.selrolix.dalsaren.ui.prime

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.airbnb.mvrx.args
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import com.draberia.dalsaren.common.BaseApplication
import com.draberia.dalsaren.common.core.defaultDispatcher
import com.draberia.dalsaren.common.ktx.isMainThread
import com.draberia.dalsaren.common.ktx.launch
import com.draberia.dalsaren.common.ktx.launchSerialIO
import com.draberia.dalsaren.common.ktx.toMain
import com.draberia.dalsaren.common.ktx.ui.clickOnce
import com.draberia.dalsaren.common.ktx.ui.showTextDialog
import com.draberia.dalsaren.common.net.http.HttpState
import com.draberia.dalsaren.common.ui.BasicDialogFragment
import com.draberia.dalsaren.common.util.EncodeUtils
import com.draberia.dalsaren.common.util.EventBus
import com.draberia.dalsaren.common.util.autoDisposeFlowable
import com.draberia.dalsaren.common.util.setLightStatusBar
import com.draberia.dalsaren.common.util.setStatusBarTransparent
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.DimensionUtil
import com.selrolix.dalsaren.io.repositories.TrackRepository
import com.selrolix.dalsaren.pay.PayUtils
import com.selrolix.dalsaren.util.LCLogger
import com.selrolix.dalsaren.util.ToastUtil
import com.selrolix.dalsaren.util.view.ChunchunToolbar
import io.reactivex.Flowable
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.withContext
import kotlinx.parcelize.Parcelize

class PrimePayFragment : BasicDialogFragment() {

    private lateinit var priceTextView: TextView
    private lateinit var confirmButton: Button
    private lateinit var toolbar: ChunchunToolbar
    private lateinit var shadowView: View
    private lateinit var bottomSheetView: LinearLayout
    private lateinit var zhifubaoCheckBox: ImageView
    private lateinit var wxCheckBox: ImageView

    /**
     * Built on first use with NONE thread safety, so it must first be read on the main thread
     * after onCreateView has assigned bottomSheetView; reading it earlier throws because the
     * lateinit is still unset.
     */
    private val bottomSheetBehavior by lazy(LazyThreadSafetyMode.NONE) {
        BottomSheetBehavior.from(bottomSheetView)
    }

    /**
     * Read from the fragment arguments under the key that newInstance writes.
     */
    internal val args: PrimePayArgs by args()

    /**
     * Holds PAY_WX or PAY_ZHIFUBAO; it is passed to the credential request and to every tracking
     * event, and switchPayType keeps it in step with the checked icon.
     */
    internal var payChannel = PAY_WX
    /**
     * Empty means no contract code is known, which keeps onResume from starting sign polling.
     */
    internal var preContractCode = ""

    /**
     * Starts true and is reset by performSign; a failed WeChat event clears it so that returning
     * to this screen does not resume sign polling.
     */
    private var isSignSuccess = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.ChunUtilBottomSheetDialog)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            window?.setStatusBarTransparent(true)
            window?.setLightStatusBar(true)
            // Consumes every key event by returning true; only the first back press, not
            // auto-repeats, collapses the sheet, and the collapse callback then dismisses, so back
            // never dismisses the dialog directly.
            setOnKeyListener { _, keyCode, event ->
                if (keyCode == KeyEvent.KEYCODE_BACK && event.repeatCount == 0) {
                    this@PrimePayFragment.hide()
                }
                true
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View =
        inflater.inflate(R.layout.prime_bottom_sheet_dialog, container, false).apply {
            bottomSheetView = findViewById(R.id.dialog_content)
            shadowView = findViewById(R.id.shadow)
            toolbar = findViewById(R.id.toolbar)
            priceTextView = findViewById(R.id.tv_price)
            confirmButton = findViewById(R.id.bt_confirm)
            zhifubaoCheckBox = findViewById(R.id.cb_zhifubao)
            wxCheckBox = findViewById(R.id.cb_wx)
            // The shadow starts invisible and later tracks the sheet's slide offset.
            shadowView.alpha = 0f
            shadowView.clickOnce { hide() }
            toolbar.defaultBackView.setImageResource(R.drawable.ic_close_24dp)
            // Widens the close button's touch area to 80 dp.
            toolbar.defaultBackView.layoutParams.width = DimensionUtil.dpToPxInt(80)
            toolbar.backListener = {
                hide()
            }
            (wxCheckBox.parent as? View)?.clickOnce {
                // The whole row holding each check icon is the tap target; the as? cast leaves a
                // row without a listener when its parent is not a View.
                switchPayType(PAY_WX)
            }
            (zhifubaoCheckBox.parent as? View)?.clickOnce {
                switchPayType(PAY_ZHIFUBAO)
            }
        }

    override fun onDarkModeChanged(darkMode: Boolean) {
        super.onDarkModeChanged(darkMode)
        // Color int 0 is fully transparent, keeping the root see-through so only the shadow and
        // sheet draw over the activity in either theme.
        view?.setBackgroundColor(0)
    }

    override fun onDestroyView() {
        // Stops the countdown that the polling methods start before the view goes away.
        countDownTimer.cancel()
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Runs whenever the user comes back to this screen: with sign goods, a known contract code
        // and no reported failure, it shows loading and polls the contract state.
        if (isSignSuccess && isSign() && preContractCode.isNotEmpty()) {
            showLoading(true)
            pollQuerySign(preContractCode)
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bottomSheetBehavior.addBottomSheetCallback(object :
                        BottomSheetBehavior.BottomSheetCallback() {
                        @SuppressLint("SwitchIntDef")
                        override fun onStateChanged(bottomSheet: View, newState: Int) {
                            // COLLAPSED is the closing path: hide() sets it, and reaching it
                            // dismisses the dialog.
                            when (newState) {
                                BottomSheetBehavior.STATE_COLLAPSED -> {
                                    dismiss()
                                }
                                BottomSheetBehavior.STATE_EXPANDED -> {
                                    shadowView.alpha = 1f
                                }
                            }
                        }

                        override fun onSlide(bottomSheet: View, slideOffset: Float) {
                            // Offset 0 means the sheet is fully down, so dismiss also fires while
                            // dragging; in between, the shadow alpha follows the offset, e.g. 0.5
                            // at half height.
                            if (slideOffset == 0f) {
                                dismiss()
                            }
                            shadowView.alpha = slideOffset
                        }
                    })
        // Events arrive only while the view lifecycle is alive. A success polls the order stored
        // by performPay; a failure clears isSignSuccess, tracks and toasts the message, then stops
        // loading, the timer and any poll and collapses the sheet.
        EventBus.getInstance()
                .with(WxPayEvent::class.java)
                .subscribeImpl(viewLifecycleOwner) {
                    // 接收到
                    LCLogger.logDebug(TAG, "code = ${it.code}, msg = ${it.msg}")
                    if (it.isSuccess) {
                        ToastUtil.show("支付成功，正在开通...")
                        pollQueryOrder(orderId)
                    } else {
                        isSignSuccess = false
                        ToastUtil.show(it.msg)
                        trackFail(it.msg)
                        failPaySign()
                    }
                }
        initContent()
        // Expanding 20 ms later, after layout, lets the sheet animate up from collapsed instead of
        // appearing already expanded.
        bottomSheetView.postDelayed({
            show()
        }, 20)
    }

    @SuppressLint("SetTextI18n")
    private fun initContent() {
        toolbar.titleText = args.goods.name
        priceTextView.text = args.goods.display_price
        confirmButton.clickOnce {
            launch {
                checkPayChannel()
            }
        }
        // Reads the price text just set, so a display price of 30 gives the label followed by 30.
        confirmButton.text = "确认支付 " + priceTextView.text
        // WeChat is the default channel each time the content is built.
        switchPayType(PAY_WX)
        getPayChannel()
        // Sign goods hide the Alipay row with INVISIBLE, which keeps its space in the layout.
        if (isSign()) {
            (zhifubaoCheckBox.parent as View).visibility = View.INVISIBLE
        }
    }

    private fun getPayChannel() {
        launchSerialIO {
        }
    }

    /** 取消签约/支付按钮 */
    internal fun hide() {
        // Setting COLLAPSED triggers the callback in onViewCreated, which dismisses the dialog.
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
    }

    /**
     * Ends every in-flight step of a failed payment or signing in turn: loading, countdown,
     * polling, then the sheet.
     */
    private fun failPaySign() {
        showLoading(false)
        countDownTimer.cancel()
        queryOrderDisposable?.dispose()
        hide()
    }

    internal var orderId = ""

    /**
     * Runs the payment in one serial IO coroutine. createOrder and requestPayCredential each
     * return a result-or-null paired with a message; a null result shows that message and stops.
     * orderId is stored before the credential request so later tracking and the WeChat success
     * handler can use it.
     */
    internal fun performPay() {
        showLoading(true)
        launchSerialIO {
            val repository = PrimeRepository.instance
            val pair = repository.createOrder(args.goods.id)
            val payOrder = pair.first
            if (payOrder == null) {
                withContext(defaultDispatcher) {
                    showLoading(false)
                    ToastUtil.show(pair.second)
                }
                return@launchSerialIO
            }
            orderId = payOrder.id
            val credentialPair = repository.requestPayCredential(payOrder.id, payChannel)
            val payCredential = credentialPair.first
            if (payCredential == null) {
                withContext(defaultDispatcher) {
                    showLoading(false)
                    ToastUtil.show(credentialPair.second)
                }
                return@launchSerialIO
            }
            // Tracked only once both the order and its credential exist.
            TrackRepository.getInstance().trackEvent("create_order", orderId, payChannel, args.goods.product_id)
            if (payChannel == PAY_ZHIFUBAO) {
                // Alipay's order string arrives base64 encoded and is decoded to UTF-8 text before
                // being handed to PayUtils, whose result is checked right here in the coroutine.
                val credential = String(EncodeUtils.base64Decode(payCredential.order_str_base64), Charsets.UTF_8)
                val payResult =
                        PayUtils.payWithAliPay(payCredential, credential, requireActivity())
                if (payResult.isSuccess) {
                    /** 支付成功直接请求接口查询 */
                    withContext(defaultDispatcher) {
                        pollQueryOrder(payOrder.id)
                    }
                } else {
                    val reason = "支付宝支付失败：${payResult.memo}"
                    trackFail(reason)
                    LCLogger.logDebug(TAG, reason)
                    withContext(defaultDispatcher) {
                        showLoading(false)
                        ToastUtil.show(reason)
                    }
                }
            } else {
                // WeChat reports its outcome later through WxPayEvent, handled in onViewCreated,
                // so nothing follows this call.
                PayUtils.payWithWeChat(payCredential)
            }
        }
    }

    /**
     * Goods of kind 2 go through contract signing instead of a one-off order.
     */
    internal fun isSign() = args.goods.kind == 2

    /**
     * Resets isSignSuccess so a later resume may poll again, then hands a Success or Error preSign
     * result to the main thread; no branch handles any other state, so loading stays shown.
     */
    internal fun performSign() {
        showLoading(true)
        isSignSuccess = true
        launchSerialIO {
            val state = PrimeRepository.instance.preSign(args.goods.id)
            if (state is HttpState.Success) {
                toMain {
                    handleSignSuccess(state)
                }
            }
            if (state is HttpState.Error) {
                toMain {
                    handleSignError(state)
                }
            }
        }
    }

    /**
     * One Disposable is shared by order and sign polling, so starting either poll cancels the
     * other.
     */
    internal var queryOrderDisposable: Disposable? = null
    /**
     * Once true, every remaining tick of the running poll does nothing.
     */
    internal var isPaySuccess = false

    /**
     * Restarts the countdown and replaces any running poll. interval(0, 2000) queries at 0 ms,
     * 2000 ms, 4000 ms and so on, and autoDispose ends the stream with the fragment lifecycle.
     */
    internal fun pollQueryOrder(id: String) {
        countDownTimer.cancel()
        countDownTimer.start()
        queryOrderDisposable?.dispose()
        queryOrderDisposable =
                Flowable
                        .interval(0, 2000, TimeUnit.MILLISECONDS)
                        .autoDisposeFlowable(AndroidLifecycleScopeProvider.from(this))
                        .subscribe {
                            if (!isPaySuccess) {
                                queryOderResult(id)
                            }
                        }
    }

    private fun pollQuerySign(id: String, channel: String = "wechat") {
        countDownTimer.cancel()
        countDownTimer.start()
        queryOrderDisposable?.dispose()
        queryOrderDisposable =
            Flowable
                .interval(0, 2000, TimeUnit.MILLISECONDS)
                .autoDisposeFlowable(AndroidLifecycleScopeProvider.from(this))
                .subscribe {
                    if (!isPaySuccess) {
                        // Tick 1, the second emission at 2000 ms, does not query: it stops loading
                        // and offers a retry dialog whose action restarts this poll, while ticks
                        // 0, 2, 3 and later query the contract.
                        if (it.toInt() == 1) {
                            showLoading(false)
                            val callBack = Runnable {
                                requireContext().showTextDialog(
                                        getString(R.string.sign_retry_title),
                                        getString(R.string.sign_retry_subtitle)) {
                                                showLoading(true)
                                                pollQuerySign(preContractCode)
                                        }
                            }
                            // interval emits on RxJava's computation scheduler by default, so the
                            // dialog is posted to the main handler when off the main thread.
                            if (!isMainThread()) {
                                BaseApplication.handler.post {
                                    callBack.run()
                                }
                            } else {
                                callBack.run()
                            }
                        } else
                            querySignResult(id, channel)
                    }
                }
    }

    /**
     * The parameter orderId shadows the field: the lookup uses the parameter, while tracking reads
     * the field through this@PrimePayFragment.
     */
    private fun queryOderResult(orderId: String) {
        launchSerialIO {
            TrackRepository.getInstance().trackEvent("verify_receipt", this@PrimePayFragment.orderId,
                    payChannel,  args.goods.product_id)
            val repository = PrimeRepository.instance
            val pair = repository.getOrder(orderId)
            val order = pair.first
            withContext(defaultDispatcher) {
                checkOrderResult(order, orderId, pair.second)
            }
        }
    }

    /**
     * Same pattern as queryOderResult, but checks the contract by its id and channel, which
     * pollQuerySign defaults to wechat.
     */
    private fun querySignResult(signId: String, channel: String) {
        launchSerialIO {
            TrackRepository.getInstance().trackEvent("verify_receipt", this@PrimePayFragment.orderId,
                payChannel,  args.goods.product_id)
            val repository = PrimeRepository.instance
            val pair = repository.checkSubscription(signId, channel)
            val signState = pair.first
            withContext(defaultDispatcher) {
                checkSignResult(signState, signId, pair.second)
            }
        }
    }

    /**
     * Takes this fragment as its owner; every poll cancels and restarts it, and failPaySign and
     * onDestroyView cancel it.
     */
    internal val countDownTimer = PrimePayCountDownTimer(this)

    private fun show() {
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    /**
     * Only callers from customized_plan get RESULT_OK with PAY_STATUS true, but the activity is
     * finished in every case.
     */
    internal fun successBack() {
        if (args.from == "customized_plan") {
            val intent = Intent()
            intent.putExtra(PAY_STATUS, true)
            requireActivity().setResult(Activity.RESULT_OK, intent)
        }
        requireActivity().finish()
    }

    /**
     * Updates the channel first, then marks exactly one icon checked; any value other than PAY_WX
     * checks Alipay.
     */
    private fun switchPayType(payType: String) {
        payChannel = payType
        val isWX = payType == PAY_WX
        if (isWX) {
            wxCheckBox.setImageResource(R.drawable.ic_circle_checked_24dp_coral)
            zhifubaoCheckBox.setImageResource(R.drawable.ic_circle_unchecked_24dp_smoke)
        } else {
            zhifubaoCheckBox.setImageResource(R.drawable.ic_circle_checked_24dp_coral)
            wxCheckBox.setImageResource(R.drawable.ic_circle_unchecked_24dp_smoke)
        }
    }

    companion object {
        /**
         * Channel values passed to requestPayCredential and to the tracking calls.
         */
        const val PAY_ZHIFUBAO = "alipay"
        const val PAY_WX = "wechat_app"
        const val PAY_STATUS = "PAY_STATUS"

        private const val TAG = "PrimePayFragment"

        /**
         * Stores args under mavericks:arg, the key the args() delegate reads.
         */
        fun newInstance(args: PrimePayArgs) = PrimePayFragment().apply {
            arguments = Bundle().apply {
                putParcelable("mavericks:arg", args)
            }
        }
    }

    /**
     * Uses the current orderId, which is still empty if no order has been created.
     */
    internal fun trackFail(reason: String) {
        TrackRepository.getInstance().trackPurchaseEvent("purchase_failed", orderId, payChannel,  args.goods.product_id, reason)
    }

    /**
     * goods drives the title, price, kind and ids used here, and from decides whether successBack
     * returns a result.
     */
    @Parcelize
    data class PrimePayArgs(val goods: PrimeGoods, val from: String, val objectId: String,  val objectName: String) : Parcelable
}
