/*
 * Builder contract that LineViewModel fulfils; id(key) returns the builder for chaining.
 */
package app.ui.recipe.notecomment.view.listener.lineview;

public interface LineViewModelBuilder {
   LineViewModelBuilder id(CharSequence key);
}
