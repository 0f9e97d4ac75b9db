/*
 * Copies a picked file into the app sandbox for the picture selector and reports the source path
 * paired with the copy's path.
 */
package com.selrolix.dalsaren.util.picture

import android.content.Context
import com.luck.picture.lib.engine.UriToFileTransformEngine
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener
import com.luck.picture.lib.utils.SandboxTransformUtils

/**
 * 将uri文件转成其他路径
 */
class UriToFileTransformEngineImpl:UriToFileTransformEngine {

    override fun onUriToFileAsyncTransform(
        context: Context?,
        srcPath: String?,
        mineType: String?,
        call: OnKeyValueResultCallbackListener?
    ) {
        // Without a callback the copy is skipped.
        call?:return
        val copyPathToSandbox = SandboxTransformUtils.copyPathToSandbox(
            context,
            srcPath,
            mineType
        )
        // copyPathToSandbox returns its path directly, so the copy finishes on the calling thread
        // before the callback runs.
        call.onCallback(srcPath,copyPathToSandbox)
    }
}
