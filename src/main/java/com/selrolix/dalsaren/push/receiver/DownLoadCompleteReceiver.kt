/*
 * Reacts to a download-complete broadcast by querying DownloadManager for that download id and
 * showing a toast that reports success or failure. The cursor is closed in all cases, and any
 * exception while reading the download state is dropped.
 */
package com.selrolix.dalsaren.push.receiver

import android.annotation.SuppressLint
import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.database.Cursor
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper
import unnamed.showToast

class DownLoadCompleteReceiver : BroadcastReceiver() {
    @SuppressLint("Range")
    override fun onReceive(context: Context?, intent: Intent?) {
        // The analytics hook runs before the null checks, so it sees every broadcast.
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent)
        if (context == null || intent == null) return
        try {
            // If the extra is missing the id is -1, no row matches, and no toast is shown.
            val downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1)
            val manager = DownloadManager.Query()
            val mManager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
            manager.setFilterById(downloadId)
            var cursor: Cursor? = null
            try {

                // A null query result returns early; cursor is still null, so the finally block
                // has nothing to close.
                cursor = mManager.query(manager) ?: return
                if (cursor.moveToFirst()) {
                    val fileUri = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI))
                    val status = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS))
                    // Any status other than successful, including pending or running, shows the
                    // failure toast.
                    when (status) {
                        DownloadManager.STATUS_SUCCESSFUL -> {
                            "已保存至手机本地".showToast()
                        }
                        else -> {
                            "下载失败".showToast()
                        }
                    }
                }

            } finally {
                cursor?.close()
            }
        } catch (e: Exception) {
            // Errors while reading the download state are ignored.
        }
    }
}
