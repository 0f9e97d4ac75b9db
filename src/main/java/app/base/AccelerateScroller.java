/*
 * Callback that ignores its argument and passes the owner and holder captured at construction to
 * the static AutoPlayScrollListener.bindHolder on every call.
 */
package app.base;

// Re-binds the holder whenever the observed event is emitted.
public final class AccelerateScroller<T> implements Wwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwww_2<Wwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwww> {
   public final AutoPlayScrollListener owner;
   public final AutoPlayScrollListener.FlowNoteHolder holder;

   public AccelerateScroller(AutoPlayScrollListener owner, AutoPlayScrollListener.FlowNoteHolder holder) {
      this.owner = owner;
      this.holder = holder;
   }

   @Override
   public final void accept(Wwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwww it) {
      // The emitted value is never read, so any event of this type triggers the same rebind.
      AutoPlayScrollListener.bindHolder(this.owner, this.holder);
   }
}
