/*
 * Wraps the push SDK's PushManager. A shared instance, created on first request, starts the SDK,
 * and the builder-style setters return the same helper so calls can be chained. Static helpers
 * check whether notifications are allowed and report feedback for a push action. The instance
 * field stays null until getOrCreate runs, so callers should go through getOrCreate. The receiver
 * is only stored here and nothing in this class calls it.
 */
package com.selrolix.dalsaren.push

import android.content.Context
import android.content.Intent
import com.igexin.sdk.PushManager
import com.selrolix.dalsaren.util.LCLogger
import com.selrolix.dalsaren.push.listener.IPushReceiver
import com.selrolix.dalsaren.push.sdk.GTMessageData
import java.math.BigInteger
import java.nio.charset.StandardCharsets
import java.security.MessageDigest
import java.util.UUID

class PushHelper {

    private var tag = "push"

    companion object{
        var instance: PushHelper? = null

        fun getOrCreate(context: Context): PushHelper {
            if(instance == null){
                // The SDK is initialized only on the first call, and contexts passed later are
                // ignored.
                instance = PushHelper().initPush(context)
            }
            return instance!!
        }

        fun areNotificationsEnabled(context: Context): Boolean{
            return PushManager.getInstance().areNotificationsEnabled(context)
        }

        /**
         * Returns false if the intent has no numeric gtaction or if anything throws. When data is
         * given, its task, message and action ids are passed straight through.
         */
        fun sendFeedback(context: Context,intent: Intent,data: GTMessageData?): Boolean{
            return try {
                if(data != null){
                    PushManager.getInstance().sendFeedbackMessage(context,data.taskId, data.messageId, data.actionId)
                }else{
                    val gtaction = intent.getStringExtra("gtaction")
                    var messageId = ""
                    val actionId = gtaction?.toIntOrNull()
                    if(actionId != null){
                        val g = intent.getStringExtra("gttask")
                        // With no message id in the intent, builds one from the task id, the
                        // client id and a random UUID with its dashes removed, then hashes it with
                        // MD5.
                        messageId = g + PushManager.getInstance().getClientid(context)+ UUID.randomUUID().toString().replace("-", "")
                        val m = MessageDigest.getInstance("MD5")
                        val messageIdBytes = m.digest(messageId.toByteArray(StandardCharsets.UTF_8))
                        // Signum 1 keeps the digest positive. Because toString(16) drops leading
                        // zeros, the hex id can be shorter than 32 characters.
                        val bi = BigInteger(1, messageIdBytes)
                        messageId = bi.toString(16)
                        return PushManager.getInstance().sendFeedbackMessage(context, g, messageId, actionId)
                    }
                    false
                }
            }catch (e: Throwable){
                false
            }
        }
    }

    fun setTag(tag: String): PushHelper{
        this.tag = tag
        return this
    }

    fun initPush(context: Context): PushHelper{
        PushManager.getInstance().initialize(context)
        return this
    }


    fun enableDebugLog(isEnable: Boolean, context: Context): PushHelper{
        // Passing false only skips setup and leaves any logger set earlier in place.
        if(!isEnable) return this
        // The lambda reads tag each time it logs, so a later setTag still changes the tag.
        PushManager.getInstance().setDebugLogger(context) { s: String ->
            LCLogger.logDebug(tag, s)
        }
        return this;
    }

    var receiver: IPushReceiver? = null
        private set


    fun setReceiver(listener: IPushReceiver):PushHelper{
        this.receiver = listener
        return this
    }
}
