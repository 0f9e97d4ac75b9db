package app.comment.source;

import app.comment.api.DraroDorApi;
import com.selrolix.dalsaren.model.Cursor;
import com.selrolix.dalsaren.model.recipe.DraroDor;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import kotlin.Pair;
import retrofit2.Call;

import java.util.List;

/**
 * Each subscriber starts its own search for keyword and pageToken, with an optional filter.
 * Results arrive through DraroDorSearchObserver.
 */
public final class DraroDorSearchSource<T> implements ObservableOnSubscribe<Pair<Cursor, List<DraroDor>>> {
  public final DraroDorRepository owner;

  public final String keyword;

  public final String pageToken;

  public final String filter;

  public DraroDorSearchSource(DraroDorRepository owner, String keyword,
      String pageToken, String filter) {
    this.owner = owner;
    this.keyword = keyword;
    this.pageToken = pageToken;
    this.filter = filter;
  }

  @Override
  public final void subscribe(
      ObservableEmitter<Pair<Cursor, List<DraroDor>>> emitter) {
    DraroDorApi api = DraroDorRepository.getApi(owner);
    // an empty filter is sent as no filter
    Call<Pair<Cursor,List<DraroDor>>> apiResult = api.searchRecipeNotes(keyword,pageToken,(filter==null||filter.isEmpty()) ? null :filter);
    // enqueue returns at once, and the emitter is driven later from the callback.
    apiResult.enqueue(new DraroDorSearchObserver(this, emitter));
  }
}
