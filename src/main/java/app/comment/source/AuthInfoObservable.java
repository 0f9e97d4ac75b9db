/*
 * Rx source that, on each subscription, starts an asynchronous getAuthInfo request for the stored
 * phone through the repository's API and leaves delivery to the emitter to an AuthInfoObserver.
 */
package app.comment.source;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import model.EmptyResult;

public final class AuthInfoObservable<T> implements ObservableOnSubscribe<EmptyResult> {
  public final AccountRepository this$0;

  public final String phone;

  public AuthInfoObservable(AccountRepository repository, String phone) {
    this.this$0 = repository;
    this.phone = phone;
  }

  @Override
  public final void subscribe(ObservableEmitter<EmptyResult> emitter) {
    AccountRepository.getApi(this.this$0)
      .getAuthInfo(this.phone)
      .enqueue(new AuthInfoObserver(this, emitter));
  }
}
