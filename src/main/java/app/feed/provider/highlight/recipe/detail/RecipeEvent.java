/*
 * Event object that carries a type code, a recipe id and a list of ViewPagerRecipe items. It
 * follows Kotlin data-class conventions for equality and hashing, but recipeId can be reassigned
 * after construction.
 */
package app.feed.provider.highlight.recipe.detail;

import com.selrolix.dalsaren.ui.recipe.pagemiddle.ViewPagerRecipe;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class RecipeEvent
{
    public final int type;
    public String recipeId;
    public final List<ViewPagerRecipe> recipes;

    public RecipeEvent(int type, String recipeId,
                       List<ViewPagerRecipe> recipes)
    {
        Intrinsics.checkNotNullParameter(recipeId, "recipeId");
        Intrinsics.checkNotNullParameter(recipes, "recipes");
        this.type = type;
        this.recipeId = recipeId;
        // The list is kept as given, not copied, so later changes by the caller show up in
        // getRecipes, equals and hashCode.
        this.recipes = recipes;
    }

    public final int getType()
    {
        return type;
    }

    public final String getRecipeId()
    {
        return recipeId;
    }


    public final void setRecipeId(String recipeId)
    {
        // Assigning null throws, which keeps the non-null rule the constructor set.
        Intrinsics.checkNotNullParameter(recipeId, "<set-?>");
        // hashCode depends on recipeId, so changing it while the event is stored in a hash-based
        // set or map makes that entry impossible to find.
        this.recipeId = recipeId;

    }


    public final List<ViewPagerRecipe> getRecipes()
    {
        return recipes;
    }

    @Override
    public boolean equals(Object o)
    {
        if (this != o) {
            if (o instanceof RecipeEvent) {
                RecipeEvent other = (RecipeEvent) o;
                // The lists are compared with List.equals, which matches them element by element
                // and in order.
                if (type == other.type
                        && Intrinsics.areEqual(recipeId, other.recipeId)
                        && Intrinsics.areEqual(recipes, other.recipes)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode()
    {
        int typeHash = type;
        String id = recipeId;
        int recipesHash = 0;
        int idHash;
        if (id != null) {
            idHash = id.hashCode();
        } else {
            idHash = 0;
        }

        List<ViewPagerRecipe> list = recipes;
        if (list != null) {
            recipesHash = list.hashCode();
        }
        // For type 2, an id hash of 5 and a list hash of 7, the result is (2*31 + 5)*31 + 7 =
        // 2084.
        return ((typeHash * 31 + idHash) * 31) + recipesHash;
    }

    @Override
    public String toString()
    {
        int typeValue = type;
        String id = recipeId;
        List<ViewPagerRecipe> list = recipes;
        StringBuilder builder = new StringBuilder();
        builder.append("RecipeEvent(type=")
            .append(typeValue)
            .append(", recipeId=")
            .append(id)
            .append(", recipes=")
            .append(list);
        builder.append(")");
        return builder.toString();
    }
}
