/*
 * Shows a web page inside a fragment and links it to native screens and sharing. onCreate reads
 * the URL, title and flags from the arguments. onCreateView then builds the toolbar, the optional
 * share button and the WebView. onViewCreated may hand a matching URL to a native activity, writes
 * a session cookie for site hosts, loads the page and answers screenshot requests. The page
 * callbacks and the screenshot flow talk through a WebViewViewModel that is scoped to the
 * activity, so the host activity shares its loading, progress and screenshot values.
 */
package com.selrolix.dalsaren.ui.webview

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebView
import android.widget.ImageView
import android.widget.ScrollView
import androidx.lifecycle.ViewModelProvider
import com.bytedance.applog.tracker.Tracker
import com.draberia.dalsaren.common.ktx.LifecycleAwareLazy
import com.draberia.dalsaren.common.ktx.launchTask
import com.draberia.dalsaren.common.ui.BasicFragment
import com.draberia.dalsaren.common.util.EventBus
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.AOSPUtils
import com.selrolix.dalsaren.io.engine.jsapi.OnJsShowShareEvent
import com.selrolix.dalsaren.model.listener.BackKeyInterceptor
import com.selrolix.dalsaren.shareloginlib.SharePlatformModel
import com.selrolix.dalsaren.ui.main.home.HomeActivity
import com.selrolix.dalsaren.ui.share.ShareActivityArgs
import com.selrolix.dalsaren.ui.share.ShareDialogFragment
import com.selrolix.dalsaren.util.ScreenshotUtils
import com.selrolix.dalsaren.util.view.ChunchunToolbar
import com.selrolix.dalsaren.util.view.LCWebView
import java.io.File
import java.io.FileOutputStream
import unnamed.AppSwitches
import unnamed.DimenUtils
import unnamed.FragmentArgsSetter
import unnamed.HashUtils
import unnamed.LCWebChromeClient
import unnamed.LogUtil
import unnamed.PrimeConfig
import unnamed.UrlRouter
import unnamed.ViewClickUtils
import unnamed.WebPageClient
import unnamed.WebViewObserver
import unnamed.WebViewSetup
import unnamed.WebViewViewModel

/**
 * 浏览器Fragment
 */
class WebViewFragment : BasicFragment(), BackKeyInterceptor, WebPageClient.Listener {
    /**
     * Each key written here must match the key read back in onCreate, or that setting silently
     * falls back to its default.
     */
    companion object Factory {
        /**
         * 创建Fragment
         * @param url 网页地址
         * @param title 网页标题
         * @param enableLine 是否处理URL跳转
         */
        @JvmStatic
        fun create(
            url: String?,
            title: String,
            fullScreen: Boolean,
            showTitle: Boolean,
            enableLine: Boolean
        ): WebViewFragment {
            // The url may be null; onViewCreated then skips routing, the cookie, page loading and
            // the screenshot observer.
            return WebViewFragment().apply {
                arguments = Bundle().also {
                    it.putString("url", url)
                    it.putString("title", title)
                    it.putBoolean("screen", fullScreen)
                    it.putBoolean("show_title", showTitle)
                    it.putBoolean("enable_line", enableLine)
                }
            }
        }

        /**
         * Same as create with enableLine set to true, so URL routing in onViewCreated stays
         * active.
         */
        fun createWithDefaults(
            url: String?,
            title: String,
            fullScreen: Boolean,
            showTitle: Boolean
        ) = create(url, title, fullScreen, showTitle, true)
    }

    /**
     * The view model comes from the activity's viewModelStore, so every fragment in the same
     * activity gets the same instance.
     */
    private val viewModel by LifecycleAwareLazy(this) {
        ViewModelProvider(requireActivity().viewModelStore, defaultViewModelProviderFactory).get(WebViewViewModel::class.java)
    }

    /** URL */
    private var url: String? = null

    /** Webview */
    private var webView: LCWebView? = null

    /** 标题栏 */
    private lateinit var actionBar: ChunchunToolbar

    /** 待截屏的滚动层 */
    private lateinit var scrollView: ScrollView

