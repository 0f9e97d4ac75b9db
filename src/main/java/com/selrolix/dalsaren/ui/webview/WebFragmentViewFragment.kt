/*
 * Hosts a DWebView page inside a fragment whose URL, title, screenshot mode and toolbar visibility
 * come from the arguments built by newInstance. onCreate reads those arguments and subscribes to
 * JS bridge events, and onCreateView builds the toolbar and configures the WebView. onViewCreated
 * then either hands certain API-host URLs to a native activity or sets the session cookie and
 * loads the page. Load progress, snapshots, the page-state flag, the URL and the title are all
 * exchanged through a WebViewModel kept in the activity's store.
 */
package com.selrolix.dalsaren.ui.webview

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.ImageView
import android.widget.ScrollView
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.request.RequestOptions
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.draberia.dalsaren.common.ktx.LifecycleAwareLazy
import com.draberia.dalsaren.common.ktx.launchIO
import com.draberia.dalsaren.common.ktx.ui.clickOnce
import com.draberia.dalsaren.common.ui.BasicFragment
import com.draberia.dalsaren.common.util.EventBus
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.AOSPUtils
import com.selrolix.dalsaren.common.DimensionUtil
import com.selrolix.dalsaren.common.withArgs
import com.selrolix.dalsaren.config.LCConstants
import com.selrolix.dalsaren.io.engine.image.ImageLoader
import com.selrolix.dalsaren.io.engine.jsapi.OnJsShowShareEvent
import com.selrolix.dalsaren.io.engine.jsapi.OnJsSubscribePrimeEvent
import com.selrolix.dalsaren.model.listener.BackKeyInterceptor
import com.selrolix.dalsaren.persistence.sharedpref.LCConfigRegistry
import com.selrolix.dalsaren.persistence.sharedpref.UserRegistry2
import com.selrolix.dalsaren.shareloginlib.SharePlatformModel
import com.selrolix.dalsaren.ui.main.home.HomeActivity
import com.selrolix.dalsaren.ui.prime.PrimePayFragment
import com.selrolix.dalsaren.ui.share.ShareActivityArgs
import com.selrolix.dalsaren.ui.share.ShareDialogFragment
import com.selrolix.dalsaren.util.AppUtils
import com.selrolix.dalsaren.util.LCLogger
import com.selrolix.dalsaren.util.SchemeHandler
import com.selrolix.dalsaren.util.ScreenshotUtils
import com.selrolix.dalsaren.util.ToastUtil
import com.selrolix.dalsaren.util.view.ChunchunToolbar
import wendu.dsbridge.DWebView

