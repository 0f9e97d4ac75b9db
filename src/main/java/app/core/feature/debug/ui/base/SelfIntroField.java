/*
 * Editable self-intro row titled with the localized self-intro string. It loads the stored
 * description through an Observable and returns its current value as a pair keyed "desc".
 */
package app.core.feature.debug.ui.base;

import com.selrolix.dalsaren.LCApp;
import com.selrolix.dalsaren.R;

import io.reactivex.Observable;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

public final class SelfIntroField extends ProfileField {

    public SelfIntroField() {
        super(LCApp.Companion.getAppContext().getString(R.string.self_intro));
    }

    @Override
    public Observable<String> getObservable() {
        // DescCallable runs on each subscription and yields "" in place of null when there is no
        // user or no description.
        Observable<String> fromCallable = Observable.fromCallable(new DescCallable());
        Intrinsics.checkNotNullExpressionValue(fromCallable, "Observable.fromCallable(\u2026desc ?: \"\"\n      }\n    })");
        return fromCallable;
    }

    @Override
    public Pair<String, String> getPair() {
        String string = "desc";
        // A null or empty value returns null, and "Hi" returns ("desc", "Hi"); each getValue call
        // reads the field again.
        if (getValue() != null) {
            CharSequence value = getValue();
            if (value != null) {
                if (!(value.length() == 0)) {
                    String value2 = getValue();
                    if (value2 != null) {
                        return new Pair<>(string, value2);
                    }
                    Intrinsics.throwNpe();
                    throw null;
                }
            } else {
                Intrinsics.throwNpe();
                throw null;
            }
        }
        return null;
    }
}
