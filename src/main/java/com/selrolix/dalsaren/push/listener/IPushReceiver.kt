/*
 * Receives push payloads with their task and message ids, and receives the client id.
 */
package com.selrolix.dalsaren.push.listener

import android.content.Context

interface IPushReceiver {

    fun onMessageReceived(context: Context, data: String, taskId: String, messageId: String)
    
    fun onClientIdReceived(context: Context, clientId: String)
}
