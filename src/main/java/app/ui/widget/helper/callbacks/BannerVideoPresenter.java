package app.ui.widget.helper.callbacks;

import android.view.View;
import android.widget.CheckBox;

import com.selrolix.dalsaren.ui.infrastructure.SpringTextView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class BannerVideoPresenter extends Lambda implements Function1 {
    public final SpringTextView springTextView;

    @Override
    public Object invoke(Object p1) {
        check((CheckBox) p1);
        return Unit.INSTANCE;
    }

    /**
     * Checks the SpringTextView's own box, while the receiver only gets its visibility set from
     * shouldShowCheckedBox. The listener then hears true.
     */
    public final void check(CheckBox $receiver) {
        Intrinsics.checkParameterIsNotNull($receiver, "$receiver");
        SpringTextView.getCheckBox(springTextView).setChecked(true);
        $receiver.setVisibility(springTextView.shouldShowCheckedBox() ? View.VISIBLE : View.GONE);
        SpringTextView.OnCheckListener onCheckListener = springTextView.getOnCheckListener();
        if (onCheckListener != null) {
            onCheckListener.onCheckChanged(true);
        }
    }

    public BannerVideoPresenter(SpringTextView $outer) {
        super(1);
        this.springTextView = $outer;
    }
}
