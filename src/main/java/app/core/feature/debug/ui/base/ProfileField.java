package app.core.feature.debug.ui.base;

import io.reactivex.Observable;
import kotlin.Pair;

public abstract class ProfileField extends ProfileItem {

    /**
     * Null until setValue is called. getPair treats null and empty the same and returns null for
     * both.
     */
    public String value;
    public final String title;

    public ProfileField(String title) {
        super(null);
        this.title = title;
    }

    public final String getValue() {
        return this.value;
    }

    public final void setValue(String str) {
        this.value = str;
    }

    public final String getTitle() {
        return this.title;
    }

    public abstract Observable<String> getObservable();

    /**
     * Key ("name" for the nickname, "desc" for the self intro) and current value,
     * or null when the value is null or empty.
     */
    public abstract Pair<String, String> getPair();
}
