/*
 * Custom-link notification data; start and length mark the bold, optionally clickable range.
 */
package com.selrolix.dalsaren.ui.main.notification

class NotificationCustomLinkItem(
    val imageUrl: String,
    val text: String,
    val url: String,
    val boldUrl: String,
    val start: Int,
    val length: Int,
) : NotificationAdapterItem()
