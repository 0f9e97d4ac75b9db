/*
 * Supplies the height that each row gets when it is bound.
 */
package app.ui.pager.listener;

public interface RecipeItem {
    int getItemHeight();
}
