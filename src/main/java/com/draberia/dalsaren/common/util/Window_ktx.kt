/*
 * Window extensions that set system-bar flags. One lays content under a transparent status bar, or
 * back to a stable layout. One reports whether the fullscreen-layout bit is set. One toggles light
 * status-bar icons from Marshmallow on.
 */
package com.draberia.dalsaren.common.util

import com.selrolix.dalsaren.common.isAtLeastMarshmallow
import android.annotation.TargetApi
import android.graphics.Color
import android.os.Build.VERSION_CODES
import android.view.View
import android.view.Window
import android.view.WindowManager

internal fun Window.setStatusBarTransparent(transparent:Boolean){
    if (transparent) {
        addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        decorView.systemUiVisibility =
            (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)

        //设置状态栏颜色
        statusBarColor = Color.TRANSPARENT
    } else {
        addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        // Assignment replaces every visibility flag, so the fullscreen bit set by the transparent
        // branch is dropped; the bar colour is not reset.
        decorView.systemUiVisibility =
            (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            )
    }
}

internal fun isFullScreen(window:Window):Boolean{
    return (window.getDecorView().getSystemUiVisibility() and View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN) == View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
}
@TargetApi(VERSION_CODES.M)
internal fun Window.setLightStatusBar(asDark: Boolean) {
    if(!isAtLeastMarshmallow()){
        return
    }
    decorView.systemUiVisibility = if (asDark) {
        decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    } else {
        decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
    }
}
