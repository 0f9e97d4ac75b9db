/*
 * Lets code written against TypicalCursorPagedViewModel drive a cursor-paged view model: fire and
 * reset pass straight through as commands, and the four getters hand back the wrapped model's own
 * live data objects.
 */
package app.ui.common.list.paged.binding;

import app.ui.common.list.paged.viewmodel.cursor.CursorPagedViewModel;

import core.lifecycle.ObservableLiveData;

import androidx.lifecycle.LiveData;

import java.util.List;

/**
 * Adapts a CursorPagedViewModel to TypicalCursorPagedViewModel; every method delegates to it, and no state is kept
 * here.
 */
public final class ShareItem<T> implements TypicalCursorPagedViewModel<T> {
   /**
    * The only delegate; since every call goes straight to it, a null here fails with
    * NullPointerException on the first call.
    */
   public final CursorPagedViewModel<T> cursorPagedViewModel;

   public ShareItem(CursorPagedViewModel<T> cursorPagedViewModel) {
      this.cursorPagedViewModel = cursorPagedViewModel;
   }

   @Override
   public LiveData<String> getLiveExceptionLocalized() {
      return this.cursorPagedViewModel.getLiveExceptionLocalized();
   }

   @Override
   public void fire() {
      this.cursorPagedViewModel.fire();
   }

   @Override
   public LiveData<Throwable> getLiveException() {
      return this.cursorPagedViewModel.getLiveException();
   }

   /**
    * The return type narrows the interface's LiveData to ObservableLiveData, which a covariant
    * override allows.
    */
   @Override
   public ObservableLiveData<List<T>> getLiveListData() {
      return this.cursorPagedViewModel.getLiveListData();
   }

   @Override
   public ObservableLiveData<Integer> getLiveLoadStatus() {
      return this.cursorPagedViewModel.getLiveLoadStatus();
   }

   @Override
   public void reset() {
      this.cursorPagedViewModel.reset();
   }
}
