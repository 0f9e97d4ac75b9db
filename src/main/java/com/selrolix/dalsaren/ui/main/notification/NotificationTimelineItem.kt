/*
 * List item that holds only the text for a timeline row.
 */
package com.selrolix.dalsaren.ui.main.notification

class NotificationTimelineItem(val text: String) : NotificationAdapterItem()
