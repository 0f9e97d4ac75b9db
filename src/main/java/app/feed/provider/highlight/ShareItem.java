/*
 * Holds the data for one list entry: display text that must be non-null, an optional Activity
 * class to open and an optional Bundle of extras. All three are final fields set once in the
 * constructor. Equality, hashing and the string form are based on those three values, so items
 * with equal content, target and args compare equal and hash alike.
 */
package app.feed.provider.highlight;

import android.app.Activity;
import android.os.Bundle;

import kotlin.jvm.internal.Intrinsics;

public final class ShareItem extends RecipeItemBase {

    public ShareItem(String content, Class<? extends Activity> target, Bundle args) {
        super(null);
        // Only content is null-checked; target and args may be null.
        Intrinsics.checkNotNullParameter(content, "content");
        this.content = content;
        this.target = target;
        this.args = args;
    }

    public final Bundle getArgs() {
        return this.args;
    }

    public final String getContent() {
        return this.content;
    }

    public final Class<? extends Activity> getTarget() {
        return this.target;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof ShareItem) {
                ShareItem shareItem = (ShareItem) other;
                // areEqual on the Bundles falls to Bundle's equals, which Bundle inherits from
                // Object, so separately built Bundles with the same entries make two items
                // unequal.
                if (Intrinsics.areEqual(this.content, shareItem.content) && Intrinsics.areEqual(this.target, shareItem.target) && Intrinsics.areEqual(this.args, shareItem.args)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String str = this.content;
        // Fields are combined with a multiplier of 31: content hash c, target hash t and args hash
        // b give (c*31 + t)*31 + b, where a null field counts as 0.
        int hashCode = (str != null ? str.hashCode() : 0) * 31;
        Class<? extends Activity> cls = this.target;
        int hashCode2 = (hashCode + (cls != null ? cls.hashCode() : 0)) * 31;
        Bundle bundle = this.args;
        return hashCode2 + (bundle != null ? bundle.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "RecipeActivityJumperItem(content=" + this.content + ", target=" + this.target + ", args=" + this.args + ")";
    }

    public final String content;
    public final Class<? extends Activity> target;
    public final Bundle args;
}
