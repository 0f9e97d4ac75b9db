/*
 * A Kotlin zero-argument function singleton that builds a new LanfanCalendarViewSelectItem on each
 * invoke, usable as a factory or lazy initializer.
 */
package app.event.profile;

import com.selrolix.dalsaren.ui.main.profile.note.LanfanCalendarViewSelectActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class BannerModel
        extends Lambda<LanfanCalendarViewSelectActivity.LanfanCalendarViewSelectItem>
        implements Function0<LanfanCalendarViewSelectActivity.LanfanCalendarViewSelectItem> {
    public static final BannerModel INSTANCE = new BannerModel();

    @Override
    public final LanfanCalendarViewSelectActivity.LanfanCalendarViewSelectItem invoke() {
        return new LanfanCalendarViewSelectActivity.LanfanCalendarViewSelectItem();
    }

    public BannerModel() {
        // Arity 0 tells the Kotlin Lambda base class that invoke takes no arguments.
        super(0);
    }
}
