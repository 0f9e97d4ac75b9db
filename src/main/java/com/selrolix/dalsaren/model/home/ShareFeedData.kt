/*
 * Holds two parallel share variants, chat and sns, each with a description, link, title and
 * optional image, plus a separate optional image.
 */
package com.selrolix.dalsaren.model.home

import com.selrolix.dalsaren.model.RemotePic

data class ShareFeedData(
        val chat_share_desc: String,
        val chat_share_image: RemotePic?,
        val chat_share_link: String,
        val chat_share_title: String,
        val image: RemotePic?,
        val sns_share_desc: String,
        val sns_share_image: RemotePic?,
        val sns_share_link: String,
        val sns_share_title: String
)
