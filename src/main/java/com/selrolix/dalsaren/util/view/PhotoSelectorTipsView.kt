/*
 * Inflates a tips layout and wires its select-photos button to a ClickHandler. The view is shown
 * only on Android 14+ when partial media access has been granted. Visibility is set once during
 * construction. It is set again on each PermissionChangeEvent, but only when the context is a
 * FragmentActivity, because that activity is passed to observe as its owner.
 */
package com.selrolix.dalsaren.util.view

import android.Manifest
import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import com.draberia.dalsaren.common.util.EventBus
import com.selrolix.dalsaren.R
import unnamed.ClickHandler
import unnamed.PermissionChangeEvent
import unnamed.PermissionUtils

class PhotoSelectorTipsView : FrameLayout{

    constructor(context: Context) : this(context, null)

    constructor(context: Context, set: AttributeSet?) : this(context, set, 0)

    constructor(context: Context, set: AttributeSet?, defStyleAttr: Int) : super(context, set, defStyleAttr){
        LayoutInflater.from(context).inflate(R.layout.photo_selector_tips_view, this, true)
        findViewById<View>(R.id.btn_select_photos).setOnClickListener(ClickHandler(context, 1))
        this.updateVisibility(context)
        // With any other context no observer is registered, so visibility keeps the value set
        // during construction.
        if (context is FragmentActivity){
            EventBus.Registry.channels.get(PermissionChangeEvent::class.java).observe(context) {
                updateVisibility(context)
            }
        }
    }

    // Android 14+ 仅授予了部分照片/视频访问权限时显示
    fun updateVisibility(context: Context){
        // Example: on SDK 34 with only READ_MEDIA_VISUAL_USER_SELECTED granted, the result is
        // VISIBLE. Granting READ_MEDIA_IMAGES, or losing the user-selected grant, gives GONE.
        visibility = if (Build.VERSION.SDK_INT >= 34
            && !PermissionUtils.isGranted(context, Manifest.permission.READ_MEDIA_IMAGES)
            && !PermissionUtils.isGranted(context, Manifest.permission.READ_MEDIA_VIDEO)
            && PermissionUtils.isGranted(context, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED))
            // Visibility follows the current permission state, so a later permission change
            // hides the view again.
            View.VISIBLE else View.GONE
    }
}
