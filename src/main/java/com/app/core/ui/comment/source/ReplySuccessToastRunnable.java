/*
 * Stateless singleton Runnable that shows a fixed toast message through ToastHelper each time it
 * runs.
 */
package com.app.core.ui.comment.source;

import app.analytics.event.ToastHelper;

public final class ReplySuccessToastRunnable implements Runnable {
    public static final ReplySuccessToastRunnable INSTANCE = new ReplySuccessToastRunnable();

    @Override
    public final void run() {
        ToastHelper.INSTANCE.showToast("回复成功");
    }
}
