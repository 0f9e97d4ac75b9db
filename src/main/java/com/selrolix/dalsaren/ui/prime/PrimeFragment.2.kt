/*
 * Drives a membership purchase screen. It shows an Epoxy list built from PrimeState and a
 * subscribe button that either signs a recurring contract or creates a one-off order and pays it
 * through payByAlipay. Both paths start in the click listener in bindViews. That listener clears
 * the per-attempt fields on PrimeViewModel (payCode, paySuccess, isSigning, payMessage) before it
 * launches a coroutine. A one-off payment polls the order status as soon as the payment call
 * returns. Signing hands off to an external app, and onResume starts the sign-status poll when the
 * user comes back. At most one poll is held in pollJob; showSubscribeSuccess and showQueryFailed
 * cancel it and hide the loading state.
 */
package com.selrolix.dalsaren.ui.prime

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.airbnb.epoxy.EpoxyController
import com.airbnb.mvrx.RedeliverOnStart
import com.airbnb.mvrx.args
import com.airbnb.mvrx.fragmentViewModel
import com.tencent.mm.opensdk.modelbiz.WXOpenBusinessWebview
import com.draberia.dalsaren.common.core.simpleController
import com.draberia.dalsaren.common.ktx.launchInView
import com.draberia.dalsaren.common.ktx.launchJob
import com.draberia.dalsaren.common.ktx.viewBindingFragment
import com.draberia.dalsaren.common.ui.BasicFragment
import com.draberia.dalsaren.common.util.EventBus
import com.selrolix.dalsaren.common.AOSPUtils
import com.selrolix.dalsaren.common.base.epoxy.IEpoxy
import com.selrolix.dalsaren.io.repositories.PrimeRepository
import com.selrolix.dalsaren.pay.PayCredential
import com.selrolix.dalsaren.ui.prime.model.PrimeOrder
import com.selrolix.dalsaren.ui.prime.state.PrimeState
import com.selrolix.dalsaren.ui.webview.WebViewActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext
import unnamed.AnalyticsTracker
import unnamed.FragmentPrimeSubscribeBinding
import unnamed.LinkClickSpan
import unnamed.PayExceptionHandler
import unnamed.PrimeBenefitsModel
import unnamed.PrimeExpertModel
import unnamed.PrimeFooterModel
import unnamed.PrimeGoodsModel
import unnamed.PrimeHeaderModel
import unnamed.PrimeIntroModel
import unnamed.PrimeItemDecoration
import unnamed.PrimeListItem
import unnamed.PrimePriceModel
import unnamed.PrimeQuestionModel
import unnamed.PrimeRetryModel
import unnamed.PrimeSloganModel
import unnamed.PrimeSpacerModel
import unnamed.PrimeSubscribedEvent
import unnamed.PrimeTipModel
import unnamed.SignExceptionHandler
import unnamed.SubscribeResultEvent
import unnamed.ThemeManager
import unnamed.UserCenter
import unnamed.WxApiHolder
import unnamed.isNightMode
import unnamed.jobContext
import unnamed.needLogin
import unnamed.payByAlipay
import unnamed.showCenterToast
import unnamed.showLongToast
import unnamed.showToast

