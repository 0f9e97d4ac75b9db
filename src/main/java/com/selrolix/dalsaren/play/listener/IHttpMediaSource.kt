/*
 * Describes playable media by a URL string, plus an optional Uri that defaults to null.
 */
package com.selrolix.dalsaren.play.listener

import android.net.Uri

interface IHttpMediaSource {

    /**
     * 媒体源地址
     * */
    fun provideUrl(): String

    /**
     * 媒体源地址
     * */
    fun provideUri(): Uri? {
        return null
    }
}
