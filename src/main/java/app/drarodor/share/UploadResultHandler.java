/*
 * Success callback for the upload started by OnModelUnboundListener.
 */
package app.drarodor.share;

import app.util.Logger;

import com.selrolix.dalsaren.model.RemotePic;

public final class UploadResultHandler<T> implements io.reactivex.functions.Consumer<RemotePic> {
    public final OnModelUnboundListener owner;

    public UploadResultHandler(OnModelUnboundListener onModelUnboundListener) {
        this.owner = onModelUnboundListener;
    }

    @Override
    public final void accept(RemotePic remotePic) {
        // The returned RemotePic goes to the view model's image holder first; only after that is
        // the result logged with the owner's file path and the picture's ident.
        this.owner.viewModel.getImageHolder().onImageUploaded(remotePic);
        Logger.Companion.log("DraroDorViewModel", "uploadImage -- 开始结束 path:" + this.owner.filePath + "，上传结果：" + remotePic.getPicIdent());
    }
}
