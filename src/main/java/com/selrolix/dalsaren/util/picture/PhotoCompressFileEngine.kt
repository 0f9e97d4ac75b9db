/*
 * Compresses each image the picture selector hands over and reports every result through one
 * shared callback, keyed by the image's source. onStartCompress checks its inputs, then starts one
 * compression per Uri. Each compression's listener reports that Uri's key with the compressed file
 * path on success, or with null on error. getSourcePath builds the key, and isContentUri decides
 * which form it takes.
 */
package com.selrolix.dalsaren.util.picture

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import com.luck.picture.lib.engine.CompressFileEngine
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener
import java.io.File
import me.shouheng.compress.Compress
import me.shouheng.compress.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww
import me.shouheng.compress.listener.CompressListener

class PhotoCompressFileEngine: CompressFileEngine {
    override fun onStartCompress(
        context: Context?,
        source: ArrayList<Uri>?,
        call: OnKeyValueResultCallbackListener?
    ) {
        // Without a callback there is nowhere to report, so nothing is started.
        call?: return
        if (context == null || source == null) {
            // A missing context or list is reported once, with an empty key and a null result,
            // rather than once per image.
            call.onCallback("", null)
            return
        }
        source.forEach { uri ->
            Compress.with(context, uri)
                .Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(object : CompressListener{
                    override fun onStart() {
                    }
                    override fun onError(throwable: Throwable?) {
                        // A failure still reports the key, with a null path, so every source gets
                        // a callback.
                        call.onCallback(uri.getSourcePath(), null)
                    }
                    override fun onSuccess(result: File) {
                        call.onCallback(uri.getSourcePath(), result.absolutePath)
                    }

                }).Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww().launch()
        }
    }

    private fun Uri.getSourcePath(): String {
        return if (isContentUri(this.toString())) {
            this.toString()
        } else {
            this.path ?: ""
        }
    }
    private fun isContentUri(url: String?): Boolean {
        // Null or empty strings never count as content Uris.
        return if (!TextUtils.isEmpty(url))  {
            url!!.startsWith("content://")
        } else {
            false
        }
    }
}
