/*
 * Integer consumer that ignores the value it receives and invokes the stored no-argument callback
 * once per accepted value.
 */
package app.client.module.ui.profile.settings;

import io.reactivex.functions.Consumer;
import kotlin.jvm.functions.Function0;

public final class InvokeCallbackConsumer<T> implements Consumer<Integer> {
  public final Function0 callback;

  @Override
  public final void accept(Integer it) {
    // Any result returned by the callback is discarded.
    this.callback.invoke();
  }

  public InvokeCallbackConsumer(Function0 callback) {
    super();
    this.callback = callback;
  }
}
