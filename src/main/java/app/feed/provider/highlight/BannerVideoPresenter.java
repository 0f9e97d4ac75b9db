/*
 * Value holder for a single non-null name, with equality and hashing based only on that name.
 */
package app.feed.provider.highlight;

import kotlin.jvm.internal.Intrinsics;

public final class BannerVideoPresenter extends RecipeItemBase {

    public final String name;

    public BannerVideoPresenter(String str) {
        super(null);
        Intrinsics.checkNotNullParameter(str, "name");
        this.name = str;
    }

    public final String getName() {
        return this.name;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof BannerVideoPresenter) {
                if (Intrinsics.areEqual(this.name, ((BannerVideoPresenter) obj).name)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String str = this.name;
        if (str != null) {
            // The hash is exactly the name's hash, so two instances with equal names hash alike
            // and compare equal.
            return str.hashCode();
        }
        return 0;
    }

    @Override
    public String toString() {
        return "RecipeIngredientCatItem(name=" + this.name + ")";
    }
}
