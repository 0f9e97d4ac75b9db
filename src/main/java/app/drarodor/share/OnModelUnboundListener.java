/*
 * Turns a File into a Uri and uploads it through the shared ImageUploader instance.
 * UploadResultHandler gets the successful result and UploadErrorHandler gets any failure, and both
 * read this object's viewModel and filePath. The returned Disposable is handed to the view model
 * through a static setter.
 */
package app.drarodor.share;

import android.net.Uri;

import app.data.upload.ImageUploader;

import io.reactivex.disposables.Disposable;

import java.io.File;

// Uploads the picked image file and hands the upload subscription to the view model.
public final class OnModelUnboundListener extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final DraroDorViewModel viewModel;
    /**
     * Only the handlers' log lines read this string; the upload itself uses the File passed to
     * invoke.
     */
    public final String filePath;

    public OnModelUnboundListener(DraroDorViewModel $receiver, String str) {
        super(1);
        this.viewModel = $receiver;
        this.filePath = str;
    }

    /**
     * The generic entry point casts its argument to File, so any other type throws
     * ClassCastException, and it always returns Unit.
     */
    @Override
    public Object invoke(Object obj) {
        invoke((File) obj);
        return kotlin.Unit.INSTANCE;
    }

    public final void invoke(File file) {
        ImageUploader instance = ImageUploader.Companion.getInstance();
        Uri fromFile = Uri.fromFile(file);
        Disposable uploadImageDisposable = instance.uploadImage(fromFile)
                .Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(io.reactivex.schedulers.Schedulers.QI())
                .subscribe(new UploadResultHandler(this), new UploadErrorHandler(this));
        DraroDorViewModel draroDorViewModel = this.viewModel;
        // Keeps the upload subscription reachable from the view model after this method returns.
        DraroDorViewModel.setUploadImageDisposable(draroDorViewModel, uploadImageDisposable);
    }
}
