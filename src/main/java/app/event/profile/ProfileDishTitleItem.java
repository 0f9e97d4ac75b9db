/*
 * Header row data for a dish: the author's name and id, a remote image, the dish name, a note id,
 * two permission flags and a recipe id. The first constructor takes a defaults mask and resolves
 * the single defaulted flag before it delegates to the full constructor. Equality and hashing
 * cover all eight fields, and null reference fields are handled without throwing.
 */
package app.event.profile;

import com.selrolix.dalsaren.model.RemotePic;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ProfileDishTitleItem extends ProfileDishItem implements ProfileDishRow {
    public final String dishName;
    public final RemotePic image;
    public final String noteId;
    public final String userId;
    public final String userName;
    public final boolean allowDeletion;
    public final boolean allowProfileDispatching;
    public final int recipeId;

    // Bit 0x40 of defaultsMask marks allowProfileDispatching as omitted; it then defaults to false
    public ProfileDishTitleItem(String userName, String userId, RemotePic image, String dishName, String noteId, boolean allowDeletion, boolean allowProfileDispatching, int recipeId, int defaultsMask, DefaultConstructorMarker marker) {
        // The mask is tested only for bit 0x40, so mask 0x40 with allowProfileDispatching true
        // gives false, while mask 0 keeps the true that was passed.
        this(userName, userId, image, dishName, noteId, allowDeletion, (defaultsMask & 0x40) != 0 ? false : allowProfileDispatching, recipeId);
    }

    public ProfileDishTitleItem(String userName, String userId, RemotePic image, String dishName, String noteId, boolean allowDeletion, boolean allowProfileDispatching, int recipeId) {
        super();
        this.userName = userName;
        this.userId = userId;
        this.image = image;
        this.dishName = dishName;
        this.noteId = noteId;
        this.allowDeletion = allowDeletion;
        this.allowProfileDispatching = allowProfileDispatching;
        this.recipeId = recipeId;
    }

    public String toString() {
        return "ProfileDishTitleItem(userName=" + this.userName + ", userId=" + this.userId + ", image=" + this.image + ", dishName=" + this.dishName + ", noteId=" + this.noteId + ", allowDeletion=" + this.allowDeletion + ", allowProfileDispatching=" + this.allowProfileDispatching + ", recipeId=" + this.recipeId + ')';
    }

    public int hashCode() {
        String userName = this.userName;
        int noteIdHash = 0;
        // Each field is folded in as hash*31 plus the field's hash, with null references counted
        // as 0.
        int hash = (userName != null ? userName.hashCode() : 0) * 31;
        String userId = this.userId;
        int hash2 = (hash + (userId != null ? userId.hashCode() : 0)) * 31;
        RemotePic image = this.image;
        int hash3 = (hash2 + (image != null ? image.hashCode() : 0)) * 31;
        String dishName = this.dishName;
        int hash4 = (hash3 + (dishName != null ? dishName.hashCode() : 0)) * 31;
        String noteId = this.noteId;
        if (noteId != null) {
            noteIdHash = noteId.hashCode();
        }
        int hash5 = (hash4 + noteIdHash) * 31;
        boolean deletion = this.allowDeletion;
        // dispatching starts as true and is set to false only when the field is false, so it
        // always ends up equal to allowProfileDispatching.
        boolean dispatching = true;
        int deletionHash = deletion ? 1 : 0;
        int hash6 = (hash5 + deletionHash) * 31;
        boolean profileDispatching = this.allowProfileDispatching;
        if (!profileDispatching) {
            dispatching = profileDispatching;
        }
        // If every reference is null, both flags are false and recipeId is 5, each step adds 0 and
        // the result is 5.
        return ((hash6 + (dispatching ? 1 : 0)) * 31) + this.recipeId;
    }

    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof ProfileDishTitleItem) {
                ProfileDishTitleItem profileDishTitleItem = (ProfileDishTitleItem) obj;
                // The image is compared through its own equals via areEqual, and two null images
                // count as equal.
                if (Intrinsics.areEqual(this.userName, profileDishTitleItem.userName) && Intrinsics.areEqual(this.userId, profileDishTitleItem.userId) && Intrinsics.areEqual(this.image, profileDishTitleItem.image) && Intrinsics.areEqual(this.dishName, profileDishTitleItem.dishName) && Intrinsics.areEqual(this.noteId, profileDishTitleItem.noteId) && this.allowDeletion == profileDishTitleItem.allowDeletion && this.allowProfileDispatching == profileDishTitleItem.allowProfileDispatching && this.recipeId == profileDishTitleItem.recipeId) {
                    return true;
                }
                return false;
            }
            return false;
        }
        return true;
    }
}
