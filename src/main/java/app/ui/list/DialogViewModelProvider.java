/*
 * Creates a DialogViewModel backed by the captured dialog's ViewModelStore when invoked, so the
 * model is stored with that dialog rather than elsewhere.
 */
package app.ui.list;

import app.model.dialog.DialogViewModel;

import androidx.lifecycle.ViewModelStore;

import com.selrolix.dalsaren.common.ui.BaseSimpleDialog;

public final class DialogViewModelProvider extends kotlin.jvm.internal.Lambda<DialogViewModel>
        implements kotlin.jvm.functions.Function0<DialogViewModel>  {

    public DialogViewModelProvider(BaseSimpleDialog baseSimpleDialog) {
        super(0);
        this.this$0 = baseSimpleDialog;
    }

    @Override
    public final DialogViewModel invoke() {
        // The store is fetched on each call rather than at construction, and each call also
        // returns a new DialogViewModel around it.
        ViewModelStore viewModelStore = this.this$0.getViewModelStore();
        return new DialogViewModel(viewModelStore);
    }

    public final BaseSimpleDialog this$0;
}
