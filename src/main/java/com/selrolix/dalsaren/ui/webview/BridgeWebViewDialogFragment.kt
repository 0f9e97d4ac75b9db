/*
 * Shows a web page in a dialog, with a titled toolbar above a DWebView that fills the rest of the
 * height. The page address, title and bridge classes come from the parcelled Arg. In
 * onViewCreated, each class is named by string, created by reflection and registered as a
 * JavaScript object before the URL loads, so the page can reach it from its first scripts.
 */
package com.selrolix.dalsaren.ui.webview

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.airbnb.mvrx.args
import com.draberia.dalsaren.common.ui.BaseSimpleDialog
import com.draberia.dalsaren.common.util.ViewUtil
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.dp
import com.selrolix.dalsaren.ui.base.ChunchunToolbar
import com.selrolix.dalsaren.util.AppUtils
import wendu.dsbridge.DWebView

class BridgeWebViewDialogFragment: BaseSimpleDialog() {
    private val arg:Arg by args()
    private val toolbar:ChunchunToolbar by lazy(LazyThreadSafetyMode.NONE) {
        ChunchunToolbar(requireContext()).apply {
            layoutParams = LinearLayout.LayoutParams(
                ViewUtil.matchParent,
                50.dp
            )
            setTitleText(arg.title)
            // Dismissing while allowing state loss lets the back button close the dialog even
            // after the state has been saved.
            setBackListener {
                dismissAllowingStateLoss()
            }
        }
    }
    private val webView:DWebView by lazy(LazyThreadSafetyMode.NONE) {
        DWebView(requireContext()).apply {
            DWebView.setWebContentsDebuggingEnabled(false)
            id = R.id.webView
            // A height of 0 with weight 1 makes the web view take all the vertical space left
            // below the 50dp toolbar.
            layoutParams = LinearLayout.LayoutParams(
                ViewUtil.matchParent,
                0
            ).apply {
                weight = 1f
            }
            AppUtils.setupWebView(this)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return LinearLayout(requireContext()).apply {
            addView(toolbar)
            orientation = LinearLayout.VERTICAL
            addView(webView)
        }
    }

    override fun onDarkModeChanged(isDarkMode: Boolean) {
        super.onDarkModeChanged(isDarkMode)
        toolbar.setDarkMode(isDarkMode)
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each pair is a fully qualified class name and the namespace the page uses. newInstance
        // needs an accessible no-argument constructor and throws if the class is missing.
        arg.apiClass.forEach {
            webView.addJavascriptObject(Class.forName(it.first).newInstance(),it.second)
        }
        webView.loadUrl(arg.url)
    }

    class Arg(
        val title:String = "",
        val url:String,
        val apiClass:Array<Pair<String,String>> = arrayOf()
        ):Parcelable{
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // Writes the title, the URL, the pair count and then each pair, in that order.
            // createFromParcel must read them in the same order.
            parcel.writeString(title);parcel.writeString(url)
            parcel.writeInt(apiClass.size)
            apiClass.forEach {
                parcel.writeSerializable(it)
            }
        }

        companion object CREATOR : Parcelable.Creator<Arg> {
            override fun createFromParcel(parcel: Parcel): Arg {
                // A null title or URL read back from the parcel becomes an empty string.
                return Arg(parcel.readString()?:"",parcel.readString()?:"",Array(parcel.readInt()){parcel.readSerializable()as Pair<String, String>})
            }

            override fun newArray(size: Int): Array<Arg?> {
                return arrayOfNulls(size)
            }
        }
    }
    companion object{
        const val TAG = "BridgeWebViewDialogFragment"
    }
}