    /**
     * These defaults apply only until onCreate overwrites them from the arguments.
     */
    private var fullScreen: Boolean = false
    private var title: String = ""
    private var showTitle: Boolean = true
    private var enableLine: Boolean = true

    /**
     * Does nothing before onCreateView creates the WebView or after onDestroy clears it.
     */
    override fun setTransparentBackground(view: View) {
        webView?.let {
            it.background = ColorDrawable(Color.TRANSPARENT)
            it.setBackgroundColor(Color.TRANSPARENT)
        }
    }

    /**
     * The toolbar takes the page's own title only when the finished URL equals the current url and
     * no title argument was given. For example, with title "" and a page titled "Menu", the
     * toolbar shows "Menu"; a redirect to a different URL leaves it unchanged.
     */
    override fun onPageFinished(url: String?) {
        viewModel.loading.value = false
        val localWebView = webView ?: return
        // 刷新完成后修改标题
        if (this.url == url) {
            val title: String = localWebView.title ?: ""

            if (this.title.isEmpty()) {
                actionBar.titleText = title
            }
        }
    }

    override fun onPageStarted() {
        viewModel.loading.value = true
    }

    override fun onLoadingFinished() {
        viewModel.loading.value = false
    }

    /**
     * 设置URL
     */
    override fun setUrl(url: String) {
        // Replaces the URL used by the title check in onPageFinished, the share button and the
        // screenshot file name; the cookie and the initial load use the value present in
        // onViewCreated.
        this.url = url
    }

