/*
 * Error callback for the upload started by OnModelUnboundListener: prints the stack trace, then
 * logs the owner's file path together with the throwable.
 */
package app.drarodor.share;

import app.util.Logger;

public final class UploadErrorHandler<T> implements io.reactivex.functions.Consumer<Throwable> {
    public final OnModelUnboundListener owner;

    public UploadErrorHandler(OnModelUnboundListener onModelUnboundListener) {
        this.owner = onModelUnboundListener;
    }

    @Override
    public final void accept(Throwable th) {
        th.printStackTrace();
        Logger.Companion.log("DraroDorViewModel", "uploadImage -- 开始结束 path:" + this.owner.filePath + "，上传错误：" + th);
    }
}
