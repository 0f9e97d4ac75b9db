/*
 * Kotlin two-argument lambda that turns the current CollectState and a loaded page result into the
 * next CollectState. It delegates to generateNewState, passing along the forceRefresh flag of the
 * LoadCollectPageAction that created it.
 */
package app.cooking.client.ui.profile.collect.list;

import com.selrolix.dalsaren.ui.main.profile.collect.CollectState;

import java.util.List;

import kotlin.Pair;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class CollectStateReducer extends Lambda implements Function2 {

  public final LoadCollectPageAction action;

  /**
   * The page result wraps a pair of mapped items and a String.
   */
  public final CollectState invoke(CollectState state, Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww_2<? extends Pair<? extends List<CollectRecipeItem>, String>> it) {
    return state.generateNewState(it, action.forceRefresh);
  }

  @SuppressWarnings("unchecked")
  @Override
  public Object invoke(Object p1, Object p2) {
    // Untyped bridge used through Function2; it casts both arguments and fails if they have other
    // types.
    return invoke((CollectState)p1,
      (Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww_2)p2);
  }

  public CollectStateReducer(LoadCollectPageAction action) {
    // Arity 2 matches Function2.
    super(2);
    this.action = action;
  }
}