    /**
     * 获取初始化数据
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        url = arguments?.getString("url")
        title = arguments?.getString("title") ?: ""
        // Bundle.getBoolean returns false for a missing key, so the elvis defaults only apply when
        // arguments is null; a bundle without "show_title" yields false, not true.
        fullScreen = arguments?.getBoolean("screen") ?: false
        showTitle = arguments?.getBoolean("show_title") ?: true
        enableLine = arguments?.getBoolean("enable_line") ?: true

        // Must run before any WebView is created in the process, which is why it comes in onCreate
        // before the layout is inflated; it makes the WebView draw the whole document, so the
        // scroll view capture includes content outside the screen.
        if (fullScreen) {
            WebView.enableSlowWholeDocumentDraw()
        }

        // The observer is bound to the fragment's lifecycle, and the isResumed check lets only the
        // visible fragment open a dialog for a JS share event.
        EventBus.instance.of(OnJsShowShareEvent::class.java).observe(this) { event ->
           if (isResumed) {
            val title = event.title
            val desc = event.desc
            val shareUrl = event.url
            val imageUrl = event.thumb

            // No bitmap is passed; the thumbnail is given as the image URL from the event.
            val shareWebPage = SharePlatformModel.WX(
                title = title,
                desc = desc,
                bitmap = null,
                thumb = imageUrl,
                url = shareUrl,
                fromClass = "web",
                fromWhere = "web",
                contentType = "html"
            )
            // The four share targets are all derived from the same WX model, so they share title,
            // description and URL.
            val shareArgs =
                ShareActivityArgs(
                    shareWebPage,
                    shareLists = listOf(
                        shareWebPage.toWx(),
                        shareWebPage.toPYQ(),
                        shareWebPage.toWeibo(),
                        shareWebPage.toQQ()
                    )
                )
            val dialog = ShareDialogFragment()
            FragmentArgsSetter.setArgs(
                dialog,
                ShareDialogFragment.ShareArgs(
                    shareArgs = shareArgs,
                    showPoster = false
                )
            )
            showDialogFragment(dialog)
        }
        }
    }

    /**
     * 初始化视图
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView = inflater.inflate(R.layout.webview_fragment, container, false)
        scrollView = rootView.findViewById(R.id.scrollview)
        actionBar = rootView.findViewById(R.id.cc_title_bar)

        // Back finishes the whole host activity rather than popping this fragment.
        actionBar.setBackListener {
            activity?.finish()
        }

        actionBar.titleText = title

        if (!AppSwitches.isShareHidden()) {
            val shareButton = ImageView(requireContext()).apply {
                setPadding(0, 0, DimenUtils.dp2px(12), 0)
                setImageResource(R.drawable.setting_title_share)
                ViewClickUtils.setOnLimitClickListener(this) {
                    val dialog = ShareDialogFragment()
                    // The URL is read at click time, so a value set later through setUrl is
                    // shared.
                    val pageUrl = this@WebViewFragment.url
                    FragmentArgsSetter.setArgs(
                        dialog,
                        ShareDialogFragment.ShareArgs(
                            shareArgs = ShareActivityArgs(
                                SharePlatformModel.WX(
                                    title = if (this@WebViewFragment.title.isEmpty()) "懒饭" else this@WebViewFragment.title,
                                    desc = pageUrl ?: "",
                                    thumb = "http://img.example/share_logo.jpg",
                                    url = pageUrl ?: "",
                                    fromClass = "web",
                                    fromWhere = "web",
                                    contentType = "html"
                                )
                            )
                        )
                    )
                    showDialogFragment(dialog)
                }
            }
            actionBar.addActionViews(shareButton)
        }
        webView = rootView.findViewById(R.id.webview)

        // A null URL gives an empty host, which isSiteHost rejects, so verify is false.
        val verify = isSiteHost(this.url?.let { Uri.parse(it).host }.orEmpty())

        // The fragment is passed as the listener, which is how onPageStarted, onPageFinished and
        // the other callbacks get called.
        WebViewSetup.setup(webView!!, verify, this)
        if (fullScreen) {
            webView?.isVerticalScrollBarEnabled = false
        }
        webView?.webChromeClient = LCWebChromeClient(this)

        // A hidden toolbar still exists and still receives title and dark-mode updates.
        actionBar.visibility = if (!showTitle) View.GONE else View.VISIBLE

        return rootView
    }

    /**
     *  注册监听事件
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Bound to viewLifecycleOwner, so the observer is removed when the view is destroyed and
        // added again for a new view.
        viewModel.action.observe(viewLifecycleOwner, WebViewObserver(this, 1))

        val safeUrl = url ?: return
        // Matching uses a substring, so "cooking.example" anywhere in the URL, including its
        // query, triggers routing. A calendar URL is routed only when the host is WebViewActivity;
        // otherwise UrlRouter maps the URL to an activity class and extras, and a null result
        // keeps the page here.
        if (enableLine) {
            if (safeUrl.contains("cooking.example")) {
                if (safeUrl.contains("user/calendar") && context is WebViewActivity) {
                    startActivity(
                        CalendarShareActivity.newIntent(
                            requireContext(), CalendarShareActivity.Args(
                                uid = PrimeConfig.getUid(),
                                shareUrl = safeUrl
                            )
                        )
                    )
                    // finish() does not return, so execution continues to the cookie and page load
                    // below.
                    activity?.finish()
                } else {
                    val target = UrlRouter.resolve(safeUrl)

                    target?.let {
                        // HomeActivity is launched through AOSPUtils.singleTask; every other
                        // target gets a plain intent.
                        val intent = if (it.first == HomeActivity::class.java) {
                            AOSPUtils.singleTask(Intent(context, it.first).apply {
                                putExtras(it.second)
                            })
                        } else {
                            Intent(context, it.first).apply {
                                putExtras(it.second)
                            }
                        }

                        startActivity(intent)
                        activity?.finish()
                    }
                }
            }
        }

        // 只对本站域名写入会话Cookie
        val host = Uri.parse(safeUrl).host.orEmpty()
        // isSiteHost accepts exact hosts and subdomains: "m.cooking.example" passes, but
        // "xcooking.example" fails because endsWith requires the leading dot.
        if (PrimeConfig.getSessionKey().isNotEmpty() && isSiteHost(host)) {
            val cookieManager = CookieManager.getInstance()
            cookieManager.setCookie(safeUrl, "sk=${PrimeConfig.getSessionKey()}")
            if (TextUtils.isEmpty(cookieManager.getCookie(safeUrl))) {
                // 不处理
            }
        }
        // The page is loaded through Tracker.loadUrl rather than by calling loadUrl on the WebView
        // directly.
        webView?.let { Tracker.loadUrl(it, safeUrl) }

        viewModel.screenshotRequest.observe(viewLifecycleOwner) {
            if (webView == null) return@observe
            // A capture before the page reaches 100 percent posts (null, "") so observers still
            // get a result, and shows a wait message.
            if (viewModel.progress.value != 100) {
                viewModel.screenshot.postValue(Pair(null, ""))
                LogUtil.show("正在加载，请稍候..")
                return@observe
            }
            launchTask(this) {
                val target: View = scrollView
                val name = url ?: ""
                val result: Pair<Bitmap?, String> = try {
                    // MeasureSpec value 0 is UNSPECIFIED, so the scroll view reports its full
                    // content size instead of its size on screen.
                    target.measure(0, 0)
                    val height = target.measuredHeight
                    val width = target.measuredWidth
                    if (height <= 0 || width <= 0) {
                        Pair(null, "")
                    } else {
                        // RGB_565 uses two bytes per pixel, so a 1080×5000 capture needs about
                        // 10.8 MB.
                        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565)
                        target.draw(Canvas(bitmap))
                        if (!ScreenshotUtils.getScreenshotDir().exists()) {
                            ScreenshotUtils.getScreenshotDir().mkdir()
                        }
                        // The name hashes the current time together with the URL, so repeated
                        // captures of one page get different files.
                        val file = File(
                            ScreenshotUtils.getScreenshotDir(),
                            HashUtils.hash("${System.currentTimeMillis()}_$name") + ".jpg"
                        )
                        // use closes the stream even if compress throws, and the catch below turns
                        // the failure into (null, "").
                        FileOutputStream(file).use { stream ->
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream)
                            stream.flush()
                        }
                        Pair(bitmap, file.absolutePath)
                    }
                } catch (e: Exception) {
                    e.toString()
                    Pair(null, "")
                }
                // postValue can be called from any thread, so it does not depend on which thread
                // launchTask runs on.
                viewModel.screenshot.postValue(result)
            }
        }

    }

    /**
     * 销毁视图前清空数据
     */
    override fun onDestroyView() {
        // The view model outlives this view, so clearing these values keeps a later view from
        // receiving a stale screenshot or progress.
        viewModel.screenshot.value = null
        viewModel.progress.value = null
        super.onDestroyView()
    }

