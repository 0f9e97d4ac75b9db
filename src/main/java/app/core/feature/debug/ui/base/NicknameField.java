/*
 * Editable nickname row titled with the localized nickname string. It loads the stored value
 * through an Observable and returns its current value as a pair keyed "name".
 */
package app.core.feature.debug.ui.base;

import com.selrolix.dalsaren.LCApp;
import com.selrolix.dalsaren.R;

import io.reactivex.Observable;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

public final class NicknameField extends ProfileField {

    public NicknameField() {
        super(LCApp.Companion.getAppContext().getString(R.string.nickname));
    }

    @Override
    public Observable<String> getObservable() {
        // fromCallable runs NameCallable only when something subscribes, so each subscriber reads
        // the name stored at that moment.
        Observable<String> fromCallable = Observable.fromCallable(new NameCallable());
        Intrinsics.checkNotNullExpressionValue(fromCallable, "Observable.fromCallable(\u2026name ?: \"\"\n      }\n    })");
        return fromCallable;
    }

    @Override
    public Pair<String, String> getPair() {
        String string = "name";
        // Only a non-null, non-empty value yields a pair: null or "" returns null, and "Ann"
        // returns ("name", "Ann"); each getValue call reads the field again.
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