class PrimeFragment :
    BasicFragment(com.selrolix.dalsaren.R.layout.prime_fragment),
    IEpoxy {

    /**
     * Supplies source, goodsId and catalogName for the analytics call and the subscribed event
     * after success; source is also passed to every refresh.
     */
    private val args: PrimeActivity.PrimeArg by args()

    private val viewModel: PrimeViewModel by fragmentViewModel()

    private val bind by viewBindingFragment(FragmentPrimeSubscribeBinding::bind)

    /**
     * Lazy, so one controller instance is created on first use; invalidate, onThemeChanged and the
     * agreement toggle all request rebuilds on this same instance.
     */
    private val epoxyController by lazy { createEpoxyController() }

    /**
     * Non-null while a status query coroutine is held; onResume checks for null so returning to
     * the screen does not start a second poll.
     */
    private var pollJob: Job? = null

    // Whether the user has ticked the subscription agreement.
    private var agreementChecked = false

    /**
     * Wires the subscribe button, mirrors state fields into the view model and triggers the first
     * load.
     */
    override fun bindViews(savedInstanceState: Bundle?) {
        // Shared by two views. Nothing happens while payChannel is empty or needLogin returns
        // true, and an unticked agreement only shows a toast.
        val subscribeClickListener = View.OnClickListener {
            if (viewModel.payChannel.isNotEmpty() && !needLogin(this@PrimeFragment)) {
                if (!agreementChecked) {
                    showCenterToast("请先阅读并勾选协议")
                } else {
                    val model = viewModel
                    model.payCode = ""
                    model.paySuccess = false
                    model.isSigning = false
                    model.payMessage = ""
                    // Cancels a poll left over from an earlier attempt, so its result cannot
                    // overwrite the fields just reset.
                    cancelPollJob()
                    if (viewModel.isSignMode()) {
                        onLoadingChanged(true)
                        // Set before launching, so that onResume can tell that a signing hand-off
                        // is in progress when the user returns from the external app.
                        viewModel.isSigning = true
                        // Exceptions thrown by preSign or the install check go to
                        // SignExceptionHandler through the coroutine context instead of crashing.
                        launchInView(jobContext() + SignExceptionHandler(this@PrimeFragment)) {
                            if (viewModel.payChannel == "wechat") {
                                performSignWx()
                            } else {
                                performSignZfb()
                            }
                        }
                    } else {
                        onLoadingChanged(true)
                        launchInView(jobContext() + PayExceptionHandler(this@PrimeFragment)) {
                            // The returned pair is destructured: the credential feeds the payment
                            // call and order.id is later polled for status.
                            val (credential, order) = PrimeRepository.getInstance()
                                .createOrder(viewModel.goodsId, viewModel.payChannel)
                            summonAlPay(credential, order)
                        }
                    }
                }
            }
        }
        bind.subscribeLayout.setOnClickListener(subscribeClickListener)
        bind.subscribeBg.setOnClickListener(subscribeClickListener)
        bind.ivBack.setOnClickListener { requireActivity().finish() }

        // The click listener reads these plain view model fields synchronously. RedeliverOnStart
        // re-sends the current value after a restart, and a null goods gives an empty id.
        viewModel.onEach(PrimeState::goods, RedeliverOnStart) { goods ->
            viewModel.goodsId = goods?.id.orEmpty()
        }
        viewModel.onEach(PrimeState::payChannel, RedeliverOnStart) { channel ->
            viewModel.payChannel = channel
        }
        viewModel.onEach(PrimeState::subscribeButton, RedeliverOnStart) { (text, tip) ->
            setSubscribeText(text, tip)
        }
        viewModel.onEach(PrimeState::loading, RedeliverOnStart) { loading ->
            onLoadingChanged(loading)
        }
        // Observed with viewLifecycleOwner, so a subscribe result posted elsewhere reloads the
        // state only while the view exists.
        EventBus.instance.with(SubscribeResultEvent::class.java).observe(viewLifecycleOwner) {
            onRefresh()
        }
        onRefresh()
    }

    /**
     * The initial button text depends on UserCenter.isPrime; the subscribeButton state replaces it
     * once that state is delivered.
     */
    override fun setupRecyclerView(view: View) {
        bind.tvRestore.setOnClickListener { onRefresh() }
        setSubscribeText(
            getString(if (UserCenter.isPrime()) 2131886652 else 2131886401),
            getString(2131886453)
        )
        bind.recyclerView.setController(epoxyController)
        bind.recyclerView.addItemDecoration(PrimeItemDecoration())
        val manager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        bind.recyclerView.layoutManager = manager
    }

    /**
     * The list models take themeColor at build time, so a rebuild is needed besides recoloring the
     * button.
     */
    override fun onThemeChanged(isNight: Boolean) {
        val cardData = ThemeManager.themeColor(isNight)
        epoxyController.requestModelBuild()
        bind.subscribeBg.setColorFilter(cardData.back)
        bind.subscribeText.setTextColor(cardData.btnBg)
    }

    /**
     * Returns early when checkInstallWx fails, which already hid the loading. preSign returns the
     * code stored for the later poll and the preSubscribeId sent to the WeChat API. When
     * WxApiHolder.api is null, no request is sent.
     */
    private suspend fun performSignWx() {
        if (!checkInstallWx()) {
            return
        }
        val state = PrimeRepository.getInstance().preSign(viewModel.goodsId, "wechat")
        viewModel.payCode = state.code
        onLoadingChanged(false)
        val preSubscribeId = state.preSubscribeId
        val api = WxApiHolder.api
        if (api != null) {
            val req = WXOpenBusinessWebview.Req()
            req.businessType = 12
            req.queryInfo = hashMapOf("pre_entrustweb_id" to preSubscribeId)
            api.sendReq(req)
        }
    }

    /**
     * Returns silently if the fragment is detached. The app counts as installed only if some
     * activity resolves the scheme intent, and any exception counts as not installed.
     */
    private suspend fun performSignZfb() {
        val context = context ?: return
        val installed = try {
            Intent(Intent.ACTION_VIEW, Uri.parse("alipays://platformapi/startApp"))
                .resolveActivity(context.packageManager) != null
        } catch (e: Exception) {
            false
        }
        if (!installed) {
            showLongToast("请安装支付宝")
            onLoadingChanged(false)
            // Cleared so that onResume does not start polling for a signing that never began.
            viewModel.isSigning = false
            return
        }
        val state = PrimeRepository.getInstance().preSign(viewModel.goodsId, viewModel.payChannel)
        viewModel.payCode = state.code
        onLoadingChanged(false)
        val activity = requireActivity()
        val preSubscribeId = state.preSubscribeId
        // preSubscribeId is opened as a URI. The request goes through the activity, so this
        // fragment never sees the result; polling is driven by onResume instead.
        activity.startActivityForResult(Intent(Intent.ACTION_VIEW, Uri.parse(preSubscribeId)), 9000)
    }

    /**
     * The status query runs on the IO dispatcher. A non-null status sets paySuccess, and a null
     * status passes the returned error to showQueryFailed.
     */
    private suspend fun queryOderResult(orderId: String) {
        val (status, error) = withContext(Dispatchers.IO) {
            PrimeRepository.getInstance().queryOrderStatus(orderId)
        }
        if (status != null) {
            // Order status "2" means the order has been paid.
            viewModel.paySuccess = status == "2"
            if (viewModel.paySuccess) {
                showSubscribeSuccess()
            }
        } else {
            showQueryFailed(error)
        }
    }

    /**
     * An empty channel is reported as "channel=null"; that message is non-empty, so
     * showQueryFailed does act on it.
     */
    private suspend fun querySignResult(code: String, channel: String) {
        if (channel.isEmpty()) {
            showQueryFailed("channel=null")
            return
        }
        val (status, error) = withContext(Dispatchers.IO) {
            PrimeRepository.getInstance().querySignStatus(code)
        }
        if (status != null) {
            // Sign status "0" means the contract has been signed.
            viewModel.paySuccess = status == "0"
            if (viewModel.paySuccess) {
                showSubscribeSuccess()
            }
        } else {
            showQueryFailed(error)
        }
    }

    /**
     * payByAlipay runs on the IO dispatcher. On success the order is confirmed against the server
     * by polling order.id. On failure the message is reported, the loading is hidden and the same
     * text is shown.
     */
    private suspend fun summonAlPay(credential: PayCredential, order: PrimeOrder) {
        val result = withContext(Dispatchers.IO) {
            payByAlipay(requireActivity(), credential)
        }
        if (result.success) {
            showToast("支付成功，正在开通...")
            testPrepayId(order.id, false)
        } else {
            val message = "支付失败：${result.message}"
            viewModel.reportPayFailure(message)
            onLoadingChanged(false)
            showToast(message)
        }
    }

    /**
     * A null WxApiHolder.api counts as not installed, because the check compares against true.
     */
    private suspend fun checkInstallWx(): Boolean {
        val isWeChatMissing = withContext(Dispatchers.Default) {
            WxApiHolder.api?.isWXAppInstalled != true
        }
        if (isWeChatMissing) {
            onLoadingChanged(false)
            showToast("请安装微信")
            return false
        }
        return true
    }

    private fun showQueryFailed(message: String) {
        // An empty message returns at once: nothing is tracked, the poll is kept and the loading
        // stays visible.
        if (message.isEmpty()) return
        viewModel.trackPayEvent("verify_receipt_failed", message)
        cancelPollJob()
        onLoadingChanged(false)
        showToast("网络异常，查询支付结果失败，请刷新重启App或者反馈给我们~")
    }

    /**
     * Runs in this order: tracking, then stopping the poll and loading, then the toast and a
     * dialog that can only be closed with its button, which finishes the activity. After that it
     * marks the user as prime locally, sends analytics and posts the subscribed event.
     */
    private fun showSubscribeSuccess() {
        viewModel.trackPayEvent("verify_receipt_success", null)
        cancelPollJob()
        onLoadingChanged(false)
        showToast("开通会员成功")
        AlertDialog.Builder(requireContext())
            .setTitle("您已成功完成购买!")
            .setCancelable(false)
            .setPositiveButton("确定") { _, _ ->
                activity?.finish()
            }
            .show()
        UserCenter.setPrime(true)

        AnalyticsTracker.track(
            "subscribe_prime", Pair("reason", args.source),
            Pair("object_id", args.goodsId),
            Pair("object_name", args.catalogName)
        )
        EventBus.instance.post(PrimeSubscribedEvent(args.source), false)
    }

    // waitResp is true when coming back from a signing flow, false after a one-off payment.
    private fun testPrepayId(orderId: String, waitResp: Boolean) {
        // Cancelling first keeps at most one poll alive. Launching in lifecycleScope ties the job
        // to the fragment's lifecycle.
        cancelPollJob()
        pollJob = lifecycleScope.launchJob {
            // With waitResp true the value passed as orderId is the sign code, and it is queried
            // with the current payChannel.
            if (waitResp) {
                querySignResult(orderId, viewModel.payChannel)
            } else {
                queryOderResult(orderId)
            }
        }
    }

    /**
     * Resetting to null lets onResume start a fresh poll later.
     */
    private fun cancelPollJob() {
        pollJob?.cancel()
        pollJob = null
    }

    /**
     * tipText is parsed as HTML, and each URLSpan is swapped for a LinkClickSpan over the same
     * range that opens the url in WebViewActivity. For example, a tip containing one anchor ends
     * up with one clickable span over the anchor text. A detached fragment ignores the click.
     */
    private fun setSubscribeText(contentText: String, tipText: String) {
        bind.subscribeText.text = contentText
        val schemeTxtView = bind.subscribeText
        val linkColor = AOSPUtils.getColor(2131099729)
        val action: (url: String) -> Unit = { url ->
            context?.let { context ->
                context.startActivity(WebViewActivity.createIntent(context, url))
            }
        }
        val htmlString = Html.fromHtml(tipText)
        val spanned = SpannableString(htmlString)
        spanned.getSpans(0, spanned.length, URLSpan::class.java).forEach {
            val start = spanned.getSpanStart(it)
            val end = spanned.getSpanEnd(it)
            spanned.removeSpan(it)
            spanned.setSpan(LinkClickSpan(it.url, linkColor, action), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        schemeTxtView.text = spanned
        // Spans receive taps only with a LinkMovementMethod; a highlight color of 0 hides the tap
        // highlight.
        schemeTxtView.movementMethod = LinkMovementMethod.getInstance()
        schemeTxtView.highlightColor = 0
    }

    override fun onRefresh() {
        // Reloads state for the current source. The retry row, the restore button and subscribe
        // result events also call this.
        viewModel.onRefresh(args.source)
    }

    /**
     * Polling starts only when no poll is held, the mode is signing, isSigning is still set and
     * preSign has stored a payCode, which is the case after returning from the external app.
     */
    override fun onResume() {
        super.onResume()
        if (pollJob == null) {
            val model = viewModel
            // Back from the payment app during signing: start polling the sign result.
            if (model.isSignMode() && model.isSigning && model.payCode.isNotEmpty()) {
                onLoadingChanged(true)
                val code = viewModel.payCode
                // With an empty payChannel the loading is shown but no poll is started.
                if (viewModel.payChannel.isNotEmpty()) {
                    testPrepayId(code, true)
                }
            }
        }
    }

    /**
     * When handleAsync returns false, the build stops and no rows are added. Otherwise each list
     * item maps to one model type, and every model gets the same themeColor for the current night
     * mode.
     */
    override fun createEpoxyController(): EpoxyController = simpleController(viewModel) { state ->
        if (!handleAsync(state.items, state.itemsAsync)) {
            return@simpleController
        }
        val desc = state.goods?.desc ?: ""
        val themeColor = ThemeManager.themeColor(isNightMode(uiMode))
        state.items.forEachIndexed { index, item ->
            when (item) {
                is PrimeListItem.Header -> {
                    val model = PrimeHeaderModel()
                    // Appending the index keeps ids distinct when two headers share a title.
                    model.id("${item.title},$index")
                    model.title(item.title)
                    model.theme(themeColor)
                    add(model)
                }
                is PrimeListItem.Slogan -> {
                    val model = PrimeSloganModel()
                    model.applyDefaults()
                    model.theme(themeColor)
                    add(model)
                }
                is PrimeListItem.PriceCard -> {
                    val model = PrimePriceModel()
                    model.applyDefaults()
                    model.title(item.title)
                    model.price(item.price)
                    model.originPrice(item.originPrice)
                    model.subtitle(item.subtitle)
                    add(model)
                }
                is PrimeListItem.Intro -> {
                    val model = PrimeIntroModel()
                    model.applyDefaults()
                    model.content(item.content)
                    model.night(isNightMode(uiMode))
                    model.desc(desc)
                    // The intro is toggled by its list position, so the index must match the order
                    // of state.items.
                    model.onClick { viewModel.toggleIntro(index) }
                    add(model)
                }
                is PrimeListItem.GoodsList -> {
                    val model = PrimeGoodsModel()
                    model.applyDefaults()
                    model.theme(themeColor)
                    model.goods(item.goods)
                    model.onGoodsClick { goods -> viewModel.selectGoods(goods, index) }
                    // agreementChecked lives on the fragment and not in state, so the rebuild must
                    // be requested by hand; a newly created fragment starts unchecked.
                    model.onAgreementClick {
                        agreementChecked = !agreementChecked
                        epoxyController.requestModelBuild()
                    }
                    add(model)
                }
                is PrimeListItem.Benefits -> {
                    val model = PrimeBenefitsModel()
                    model.applyDefaults()
                    model.theme(themeColor)
                    add(model)
                }
                is PrimeListItem.Retry -> {
                    val model = PrimeRetryModel()
                    model.applyDefaults()
                    model.message(item.message)
                    model.onRetry { onRefresh() }
                    add(model)
                }
                is PrimeListItem.Expert -> {
                    val model = PrimeExpertModel()
                    // The id depends only on the name, so two experts with the same name get the
                    // same id.
                    model.id("expert${item.name}")
                    model.name(item.name)
                    model.avatar(item.avatar)
                    model.theme(themeColor)
                    model.description(item.description)
                    add(model)
                }
                is PrimeListItem.Question -> {
                    val model = PrimeQuestionModel()
                    model.applyDefaults()
                    model.content(item.content)
                    model.onExpand { viewModel.expandQuestion(item) }
                    add(model)
                }
                is PrimeListItem.Footer -> {
                    val model = PrimeFooterModel()
                    model.applyDefaults()
                    model.theme(themeColor)
                    add(model)
                }
                is PrimeListItem.Tip -> {
                    val model = PrimeTipModel()
                    model.applyDefaults()
                    model.theme(themeColor)
                    model.text(item.text)
                    add(model)
                }
                is PrimeListItem.Spacer -> {
                    val model = PrimeSpacerModel()
                    model.applyDefaults()
                    add(model)
                }
            }
        }
    }

    /**
     * Each state change rebuilds the whole list from the latest state.
     */
    override fun invalidate() {
        epoxyController.requestModelBuild()
    }
}
