/*
 * Fluent builder contract for a collected-recipe row, each setter returning the builder.
 */
package app.cooking.client.ui.profile.collect.list;

public interface CollectRecipeModelBuilder {
    CollectRecipeModelBuilder id(CharSequence id);

    CollectRecipeModelBuilder recipe(CollectRecipeItem recipe);

}
