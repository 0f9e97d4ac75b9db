/*
 * Declares a chainable builder whose id call returns the builder for more calls.
 */
package app.feed.provider.highlight;

public interface RecipeLineViewModelBuilder {

  RecipeLineViewModelBuilder id(CharSequence key);
}
