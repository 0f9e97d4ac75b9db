/*
 * Parcelable value holding a push task id, message id and integer action id.
 */
package com.selrolix.dalsaren.push.sdk

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class GTMessageData(val taskId: String, val messageId: String, val actionId: Int) : Parcelable
