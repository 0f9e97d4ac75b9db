/*
 * Share payload that Gson parses from JavaScript JSON and posts as a bus event.
 */
package com.selrolix.dalsaren.io.engine.jsapi

import androidx.annotation.Keep

@Keep
data class OnJsShowShareEvent(
    val title: String,
    val desc: String,
    val thumb: String,
    val url: String,
)
