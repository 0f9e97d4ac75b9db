package app.notecomment;

import Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Kkkkk;
import Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Kkkkkkkkkkkkkk;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ChartInvalidator extends Lambda implements Function1 {
    public final NoteCommentStateFactory this$0;

    /**
     * The argument is only null-checked. The factory's fragment is cast to Kkkkk, so a fragment of
     * any other type throws ClassCastException.
     */
    public final void invoke(final Kkkkkkkkkkkkkk it) {
        Intrinsics.checkNotNullParameter(it, "it");
        ((Kkkkk) this.this$0.fragment).postInvalidate();
    }
    
    public ChartInvalidator(final NoteCommentStateFactory factory) {
        super(1);
        this.this$0 = factory;
    }

    /**
     * Generic Function1 entry point: casts the argument, delegates, and returns Unit.
     */
    @Override
    public Object invoke(final Object o) {
        invoke((Kkkkkkkkkkkkkk) o);
        return Unit.INSTANCE;
    }
}
