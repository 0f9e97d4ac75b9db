/*
 * Holds a page position, an entry time and an observable integer counter. The setters only store
 * values and notify no one, so counter is the only member observers can watch.
 */
package app.ui.recipe.video.page.viewmodel.lazy;

import androidx.lifecycle.MutableLiveData;
import com.selrolix.dalsaren.ui.base.BaseViewModel;

public final class RecipeVideoPageViewModel extends BaseViewModel {
  public final MutableLiveData<Integer> counter;
  public int position;
  public long entryTime;

  public RecipeVideoPageViewModel() {
    // Built with no initial value, so getValue returns null until one is set. position and
    // entryTime start at 0.
    this.counter = new MutableLiveData();
  }

  public final void setPosition(int position) {
    this.position = position;
  }

  public final void setEntryTime(long entryTime) {
    this.entryTime = entryTime;
  }

  public final long getEntryTime() {
    return this.entryTime;
  }


  public final MutableLiveData<Integer> getCounter() {
    return this.counter;
  }

  public final int getPosition() {
    return this.position;
  }
}
