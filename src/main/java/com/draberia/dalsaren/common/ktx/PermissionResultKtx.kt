/*
 * createPermissionResultCaller builds the controller, runs the caller's config on it, and then
 * registers the launcher. launch checks which permissions are missing and may show the explanation
 * dialog before it fires the launcher. The system answer comes back through onResult, which either
 * runs success or shows a toast. The activity passed to launch is kept for that toast.
 */
package com.draberia.dalsaren.common.ktx

import android.app.Activity
import android.app.AlertDialog
import android.content.pm.PackageManager
import android.widget.Toast
import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat

/**
 * Asks for [permissions] and runs [success] once all are granted. With a dialog helper set, its
 * message is shown first and the system request follows its positive button. A refusal shows
 * the denied (or default fail) message as a toast.
 */
class PermissionResultController internal constructor() {

    /**
     * Each setter gets its own JVM name because the explicit setDefaultFailMessage, setPermissions
     * and setSuccess functions below would otherwise clash with the property setters of the same
     * signature.
     */
    @set:JvmName("assignDefaultFailMessage")
    var defaultFailMessage: String? = null

    @set:JvmName("assignPermissions")
    var permissions: Array<String> = emptyArray()

    @set:JvmName("assignSuccess")
    var success: (() -> Unit)? = null

    /**
     * While this is null, launch goes straight to the system request.
     */
    private var dialogHelper: PermissionDialogHelper? = null
    private var deniedMessage: String? = null
    private var activity: Activity? = null
    /**
     * This is set only after config has run. Calling launch from inside config throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var launcher: ActivityResultLauncher<Array<String>>

    fun setDefaultFailMessage(message: String) {
        defaultFailMessage = message
    }

    fun setPermissions(permissions: Array<String>) {
        this.permissions = permissions
    }

    fun setSuccess(block: () -> Unit) {
        success = block
    }

    fun setDialogHelper(
        message: String? = null,
        title: String = "",
        positiveText: String? = null,
        positiveButton: String? = null,
        content: String? = null,
        deniedMessage: String? = null,
    ) {
        // positiveText takes precedence over positiveButton, and message over content. If both are
        // null the result is an empty string. An empty message later skips the dialog, and an
        // empty button text falls back to the platform's OK label.
        dialogHelper = PermissionDialogHelper(title, positiveText ?: positiveButton ?: "", message ?: content ?: "")
        this.deniedMessage = deniedMessage
    }

    fun launch(activity: Activity) {
        this.activity = activity
        // missing only decides whether to ask at all. The request itself asks for every entry in
        // permissions. For example, with two of three already granted, all three are still
        // requested.
        val missing = permissions.filter {
            ContextCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED
        }
        if (missing.isEmpty()) {
            success?.invoke()
            return
        }
        val helper = dialogHelper
        if (helper == null || helper.message.isEmpty()) {
            launcher.launch(permissions)
            return
        }
        // The negative button only closes the dialog. Neither success nor the denied toast
        // follows.
        AlertDialog.Builder(activity)
            .setTitle(helper.title)
            .setMessage(helper.message)
            .setPositiveButton(helper.positiveButton.ifEmpty { activity.getString(android.R.string.ok) }) { _, _ ->
                launcher.launch(permissions)
            }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    internal fun onResult(result: Map<String, Boolean>) {
        // An empty result map counts as a refusal, the same as any single denied entry.
        if (result.isNotEmpty() && result.values.all { it }) {
            success?.invoke()
        } else {
            // deniedMessage wins over defaultFailMessage. No toast appears if both are null or
            // empty, or if launch was never called.
            val message = deniedMessage ?: defaultFailMessage
            val context = activity
            if (!message.isNullOrEmpty() && context != null) {
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
            }
        }
    }
}

/** Registers the request on this fragment/activity; call it while the owner is being created. */
@JvmName("createPermissionResultCallerOn")
fun ActivityResultCaller.createPermissionResultCaller(
    config: PermissionResultController.(PermissionResultController) -> Unit,
): PermissionResultController = createPermissionResultCaller(this, config)

/**
 * This must run while the owner is being created, because registerForActivityResult throws once
 * the owner is STARTED or later. The internal constructor leaves this function as the only way to
 * get a controller from outside the module.
 */
fun createPermissionResultCaller(
    caller: ActivityResultCaller,
    config: PermissionResultController.(PermissionResultController) -> Unit,
): PermissionResultController {
    val controller = PermissionResultController()
    controller.config(controller)
    controller.launcher = caller.registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
        controller.onResult(it)
    }
    return controller
}
