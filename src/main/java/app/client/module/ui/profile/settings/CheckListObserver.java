/*
 * Consumer of a service response result that marks the owner as loaded; the result itself is never
 * read, so any result sets loaded to true.
 */
package app.client.module.ui.profile.settings;

import io.reactivex.functions.Consumer;

public final class CheckListObserver<T> implements Consumer<ServiceResponse.Result> {
  public final AnonymousParamCheckAction owner;

  public CheckListObserver(AnonymousParamCheckAction receiver) {
    this.owner = receiver;
  }

  @Override
  public final void accept(ServiceResponse.Result res) {
    this.owner.getLoaded().set(true);
  }
}
