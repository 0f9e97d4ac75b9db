/*
 * Value holder for a name and an optional amount, shown by TagSelectionObserver as two text
 * fields; equality and hashing cover both fields.
 */
package app.feed.provider.highlight;

import kotlin.jvm.internal.Intrinsics;

public final class BannerModel extends RecipeItemBase {

    public final String name;
    public final String amount;

    public BannerModel(String str, String amount) {
        super(null);
        // Only the name is checked; amount may be null and is stored as given.
        Intrinsics.checkNotNullParameter(str, "name");
        this.name = str;
        this.amount = amount;
    }

    public final String getAmount() {
        return this.amount;
    }

    public final String getName() {
        return this.name;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof BannerModel) {
                BannerModel bannerModel = (BannerModel) obj;
                if (Intrinsics.areEqual(this.name, bannerModel.name) && Intrinsics.areEqual(this.amount, bannerModel.amount)) {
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
        // A null amount contributes 0, so name "a" with no amount hashes to "a".hashCode() * 31 =
        // 97 * 31 = 3007.
        return ((str != null ? str.hashCode() : 0) * 31) + (this.amount != null ? this.amount.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "RecipeIngredientItem(name=" + this.name + ", amount=" + this.amount + ")";
    }
}
