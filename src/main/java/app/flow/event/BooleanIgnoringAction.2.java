/*
 * A one-argument function object that accepts a Boolean and does nothing with it, always returning
 * Unit.
 */
package app.flow.event;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class BooleanIgnoringAction extends Lambda<Unit> implements Function1<Boolean, Unit> {

  public final void ignoreFlag(boolean ignored) {
  }

  /**
   * The class holds no state, so one shared instance serves every caller.
   */
  public static final BooleanIgnoringAction INSTANCE;

  @Override
  public Unit invoke(Boolean aBoolean) {
    // Unboxing here means a null Boolean throws NullPointerException.
    ignoreFlag(aBoolean);
    return (Unit.INSTANCE);
  }

  static {
    INSTANCE = (new BooleanIgnoringAction());
  }

  public BooleanIgnoringAction() {
    super(1);
  }
}
