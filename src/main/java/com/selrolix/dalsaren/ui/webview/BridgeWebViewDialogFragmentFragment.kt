/*
 * Shows a dialog with a toolbar above a DWebView that loads a URL passed in as a Parcelable
 * argument. The argument carries the title, the URL and pairs of bridge class name and namespace.
 * onViewCreated registers one JavaScript object for each pair and then loads the page. The toolbar
 * and web view are built lazily on first use in onCreateView, so requireContext runs only once the
 * fragment is attached.
 */
package com.selrolix.dalsaren.ui.webview

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.airbnb.mvrx.args
import com.draberia.dalsaren.common.ui.BasicDialogFragment
import com.draberia.dalsaren.common.util.ViewUtil
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.asPxToDp
import com.selrolix.dalsaren.util.AppUtils
import com.selrolix.dalsaren.util.view.ChunchunToolbar
import kotlin.LazyThreadSafetyMode
import wendu.dsbridge.DWebView

class BridgeWebViewDialogFragmentFragment : BasicDialogFragment() {

    companion object {
        private const val TAG = "BridgeWebViewDialogFragment"
    }

    /**
     * Parceled by hand, so writeToParcel and createFromParcel must keep the same field order:
     * title, url, entry count, then each pair.
     */
    class Arg(
        val title: String = "",
        val url: String,
        val apiClass: Array<Pair<String, String>> = arrayOf()
    ) : Parcelable {

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Arg> =
                object : Parcelable.Creator<Arg> {
                    override fun createFromParcel(parcel: Parcel?): Arg {
                        @Suppress("UNCHECKED_CAST")
                        return Arg(
                            title = parcel!!.readString()!!,
                            url = parcel.readString()!!,
                            apiClass = Array(parcel.readInt()) {
                                // Type arguments are erased at runtime, so this cast checks only
                                // that the object is a Pair, not that both parts are strings.
                                parcel.readSerializable() as Pair<String, String>
                            }
                        )
                    }

                    override fun newArray(size: Int): Array<Arg?> {
                        return arrayOfNulls(size)
                    }
                }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.run {
                writeString(title)
                writeString(url)
                // The count goes first so the reader can size its array, e.g. two pairs write 2
                // followed by two serialized pairs.
                val size = apiClass.size
                writeInt(size)
                for (viArr in 0 until size) {
                    writeSerializable(apiClass[viArr])
                }
            }
        }
    }

    /**
     * Mavericks' args() reads this Arg from the fragment's arguments, so the fragment must be
     * created with them set.
     */
    private val arg: Arg by args()

    /**
     * NONE skips locking; the toolbar and web view are only touched from lifecycle callbacks on
     * the main thread.
     */
    private val toolbar by lazy(LazyThreadSafetyMode.NONE) {
        ChunchunToolbar(requireContext()).apply {
            layoutParams = LinearLayout.LayoutParams(
                ViewUtil.matchParent(),
                (50).asPxToDp()
            )
            setTitleText(arg.title)
            // Dismissing with state loss allowed lets back work even after the host has saved its
            // state.
            setBackListener { dismissAllowingStateLoss() }
        }
    }
    private val webView by lazy(LazyThreadSafetyMode.NONE) {
        DWebView(requireContext()).apply {
            // This is a static call, so it applies to every WebView in the process, not just this
            // one.
            DWebView.setWebContentsDebuggingEnabled(false)
            // A view needs an id for the framework to save and restore its state.
            id = R.id.webView
            layoutParams =
                LinearLayout.LayoutParams(
                    ViewUtil.matchParent(),
                    0
                ).apply {
                    weight = 1.0f
                }
            AppUtils.setupWebView(this)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return LinearLayout(requireContext()).apply {
            addView(toolbar)
            // Orientation takes effect at layout time, so setting it after the first addView still
            // stacks the toolbar above the web view.
            orientation = LinearLayout.VERTICAL
            addView(webView)
        }
    }

    override fun onDarkModeChanged(darkMode: Boolean) {
        super.onDarkModeChanged(darkMode)
        toolbar.setDarkMode(darkMode)
    }

    @SuppressLint(
        "JavascriptInterface",
        "SetJavaScriptEnabled"
    )
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each entry is a bridge class name, instantiated reflectively, and the namespace it is exposed under
        for (clazzMap in arg.apiClass) {
            val classPath = clazzMap.first
            val tag = clazzMap.second
            // The class needs a public no-argument constructor; a missing class or constructor
            // throws here and stops the page load.
            val apiClazzInstance = Class.forName(classPath).newInstance()
            webView.addJavascriptObject(apiClazzInstance, tag)
        }
        // The page loads only after every bridge object is registered, so its scripts can reach
        // those namespaces from the start.
        webView.loadUrl(arg.url)
    }
}
