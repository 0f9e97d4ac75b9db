/*
 * Immutable event of position, name and id with value equality over all three fields, so events
 * built from the same values compare equal and hash alike.
 */
package app.flow.event;

import kotlin.jvm.internal.Intrinsics;

public final class OnSelectCategoryTabEvent {
   public final int position;
   public final String name;
   public final String id;

   public OnSelectCategoryTabEvent(int position, String name, String id) {
      this.position = position;
      this.name = name;
      this.id = id;
   }

   public final String getId() {
      return this.id;
   }

   public final String getName() {
      return this.name;
   }

   @Override
   public boolean equals(Object o) {
      // The same reference short-circuits to true; otherwise the type, the position and both
      // strings must match, with Intrinsics.areEqual treating two nulls as equal.
      if (this != o) {
         if (o instanceof OnSelectCategoryTabEvent) {
            OnSelectCategoryTabEvent other = (OnSelectCategoryTabEvent)o;
            if (this.position == other.position && Intrinsics.areEqual(this.name, other.name) && Intrinsics.areEqual(this.id, other.id)) {
               return true;
            }
         }

         return false;
      } else {
         return true;
      }
   }

   @Override
   public int hashCode() {
      int position = this.position;
      String value = this.name;
      int idHash = 0;
      int nameHash;
      if (value != null) {
         nameHash = value.hashCode();
      } else {
         nameHash = 0;
      }

      // Fields combine as (position*31 + nameHash)*31 + idHash, with a null string counting as 0;
      // for example, position 2 with both strings null gives 1922.
      int result = (position * 31 + nameHash) * 31;
      value = this.id;
      if (value != null) {
         idHash = value.hashCode();
      }

      return result + idHash;
   }

   @Override
   public String toString() {
      return "OnSelectCategoryTabEvent(position=" + this.position + ", name=" + this.name + ", id=" + this.id + ")";
   }
}
