/*
 * Holds one RemotePic as a dish row, typed both as a ProfileDishItem and a ProfileDishRow. The
 * constructor sets the only field, and toString, hashCode and equals all build on it.
 */
package app.event.profile;

import com.selrolix.dalsaren.model.RemotePic;
import kotlin.jvm.internal.Intrinsics;

/**
 * Holds one image; equality and hash depend only on it, and a null image hashes to 0.
 */
public final class ProfileDishImageItem extends ProfileDishItem implements ProfileDishRow {
    public final RemotePic image;

    public ProfileDishImageItem(RemotePic image) {
        super();
        this.image = image;
    }

    public String toString() {
        return "ProfileDishImageItem(image=" + this.image + ')';
    }

    public int hashCode() {
        RemotePic image = this.image;
        return image != null ? image.hashCode() : 0;
    }

    public boolean equals(Object obj) {
        if (this != obj) {
            // A null image equals only another null image; otherwise RemotePic.equals decides.
            return (obj instanceof ProfileDishImageItem) && Intrinsics.areEqual(this.image, ((ProfileDishImageItem) obj).image);
        }
        return true;
    }
}
