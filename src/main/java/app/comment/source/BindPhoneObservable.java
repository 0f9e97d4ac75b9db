/*
 * Rx source that, on each subscription, enqueues a bindPhone request for the stored phone key
 * through the repository's API, using the API's default-arguments helper, and routes the outcome
 * to a BindCallback holding the emitter.
 */
package app.comment.source;

import app.comment.api.AccountApi;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import model.EmptyResult;

public final class BindPhoneObservable<T> implements ObservableOnSubscribe<EmptyResult> {
  public final AccountRepository this$0;

  public final String phoneKey;

  public BindPhoneObservable(AccountRepository repository, String phoneKey) {
    this.this$0 = repository;
    this.phoneKey = phoneKey;
  }

  @Override
  public final void subscribe(ObservableEmitter<EmptyResult> emitter) {
    // mask 2: the second argument falls back to its default value
    AccountApi.DefaultImpls.bindPhone$default(AccountRepository.getApi(this.this$0), this.phoneKey, 0, 2, null).enqueue(new BindCallback(this, emitter));
  }
}
