/*
 * Turns a list of recipe tags into search sections for an RxJava map step. Each tag with sub-tags
 * yields one section, whose entries are built from its sub-tags' names. Sections are appended to a
 * list supplied at construction, and that same list is returned.
 */
package app.image;

import com.selrolix.dalsaren.model.RecipeTag;
import com.selrolix.dalsaren.ui.search.SearchModel;

import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class RecipeTagMapper<T, R> implements Function {
  /**
   * Owned by the caller; each apply call appends to it rather than replacing it.
   */
  public final List $results;

  // Every tag that has sub-tags becomes one search section; the sections are collected in the shared list.
  public final List<SearchModel> apply(List<RecipeTag> tags) {
    if(!tags.isEmpty()) {
      Iterator<RecipeTag> tagIterator = tags.iterator();

      while(tagIterator.hasNext()) {
        RecipeTag tag = tagIterator.next();
        List list = new ArrayList();
        if(!tag.getSub().isEmpty()) {
          Iterator<RecipeTag> subIterator = tag.getSub().iterator();

          while(subIterator.hasNext()) {
            RecipeTag item = subIterator.next();
            list.add(new SearchModel.SearchTag(item.getName(), null, 2, null));
          }

          this.$results.add(new SearchModel(tag.getName(), "", list));
        }
      }
    }

    return this.$results;
  }

  @Override
  public Object apply(Object o) {
    return apply((List) o);
  }

  public RecipeTagMapper(List results) {
    this.$results = results;
  }
}
