package app.ui.widget.helper.callbacks;

import android.widget.CheckBox;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Stateless shared function that unchecks the CheckBox it is given and returns Unit.
 */
public final class CheckBoxUncheckAction extends Lambda implements Function1 {
    public static final CheckBoxUncheckAction INSTANCE = new CheckBoxUncheckAction();

    @Override
    public Object invoke(Object p1) {
        // An argument that is not a CheckBox throws ClassCastException.
        uncheck((CheckBox) p1);
        return Unit.INSTANCE;
    }

    public final void uncheck(CheckBox $receiver) {
        Intrinsics.checkParameterIsNotNull($receiver, "$receiver");
        $receiver.setChecked(false);
    }

    public CheckBoxUncheckAction() {
        super(1);
    }
}
