/*
 * Both overloads return true when LCConstants reports a login; otherwise they open LoginActivity
 * and return false so the caller can stop.
 */
package com.selrolix.dalsaren.ui.user

import android.app.Activity
import android.content.Context
import android.content.Intent

import com.selrolix.dalsaren.config.LCApp
import com.selrolix.dalsaren.config.LCConstants
import com.selrolix.dalsaren.ui.user.login.LoginActivity

fun checkLogin(context: Context = LCApp.app): Boolean {
    return if (LCConstants.isLogin()) {
        true
    } else {
        context.startActivity(LoginActivity.createIntent(context).apply {
            // Android needs NEW_TASK to start an activity from a non-Activity context, which this
            // overload may receive.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        })
        false
    }
}

fun checkLogin(activity: Activity): Boolean {
    return if (LCConstants.isLogin()) {
        true
    } else {
        // An Activity context already belongs to a task, so no flag is added.
        activity.startActivity(LoginActivity.createIntent(activity))
        false
    }
}
