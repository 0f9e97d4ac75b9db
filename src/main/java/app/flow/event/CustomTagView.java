/*
 * Immutable holder of one int position, set once in the constructor.
 */
package app.flow.event;

public final class CustomTagView {
   public final int position;

   public CustomTagView(int position) {
      this.position = position;
   }

   public final int getPosition() {
      return this.position;
   }
}
