package app.ui.widget.helper.callbacks;

import android.widget.CheckBox;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Stateless shared function that checks the CheckBox it is given and returns Unit.
 */
public final class CheckBoxCheckAction extends Lambda implements Function1 {
    public static final CheckBoxCheckAction INSTANCE = new CheckBoxCheckAction();

    @Override
    public Object invoke(Object p1) {
        // An argument that is not a CheckBox throws ClassCastException.
        check((CheckBox) p1);
        return Unit.INSTANCE;
    }

    public final void check(CheckBox $receiver) {
        Intrinsics.checkParameterIsNotNull($receiver, "$receiver");
        $receiver.setChecked(true);
    }

    public CheckBoxCheckAction() {
        super(1);
    }
}
