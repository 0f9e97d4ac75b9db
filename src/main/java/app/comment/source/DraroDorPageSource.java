/*
 * Fetches one page of DraroDor recipe notes as a source of Pair<List<DraroDor>, Cursor> values.
 * Each subscribe call builds a getRecipeNotes request from the repository's API object and the
 * stored cursor. It enqueues the request so it runs asynchronously and gives the emitter to a
 * DraroDorCallback, which delivers the outcome.
 */
package app.comment.source;

import com.selrolix.dalsaren.io.network.RecipeApi;
import com.selrolix.dalsaren.model.Cursor;
import com.selrolix.dalsaren.model.recipe.DraroDor;

import java.util.List;

import kotlin.Pair;

public final class DraroDorPageSource<T>
  implements Wwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwww_2<Pair<List<DraroDor>, Cursor>>
{
    public final RecipeRepository bannerModel;
    /**
     * Page position sent unchanged with every request this source makes.
     */
    public final String cursor;
    
    @Override
    public final void subscribe(Wwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwww_2<Pair<List<DraroDor>, Cursor>> 
      emitter) {
      // Default-argument call: the mask 2 leaves the int argument at its default
      RecipeApi.DefaultImpls.getRecipeNotes(RecipeRepository.accessApi(bannerModel), cursor, 0, 2, 
        null).enqueue(new DraroDorCallback(
        this, emitter));
  }
  
  public DraroDorPageSource(RecipeRepository bannerModel, String cursor) {
      this.bannerModel = bannerModel;
      this.cursor = cursor;
  }
}
