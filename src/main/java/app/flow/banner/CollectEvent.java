/*
 * Immutable value holding a flow id, an item id, an integer and a collect flag. Both strings are
 * rejected if null. equals, hashCode and toString all use every one of the four fields.
 */
package app.flow.banner;

import kotlin.jvm.internal.Intrinsics;

public final class CollectEvent {
   public final String flowId;
   public final String id;
   public final int i;
   public final boolean collect;

   public final String getFlowId() {
      return this.flowId;
   }

   public CollectEvent(String flowId, String id, int i, boolean collect) {
      Intrinsics.checkParameterIsNotNull(flowId, "flowId");
      Intrinsics.checkParameterIsNotNull(id, "id");
      this.flowId = flowId;
      this.id = id;
      this.i = i;
      this.collect = collect;
   }

   public final String getId() {
      return this.id;
   }

   public final int getI() {
      return this.i;
   }

   public final boolean getCollect() {
      return this.collect;
   }

   @Override
   public boolean equals(Object o) {
      // A reference to the same object is equal at once. Otherwise null or any non-CollectEvent is
      // unequal.
      if (this != o) {
         if (o instanceof CollectEvent) {
            CollectEvent other = (CollectEvent)o;
            if (Intrinsics.areEqual(this.flowId, other.flowId) && Intrinsics.areEqual(this.id, other.id) && this.i == other.i && this.collect == other.collect) {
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
      String text = this.flowId;
      int result = (text != null ? text.hashCode() : 0) * 31;
      text = this.id;
      // The result is ((hash(flowId) * 31 + hash(id)) * 31 + i) * 31 + (collect ? 1 : 0), and int
      // overflow simply wraps. For example, string hashes of 1 and 2 with i = 3 and collect = true
      // give ((31 + 2) * 31 + 3) * 31 + 1 = 31807.
      result = ((result + (text != null ? text.hashCode() : 0)) * 31 + this.i) * 31;
      return result + (this.collect ? 1 : 0);
   }

   @Override
   public String toString() {
      return "CollectEvent(flowId=" + this.flowId + ", id=" + this.id + ", i=" + this.i + ", collect=" + this.collect + ")";
   }
}
