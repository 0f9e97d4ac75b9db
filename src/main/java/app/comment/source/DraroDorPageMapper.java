/*
 * Stateless singleton function that turns a page pair of cursor and DraroDor list into a pair of
 * the next-cursor string and the same list.
 */
package app.comment.source;

import com.selrolix.dalsaren.model.Cursor;
import com.selrolix.dalsaren.model.recipe.DraroDor;

import java.util.List;

import kotlin.Pair;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class DraroDorPageMapper extends Lambda implements Function1 {
  public static final DraroDorPageMapper INSTANCE = new DraroDorPageMapper();

  public DraroDorPageMapper() {
    super(1);
  }

  public final Pair<String, List<DraroDor>> invoke(Pair<Cursor, ? extends List<DraroDor>> it) {
    return new Pair<>(it.getFirst().getNextCursor(), it.getSecond());
  }

  @Override
  public Object invoke(Object o) {
    // Casts the raw argument to Pair, so anything else throws ClassCastException.
    return invoke((Pair) o);
  }
}
