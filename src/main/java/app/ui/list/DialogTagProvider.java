/*
 * Yields the tag of the captured BaseSimpleDialog when invoked by calling the static
 * BaseSimpleDialog.getDialogTag helper.
 */
package app.ui.list;

import com.selrolix.dalsaren.common.ui.BaseSimpleDialog;

public final class DialogTagProvider   extends kotlin.jvm.internal.Lambda<String>
        implements kotlin.jvm.functions.Function0<String>  {

    public DialogTagProvider(BaseSimpleDialog baseSimpleDialog) {
        super(0);
        this.this$0 = baseSimpleDialog;
    }

    @Override
    public final String invoke() {
        // The tag is read at invoke time, not at construction, so it reflects the dialog's state
        // when called.
        return BaseSimpleDialog.getDialogTag(this.this$0);
    }

    public final BaseSimpleDialog this$0;

}
