/*
 * Holds LiveData for a web page's load progress, title, dark mode flag, URL, and an optional
 * bitmap snapshot with a string.
 */
package com.selrolix.dalsaren.ui.webview

import android.graphics.Bitmap
import androidx.lifecycle.MutableLiveData
import com.draberia.dalsaren.common.ui.BaseViewModel

class WebViewModel : BaseViewModel() {
    val progress = MutableLiveData<Int>()
    val title = MutableLiveData<String?>()
    var darkMode = MutableLiveData(false)
    val snapshot = MutableLiveData<Pair<Bitmap?, String>?>()
    val url = MutableLiveData<String?>()
}
