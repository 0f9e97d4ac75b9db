/*
 * Contract a paged list binds to: fire and reset commands, plus live data for items, status and
 * errors.
 */
package app.ui.common.list.paged.binding;

import androidx.lifecycle.LiveData;

import java.util.List;

public interface TypicalCursorPagedViewModel<T> {
   void fire();

   LiveData<String> getLiveExceptionLocalized();

   LiveData<Throwable> getLiveException();

   LiveData<List<T>> getLiveListData();

   LiveData<Integer> getLiveLoadStatus();

   void reset();
}
