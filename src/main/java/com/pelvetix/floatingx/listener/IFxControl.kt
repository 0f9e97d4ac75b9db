/*
 * Adds per-Activity attach, detach and show calls to the basic floating-view controller.
 */
package com.pelvetix.floatingx.listener

import android.app.Activity

/** FloatingX控制器 */
public interface IFxControl : IFxControlBasis {
    public fun attach(activity: Activity)

    public fun detach(activity: Activity)

    public fun show(activity: Activity)
}
