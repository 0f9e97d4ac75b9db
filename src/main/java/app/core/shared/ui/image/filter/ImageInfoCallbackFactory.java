/*
 * Lazily builds the click callback for filter option items. Each invoke returns a new
 * FilterClickHandler bound to this object, which gives that handler its path to the activity held
 * here.
 */
package app.core.shared.ui.image.filter;

import app.core.shared.model.FilterOptions;

import com.selrolix.dalsaren.ui.recipe.imagefilter.ImageFilterActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class ImageInfoCallbackFactory extends Lambda<Function2<? super FilterOptions.Item, ? super Integer, ? extends Unit>> implements Function0<Function2<? super FilterOptions.Item, ? super Integer, ? extends Unit>> {
    public final ImageFilterActivity this$0;

    public ImageInfoCallbackFactory(ImageFilterActivity activity) {
        super(0);
        this.this$0 = activity;
    }

    @Override
    public final Function2<FilterOptions.Item, Integer, Unit> invoke() {
        return new FilterClickHandler(this);
    }
}
