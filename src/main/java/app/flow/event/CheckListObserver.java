package app.flow.event;

/** On success, runs one of two follow-up actions on the owning component, chosen by the flag. */
public final class CheckListObserver<T> implements io.reactivex.functions.Consumer<Boolean> {
   public final AppComponent appComponent;
   public final boolean flag;
   public final String tag;

   public CheckListObserver(AppComponent appComponent, boolean flag, String tag) {
      this.appComponent = appComponent;
      this.flag = flag;
      this.tag = tag;
   }

   @Override
   public final void accept(Boolean success) {
      // Unboxing a null Boolean throws NullPointerException. False does nothing.
      if (success) {
         // The flag is fixed at construction and picks which static handler gets the component and
         // tag.
         if (this.flag) {
            AppComponent.onSuccessWithFlag(this.appComponent, this.tag);
         } else {
            AppComponent.onSuccessWithoutFlag(this.appComponent, this.tag);
         }
      }

   }
}
