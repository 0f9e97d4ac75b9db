/*
 * Row data for a dish's digg state: its id, whether it was digged, the digg count, the creation
 * time and the comment count. Equality and hashing cover all five fields, and a null id or time
 * counts as equal to another null.
 */
package app.event.profile;

import kotlin.jvm.internal.Intrinsics;

public final class ProfileDishDiggItem extends ProfileDishItem implements ProfileDishRow {
    public final int commentCount;
    public final String createTime;
    /**
     * This is the only non-final field, and hashCode and equals read it, so its value at each call
     * decides both results.
     */
    public int diggCount;
    public final boolean digged;
    public final String dishId;

    public ProfileDishDiggItem(String dishId, boolean digged, int diggCount, String createTime, int commentCount) {
        super();
        this.dishId = dishId;
        this.digged = digged;
        this.diggCount = diggCount;
        this.createTime = createTime;
        this.commentCount = commentCount;
    }

    public String toString() {
        return "ProfileDishDiggItem(dishId=" + this.dishId + ", digged=" + this.digged + ", diggCount=" + this.diggCount + ", createTime=" + this.createTime + ", commentCount=" + this.commentCount + ')';
    }

    public int hashCode() {
        String dishId = this.dishId;
        int createTimeHash = 0;
        // Each step multiplies by 31 and adds the next field, with null strings counted as 0 and
        // digged as 1 or 0.
        int hash = (dishId != null ? dishId.hashCode() : 0) * 31;
        boolean digged = this.digged;
        int diggedHash = digged ? 1 : 0;
        int hash2 = (((hash + diggedHash) * 31) + this.diggCount) * 31;
        String createTime = this.createTime;
        if (createTime != null) {
            createTimeHash = createTime.hashCode();
        }
        // For a null dishId and createTime, not digged, diggCount 1 and commentCount 0, the result
        // is ((0+1)*31+0)*31+0 = 961.
        return ((hash2 + createTimeHash) * 31) + this.commentCount;
    }

    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof ProfileDishDiggItem) {
                ProfileDishDiggItem profileDishDiggItem = (ProfileDishDiggItem) obj;
                // areEqual compares the strings and treats two nulls as equal, while the boolean
                // and int fields use plain ==.
                if (Intrinsics.areEqual(this.dishId, profileDishDiggItem.dishId) && this.digged == profileDishDiggItem.digged && this.diggCount == profileDishDiggItem.diggCount && Intrinsics.areEqual(this.createTime, profileDishDiggItem.createTime) && this.commentCount == profileDishDiggItem.commentCount) {
                    return true;
                }
                return false;
            }
            return false;
        }
        return true;
    }
}
