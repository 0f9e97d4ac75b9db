/*
 * Adapts the repository's getRecipeNotes call to an RxJava Observable. Each subscribe enqueues a
 * fresh Retrofit call and hands the emitter to a DraroDorListObserver, which signals the page and
 * completion asynchronously.
 */
package app.comment.source;

import com.selrolix.dalsaren.model.Cursor;
import com.selrolix.dalsaren.model.recipe.DraroDor;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import kotlin.Pair;

import java.util.List;

/**
 * Each subscriber starts its own notes request for recipeId and pageToken. Results arrive through
 * DraroDorListObserver.
 */
public final class DraroDorListSource<T> implements ObservableOnSubscribe<Pair<Cursor, List<DraroDor>>> {
  public final DraroDorRepository owner;

  public final String recipeId;

  public final String pageToken;

  public DraroDorListSource(DraroDorRepository owner, String recipeId,
      String pageToken) {
    this.owner = owner;
    this.recipeId = recipeId;
    this.pageToken = pageToken;
  }

  @Override
  public final void subscribe(
      ObservableEmitter<Pair<Cursor, List<DraroDor>>> emitter) {
    // enqueue returns at once, so subscribe does not wait for the network; signals arrive later
    // from the callback.
    DraroDorRepository.getApi(owner).getRecipeNotes(recipeId,pageToken).enqueue( new DraroDorListObserver(this, emitter));
  }
}
