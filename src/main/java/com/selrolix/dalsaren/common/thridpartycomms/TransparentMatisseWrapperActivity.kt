/*
 * Opens a single-image picker on behalf of callers and reports the outcome through a local
 * broadcast instead of an activity result. onCreate first checks the storage read permission. If
 * it is missing, the activity requests it under code 1000. Once the permission is held,
 * openMatisse starts Matisse under code 1001. Each path ends by sending an Intent with action
 * "matisse_action" carrying "matisse_result_code", plus path and Uri extras on success, and then
 * calling finish(), except for the early returns noted in onActivityResult.
 */
package com.selrolix.dalsaren.common.thridpartycomms

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.infrastructure.GlideEngineAlter
import com.selrolix.dalsaren.common.infrastructure.LCGenericFileProvider
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.internal.entity.CaptureStrategy

class TransparentMatisseWrapperActivity : AppCompatActivity() {

    companion object {

        /**
         * Exposed as a static field for Java callers; getDeniedPermissions checks each entry
         * against the current grants.
         */
        @JvmField
        val storagePermissions = arrayOf(
            Manifest.permission.READ_EXTERNAL_STORAGE,
        )

    }

    /**
     * Allows JPEG or PNG only, one item, with camera capture through the LCGenericFileProvider
     * authority; the result arrives in onActivityResult with request code 1001.
     */
    fun openMatisse() {
        Matisse.from(this)
            .choose(MimeType.of(MimeType.JPEG, MimeType.PNG))
            .countable(false)
            .capturable(true)
            .captureStrategy(
                CaptureStrategy(false, LCGenericFileProvider.getAuthority())
            )
            .autoHideToolbarOnSingleTap(false)
            .maxSelectable(1)
            .showPreview(false)
            .imageEngine(GlideEngineAlter())
            .theme(R.style.Matisse_Dracula)
            .forResult(1001)
    }

    /**
     * Returns only the entries not yet granted, so an empty array means every storage permission
     * is held and onCreate can skip the request.
     */
    fun getDeniedPermissions(): Array<String> {
        val targetList = mutableListOf<String>()
        for (per in storagePermissions) {
            if (ContextCompat.checkSelfPermission(
                    this,
                    per
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                targetList.add(per)
            }
        }
        return targetList.toTypedArray()
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any other combination, including a different request code or a cancelled picker, falls
        // to the else branch and broadcasts RESULT_CANCELED.
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            // Matisse returns file paths and content Uris as parallel lists; with maxSelectable(1)
            // only the first of each is used.
            val originList = Matisse.obtainPathResult(data)
            val urlList = Matisse.obtainResult(data)
            // If either list is null or empty, the method returns here, so no broadcast is sent
            // and finish() is not reached.
            if (originList == null) {
                return
            }
            val file = originList.firstOrNull() ?: return
            val uri = urlList?.firstOrNull()
            if (uri == null) {
                return
            }
            LocalBroadcastManager.getInstance(this).sendBroadcast(
                Intent("matisse_action").apply {
                    putExtra("matisse_result_path", file)
                    putExtra("matisse_result_url", uri)
                    putExtra("matisse_result_code", Activity.RESULT_OK)
                })
        } else {
            LocalBroadcastManager.getInstance(this).sendBroadcast(
                Intent("matisse_action").apply {
                    putExtra("matisse_result_code", Activity.RESULT_CANCELED)
                })
        }
        // Finishing after either broadcast removes the wrapper so the caller's screen is shown
        // again.
        this.finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val permissions = getDeniedPermissions()
        if (permissions.isEmpty()) {
            openMatisse()
        } else {
            // Code 1000 is the only one onRequestPermissionsResult acts on.
            ActivityCompat.requestPermissions(this, permissions, 1000)
        }
    }


    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode != 1000) {
            return
        }
        // An empty grantResults array makes any() false, so that case opens the picker rather than
        // cancelling.
        if (grantResults.any { it != PackageManager.PERMISSION_GRANTED }) {
            LocalBroadcastManager.getInstance(this).sendBroadcast(
                Intent("matisse_action").apply {
                    putExtra("matisse_result_code", Activity.RESULT_CANCELED)
                })
            this.finish()
        } else {
            openMatisse()
        }
    }


}
