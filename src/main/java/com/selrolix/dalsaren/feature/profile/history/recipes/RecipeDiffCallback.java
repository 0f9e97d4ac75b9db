/*
 * Tells the paged list's differ how to compare recipes: identity by id, contents by equals.
 */
package com.selrolix.dalsaren.feature.profile.history.recipes;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import com.selrolix.dalsaren.model.recipe.Recipe;

import java.util.Objects;

public final class RecipeDiffCallback extends DiffUtil.ItemCallback<Recipe> {
    @Override
    public final boolean areItemsTheSame(@NonNull Recipe oldItem, @NonNull Recipe newItem) {
        // Matching ids, including two null ids, mark the same row, so it is updated in place
        // rather than removed and reinserted.
        return Objects.equals(oldItem.getId(), newItem.getId());
    }

    @Override
    public final boolean areContentsTheSame(@NonNull Recipe oldItem, @NonNull Recipe newItem) {
        return Objects.equals(oldItem, newItem);
    }
}