class WebFragmentViewFragment : BasicFragment(),
    BackKeyInterceptor, LCWebViewClient.PageEventListener {

    /**
     * Because the ViewModel lives in the activity's viewModelStore, the hosting activity and this
     * fragment share one instance. That instance holds url, title, progress, snapshot and
     * darkMode. It is created on first access through requireActivity(), so that access must
     * happen while the fragment is attached.
     */
    private val viewModel: WebViewModel by LifecycleAwareLazy(this) {
        ViewModelProvider(
            requireActivity().viewModelStore,
            defaultViewModelProviderFactory
        ).get(WebViewModel::class.java)
    }

    private var webView: DWebView? = null
    private lateinit var actionBar: ChunchunToolbar
    private var url: String? = null
    private var title: String = ""
    private var screen: Boolean = false
    private var showTitle: Boolean = true
    private var isWebViewAvailable = false

    /**
     * The flag is set after configureWebView in onCreateView and cleared in onDestroyView. Between
     * those two points this returns null, even though the webView field is kept until onDestroy.
     */
    fun getWebView(): WebView? = if (isWebViewAvailable) webView else null

    private lateinit var scrollView: ScrollView

    @SuppressLint("SetJavaScriptEnabled")
    private fun configureWebView(webView: DWebView) {
        // url 的 host 主域名为自家域名时视为受信任页面; the API host's own pages too, as setCookie counts them
        val host = Uri.parse(url ?: "").host ?: ""
        // A missing or unparsable url gives an empty host and so counts as untrusted. Subdomains
        // count as trusted through isHostOf.
        val isTrusted = host.isNotEmpty() &&
            (isHostOf(host, "cookbrand.example") || isHostOf(host, LCConstants.apiHost))
        AppUtils.setupWebView(webView, isTrusted)

        val webViewClient = LCWebViewClient()
        // With this listener set, this fragment receives onPageStart, onPageLoadComplete,
        // onPageVisible and both onNavigated callbacks.
        webViewClient.setPageEventListener(this)

        webView.webViewClient = webViewClient

        // Screen mode hides the scrollbar so it does not show in captures, and it works with
        // enableSlowWholeDocumentDraw in onCreate.
        if (screen) {
            webView.isVerticalScrollBarEnabled = false
        }

        webView.webChromeClient = object : WebChromeClient() {

            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                LCLogger.logDebug(TAG, "newProgress = $newProgress")
                // Progress runs from 0 to 100, and screenshot() captures only when the stored
                // value is exactly 100.
                viewModel.progress.postValue(newProgress)
            }

        }
    }

    private fun performShare() {
        // The title falls back to a fixed literal when empty. A null url becomes "" for both the
        // description and the page link.
        val shareArgs = ShareDialogFragment.ShareArgs(
            shareData = ShareActivityArgs(
                model = SharePlatformModel.WX(
                    titleWx = title.ifEmpty { "懒饭" },
                    desWx = url ?: "",
                    imageUrlWx = "http://tvax2.sinaimg.cn/crop.0.0.512.512.180/0075MZBhly1ftbrea1cz9j30e80e8q30.jpg?Expires=1564390075&ssig=78287DbmsX&KID=imgbed,tva",
                    webPageUrlWx = url ?: "",
                    shareSourceWx = "web",
                    objectTypeWx = "web",
                    shareTypeWx = "html"
                )
            )
        )
        ShareDialogFragment().withArgs(shareArgs).showSafely()
    }

    private fun screenshot() {
        webView?.let {
            // A null progress, either never posted or cleared in onDestroyView, is treated as 0,
            // so the method bails out.
            val progress = viewModel.progress.value ?: 0
            // 等加载完了再截图
            if (progress != 100) {
                // Posting a null image with an empty string tells snapshot observers that no
                // capture was made.
                viewModel.snapshot.postValue(null to "")
                ToastUtil.show("正在加载，请稍候..")
                return
            }

            // The capture runs through launchIO on the wrapping scrollView, so postValue is used
            // to hand the result back.
            launchIO {
                val snapshot = ScreenshotUtils.saveViewScreenshot(scrollView, url ?: "")
                viewModel.snapshot.postValue(snapshot)
            }

        }
    }

    private fun setCookie(url: String): Boolean {
        // With no session key, no cookie is written and the method returns false.
        if (UserRegistry2.sk.isEmpty()) return false
        val host = Uri.parse(url).host ?: return false
        // Only the API host, the fixed domain or their subdomains receive the sk cookie.
        if (!isHostOf(host, LCConstants.apiHost) && !isHostOf(host, "cookbrand.example"))
            return false


        // host是自家域名
        val cookieManager = CookieManager.getInstance()
        cookieManager.setCookie(url, "sk=${UserRegistry2.sk}")

        // This returns true when any cookie exists for the url afterwards, which need not be the
        // sk cookie just set.
        return !TextUtils.isEmpty(cookieManager.getCookie(url))
    }

    /**
     * "m.cookbrand.example" matches "cookbrand.example", but "xcookbrand.example" does not,
     * because the suffix must begin with a dot.
     */
    private fun isHostOf(host: String, domain: String): Boolean =
        host.equals(domain, ignoreCase = true) || host.endsWith(".$domain", ignoreCase = true)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        url = arguments?.getString(EXTRA_KEY_URL)
        title = arguments?.getString(EXTRA_KEY_TITLE) ?: ""
        // If arguments is null, screen defaults to false.
        screen = arguments?.getBoolean(EXTRA_KEY_SCREEN) ?: false
        // The "?: true" fallback applies only when arguments is null. A Bundle without this key
        // returns false from getBoolean, but newInstance always writes the key.
        showTitle = arguments?.getBoolean(EXTRA_SHOW_TITLE) ?: true
        if (screen) {
            // This is called here, before onCreateView inflates the WebView, because it has to
            // precede WebView creation.
            WebView.enableSlowWholeDocumentDraw()
        }

        EventBus.eventBus.createBus(OnJsSubscribePrimeEvent::class.java)
            .subscribeImpl(this) {

                // Events that arrive while the fragment is not resumed are dropped, not queued.
                if (!isResumed) {
                    return@subscribeImpl
                }

                // The current url, kept up to date by onNavigated, is passed as both the object id
                // and the object name.
                PrimePayFragment.newInstance(
                    PrimePayFragment.PrimePayArgs(
                        goods = it.goods,
                        from = "web",
                        objectId = url ?: "",
                        objectName = url ?: ""
                    )
                ).showSafely()
            }

        EventBus.eventBus.createBus(OnJsShowShareEvent::class.java)
            .subscribeImpl(this) { event ->
                if (!isResumed) {
                    return@subscribeImpl
                }

                // The thumbnail is requested at a 100x80 override. The dialog is shown only from
                // the success callback, so a failed load shows nothing.
                ImageLoader.instance.loadForCallback(
                    this@WebFragmentViewFragment,
                    event.thumb,
                    RequestOptions().override(100, 80),
                    success = { bitmap ->
                        if (context == null) return@loadForCallback

                        val wx = SharePlatformModel.WX(
                            titleWx = event.title,
                            desWx = event.desc,
                            imageBitmapWx = bitmap,
                            imageUrlWx = event.thumb,
                            webPageUrlWx = event.url,
                            shareSourceWx = "web",
                            objectTypeWx = "web",
                            shareTypeWx = "html"
                        )

                        val platforms = mutableListOf(
                            wx.toWx(),
                            wx.toPYQ(),
                            wx.toWeibo(),
                            wx.toQQ()
                        )

                        val shareArgs = ShareDialogFragment.ShareArgs(
                            shareData = ShareActivityArgs(model = wx, list = platforms)
                        )
                        ShareDialogFragment().withArgs(shareArgs).showSafely()
                    }
                )
            }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view =
            inflater.inflate(R.layout.fragment_web_view, container, false)
        scrollView = view.findViewById(R.id.sv_wrap)
        actionBar = view.findViewById(R.id.actionBar)
        // Back in the toolbar finishes the whole hosting activity.
        actionBar.backListener = {
            activity?.finish()
        }
        actionBar.titleText = title
        // The share button is added only when personalization is turned off.
        if (LCConfigRegistry.enablePersonalized.not()) {
            val shareView = ImageView(requireContext()).apply {
                setPadding(0, 0, DimensionUtil.dpToPxInt(12), 0)
                setImageResource(R.drawable.im_navbar_share)
                clickOnce {
                    performShare()
                }
            }
            actionBar.addMenuViews(shareView)
        }

        webView = view.findViewById(R.id.webView)
        // The WebView is configured before the availability flag is set, so getWebView never
        // returns an unconfigured view.
        configureWebView(webView!!)
        isWebViewAvailable = true
        actionBar.visibility = if (!showTitle) View.GONE else View.VISIBLE
        return view
    }

    override fun onDarkModeChanged(darkMode: Boolean) {
        super.onDarkModeChanged(darkMode)
        // The darkMode argument is ignored, and the background is always white.
        view?.setBackgroundColor(Color.WHITE)
    }

    override fun onDestroy() {
        // The WebView is destroyed here rather than in onDestroyView, so only the availability
        // flag follows the view lifecycle.
        webView?.let {
            it.destroy()
            webView = null
        }
        super.onDestroy()
    }

    override fun onDestroyView() {
        isWebViewAvailable = false
        // Clearing the shared LiveData stops the activity-scoped instance from replaying a stale
        // snapshot or progress value to a recreated view.
        viewModel.snapshot.value = null
        viewModel.progress.value = null
        super.onDestroyView()
    }

    override fun onNavigated(url: String) {
        // Keeping url current lets onPageLoadComplete compare against it and lets sharing and pay
        // events use the latest page.
        this.url = url
    }

    override fun onPageLoadComplete(url: String?) {
        // darkMode is set to false when a page starts and to true once it completes or becomes
        // visible.
        viewModel.darkMode.value = true

        val wb = webView ?: return
        // The page's own title replaces the toolbar text only for the current url, and only when
        // no title argument was given.
        if (this.url == url) {
            val _title = wb.title ?: ""

            if (this.title.isEmpty()) {
                actionBar.titleText = _title
            }
        }
    }

    override fun onPageLoadError() {
    }

    override fun onPageStart(url: String?) {
        viewModel.darkMode.value = false
    }

    override fun onPageVisible() {
        viewModel.darkMode.value = true
    }

    /**
     * This overload opens a native screen from a resolved route, using its class and extras.
     */
    override fun onNavigated(pair: Pair<Class<*>, Bundle>) {
        startActivity(
            Intent(context, pair.first)
                .apply {
                    putExtras(pair.second)
                }
        )
    }

    override fun intercept(): Boolean {
        // The fragment never consumes the back key.
        return false
    }

    override fun onPause() {
        super.onPause()
        // Pause and resume are forwarded so the WebView follows the fragment's state.
        webView?.onPause()
    }

    override fun onResume() {
        super.onResume()
        webView?.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Any non-null url posted to the shared ViewModel is loaded directly, without the
        // setCookie step used below.
        viewModel.url.observe(viewLifecycleOwner) { _url ->
            if (_url != null) {
                LCLogger.logDebug(TAG, "url = $_url")
                webView?.let {
                    it.loadUrl(_url)
                    SensorsDataAutoTrackHelper.loadUrl2(it, _url)
                }
            }
        }
        url?.let {
            // This is a substring test on the whole URL, not a host comparison.
            if (it.contains(LCConstants.apiHost)) {

                // The calendar share screen replaces this one only when the hosting activity is a
                // WebViewActivity.
                if (it.contains("user/calendar") && context is WebViewActivity) {
                    startActivity(
                        CalendarShareActivity.createIntent(
                            requireContext(),
                            CalendarShareActivity.Args(
                                userId = UserRegistry2.id,
                                url = it
                            )
                        )
                    )
                    activity?.finish()
                    return
                }

                val target = SchemeHandler.toActivityRoute(it)
                if (target != null) {
                    // A route to HomeActivity is wrapped by AOSPUtils.singleTask, while every
                    // other route starts with a plain intent.
                    if (target.first == HomeActivity::class.java) {
                        startActivity(
                            AOSPUtils.singleTask(
                                Intent(context, target.first)
                                    .apply { putExtras(target.second) }
                            )
                        )
                    } else {
                        startActivity(
                            Intent(context, target.first)
                                .apply { putExtras(target.second) }
                        )
                    }
                    // After a native redirect the activity finishes, and the return skips the
                    // cookie and the page load.
                    activity?.finish()
                    return
                }
            }

            // The cookie is set before loadUrl so the first request can carry it. The Boolean
            // result is not used here.
            setCookie(it)
            webView?.let { wb ->
                wb.loadUrl(it)
                SensorsDataAutoTrackHelper.loadUrl2(wb, it)
            }

            // Each title change calls screenshot(), which captures only once progress has reached
            // 100. This observer is registered only when a url argument exists.
            viewModel.title.observe(viewLifecycleOwner) {
                screenshot()
            }
        }
    }

    companion object {
        private const val TAG = "WebViewFragment"
        private const val EXTRA_KEY_URL = "url"
        private const val EXTRA_KEY_TITLE = "title"
        private const val EXTRA_KEY_SCREEN = "screen"
        private const val EXTRA_SHOW_TITLE = "show_title"

        @JvmStatic
        fun newInstance(
            url: String?,
            title: String?,
            screen: Boolean,
            showTitle: Boolean
        ): WebFragmentViewFragment {
            val fragment =
                WebFragmentViewFragment()
            val args = Bundle()
            // A null url or title can be stored. onCreate turns a null title into "", while a null
            // url skips loading in onViewCreated.
            args.putString(EXTRA_KEY_URL, url)
            args.putString(EXTRA_KEY_TITLE, title)
            args.putBoolean(EXTRA_KEY_SCREEN, screen)
            args.putBoolean(EXTRA_SHOW_TITLE, showTitle)
            fragment.arguments = args

            return fragment
        }
    }
}
