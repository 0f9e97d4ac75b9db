/*
 * Value object holding a recipe id, an optional cursor, a list of recipe video models and a flow
 * id. Construction rejects a null recipe id, model list or flow id; cursor may be null. Equality,
 * hashing and the text form all use the four fields.
 */
package app.base.module.ui.recipe.video.callbacks;

import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.RecipeVideoModel;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class OnScrollPositionStateChangedEvent {
    public final String cursor;
    public final String flowId;
    public final List<RecipeVideoModel> models;
    public final String recipeId;

    public OnScrollPositionStateChangedEvent(String recipeId, String cursor, List<RecipeVideoModel> newData, String flowId) {
        Intrinsics.checkParameterIsNotNull(recipeId, "recipeId");
        Intrinsics.checkParameterIsNotNull(newData, "newData");
        Intrinsics.checkParameterIsNotNull(flowId, "flowId");
        this.recipeId = recipeId;
        this.cursor = cursor;
        this.models = newData;
        this.flowId = flowId;
    }

    public final String getCursor() {
        return this.cursor;
    }

    public final String getFlowId() {
        return this.flowId;
    }

    public final String getRecipeId() {
        return this.recipeId;
    }

    public final List<RecipeVideoModel> getModels() {
        return this.models;
    }

    public boolean equals(Object obj) {
        // Identity is checked first. Any other object matches only if it has the same type and all
        // four fields are equal, with two null cursors counted as equal.
        if (this != obj) {
            if (obj instanceof OnScrollPositionStateChangedEvent) {
                OnScrollPositionStateChangedEvent other = (OnScrollPositionStateChangedEvent) obj;
                if (Intrinsics.areEqual(this.recipeId, other.recipeId) && Intrinsics.areEqual(this.cursor, other.cursor) && Intrinsics.areEqual(this.models, other.models) && Intrinsics.areEqual(this.flowId, other.flowId)) {
                    return true;
                }
                return false;
            }
            return false;
        } else {
            return true;
        }
    }

    public int hashCode() {
        String str = this.recipeId;
        int i = 0;
        // Fields are folded in order with factor 31, and a null field adds 0. With a null cursor
        // and every other hash equal to 1, the result is ((1*31+0)*31+1)*31+1 = 29823.
        int hashCode = (str != null ? str.hashCode() : 0) * 31;
        String str2 = this.cursor;
        int hashCode2 = (hashCode + (str2 != null ? str2.hashCode() : 0)) * 31;
        List<RecipeVideoModel> list = this.models;
        int hashCode3 = (hashCode2 + (list != null ? list.hashCode() : 0)) * 31;
        String str3 = this.flowId;
        if (str3 != null) {
            i = str3.hashCode();
        }
        return hashCode3 + i;
    }

    public String toString() {
        // The model list is printed under the label newData, the constructor's parameter name, not
        // the field name.
        return "OnScrollPositionStateChangedEvent(recipeId=" + this.recipeId + ", cursor=" + this.cursor + ", newData=" + this.models + ", flowId=" + this.flowId + ")";
    }
}
