/*
 * Empty marker interface that declares no methods, so implementing it adds no behavior.
 */
package app.share.module.model.item.core;

public interface RecipeItem {
}
