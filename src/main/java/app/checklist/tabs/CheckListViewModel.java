/*
 * Holds checklist screen state: observable total and checked counts, a page title pair, the item
 * list and a search keyword.
 */
package app.checklist.tabs;

import androidx.lifecycle.MutableLiveData;

import com.selrolix.dalsaren.ui.base.BaseViewModel;

import java.util.ArrayList;

import kotlin.Pair;

public final  class CheckListViewModel extends BaseViewModel{
  /**
   * Holds null until a value is set, as do the other LiveData fields.
   */
  public final MutableLiveData<Integer> checkedCount = new MutableLiveData();
  /**
   * Plain field, so changes notify no observers.
   */
  public String keyword = "";
  public final MutableLiveData<Pair<Integer, String>> pageTitle = new MutableLiveData();
  /**
   * getItems returns this same list; edits to it notify nobody.
   */
  public final ArrayList<CheckListItem> items = new ArrayList();
  public final MutableLiveData<Integer> totalCount = new MutableLiveData();

  public final void setKeyword(String newK) {
    this.keyword = newK;
  }
  public final String getKeyword() {
    return this.keyword;
  }

  public final ArrayList<CheckListItem> getItems() {
    return this.items;
  }

  public final MutableLiveData<Integer> getTotalCount() {
    return this.totalCount;
  }

  public final MutableLiveData<Integer> getCheckedCount() {
    return this.checkedCount;
  }

  public final MutableLiveData<Pair<Integer, String>> getPageTitle() {
    return this.pageTitle;
  }
}
