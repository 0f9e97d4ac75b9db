/*
 * Fallback list item whose message defaults to a fixed string when none is given.
 */
package com.selrolix.dalsaren.ui.main.notification

class NotificationUnsupportItem(val s: String = "当前版本不支持此通知, 请升级新版本") : NotificationAdapterItem()
