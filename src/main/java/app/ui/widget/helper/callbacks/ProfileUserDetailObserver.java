package app.ui.widget.helper.callbacks;

import android.view.View;
import android.widget.CheckBox;

import com.selrolix.dalsaren.ui.infrastructure.SpringTextView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ProfileUserDetailObserver extends Lambda implements Function1 {
    public final SpringTextView springTextView;

    @Override
    public Object invoke(Object p1) {
        uncheck((CheckBox) p1);
        return Unit.INSTANCE;
    }

    /**
     * Unchecks the receiver and always makes it visible, whatever shouldShowCheckedBox says. It
     * then reports false.
     */
    public final void uncheck(CheckBox $receiver) {
        Intrinsics.checkParameterIsNotNull($receiver, "$receiver");
        $receiver.setChecked(false);
        $receiver.setVisibility(View.VISIBLE);
        SpringTextView.OnCheckListener onCheckListener = springTextView.getOnCheckListener();
        if (onCheckListener != null) {
            onCheckListener.onCheckChanged(false);
        }
    }

    public ProfileUserDetailObserver(SpringTextView $outer) {
        super(1);
        this.springTextView = $outer;
    }
}