    /**
     * 销毁webView
     */
    override fun onDestroy() {
        // Nulling after destroy makes later calls such as setTransparentBackground and
        // onPageFinished return early.
        webView?.let {
            it.destroy()
            webView = null
        }
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // Passes the pause on so the WebView pauses its page activity while the fragment is not
        // visible.
        webView?.onPause()
    }

    /**
     * 切换回来后onResume
     */
    override fun onResume() {
        super.onResume()
        webView?.onResume()
    }

    /**
     * 打开目标页面
     */
    override fun startTargetActivity(target: Pair<Class<*>, Bundle>) {
        // Unlike the routing in onViewCreated, this keeps the host activity open and never uses
        // singleTask.
        val intent = Intent(context, target.first).apply {
            putExtras(target.second)
        }
        startActivity(intent)
    }

    /**
     * 设置是否为黑暗模式
     */
    override fun applyDarkMode(enable: Boolean) {
        // actionBar is lateinit, so a call before onCreateView throws
        // UninitializedPropertyAccessException.
        actionBar.setDarkMode(enable)
    }

    /**
     * 不处理返回键
     */
    override fun intercept() = false

    /**
     * 不处理Dismiss事件
     */
    override fun onDismiss() {}

    /**
     * Accepts exactly two domains and their subdomains; this check guards both the verify flag and
     * the session cookie.
     */
    private fun isSiteHost(host: String): Boolean {
        return host == "cooking.example" || host.endsWith(".cooking.example") ||
            host == "recipes.example" || host.endsWith(".recipes.example")
    }
}
