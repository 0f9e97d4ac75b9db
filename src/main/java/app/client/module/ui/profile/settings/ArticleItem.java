/*
 * Consumer that sets the owner's hasCount flag from an incoming count, true only when it is
 * positive; 3 gives true, 0 gives false.
 */
package app.client.module.ui.profile.settings;

import io.reactivex.functions.Consumer;

public final class ArticleItem<T> implements Consumer<Integer> {
  public final AnonymousParamCheckAction owner;

  public ArticleItem(AnonymousParamCheckAction receiver) {
    this.owner = receiver;
  }

  @Override
  public final void accept(Integer num) {
    this.owner.getHasCount().set(num > 0);
  }
}
