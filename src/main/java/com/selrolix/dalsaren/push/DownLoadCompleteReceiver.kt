/*
 * Handles a download-complete broadcast. It looks up the download's record in DownloadManager
 * using the id in the intent, logs the local path and status, and shows a toast saying whether the
 * file was saved. Any exception goes to ignoreError, and the cursor is closed in every case.
 */
package com.selrolix.dalsaren.push

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.database.Cursor
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper
import com.draberia.dalsaren.common.net.error.ignoreError
import com.selrolix.dalsaren.util.LCLogger
import com.selrolix.dalsaren.util.ToastUtil

/**
 * @description 下载完成广播接收器
 */
class DownLoadCompleteReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent)
        if (context == null || intent == null) return
        var cursor: Cursor? = null
        try {
            // A missing extra yields -1, which matches no download record, so no row is found and
            // no toast is shown.
            val id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1)
            LCLogger.logInfo("DownLoadCompleteReceiver", "id:$id 下载完成")

            val query = DownloadManager.Query()
            val downloadManager =
                context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
            query.setFilterById(id)
            cursor = downloadManager.query(query)
            if (cursor == null) {
                return
            }
            // The query filters on a single id, so only the first row is read.
            if (cursor.moveToFirst()) {
                //下载后的路径
                val path =
                    cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI))
                val status =
                    cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS))
                LCLogger.logInfo("DownLoadCompleteReceiver", "id:$id 下载完成- path:$path status:$status")
                // Every status other than successful, including failed, paused or pending, shows
                // the failure toast.
                if (status == DownloadManager.STATUS_SUCCESSFUL) {
                    ToastUtil.show("已保存至手机本地")
                } else {
                    ToastUtil.show("下载失败")
                }
            }
        } catch (e: Exception) {
            e.ignoreError()
        } finally {
            cursor?.close()
        }
    }
}
