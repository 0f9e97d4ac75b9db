/*
 * Declares a chainable id setter taking a character-sequence key.
 */
package app.recipe.category.click;

public interface SearchNotFoundViewBuilder {
    SearchNotFoundViewBuilder id(CharSequence key);
}
