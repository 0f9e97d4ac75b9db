/*
 * A stateless no-argument function, shared through INSTANCE, that builds a fresh
 * FloatingWindowToggleListener on every invoke instead of reusing one.
 */
package app.ui.list;

import app.feed.provider.highlight.FloatingWindowToggleListener;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FloatingWindowToggleListenerFactory extends Lambda<FloatingWindowToggleListener>
  implements Function0<FloatingWindowToggleListener> {
  public static final FloatingWindowToggleListenerFactory INSTANCE = new FloatingWindowToggleListenerFactory();

  @Override // kotlin.jvm.functions.Function0
  public final FloatingWindowToggleListener invoke() {
    return new FloatingWindowToggleListener();
  }

  public FloatingWindowToggleListenerFactory() {
    // Arity 0 matches Function0.
    super(0);
  }
}
