/*
 * Handles a checklist item delivered through PlayerManager by logging its recipe id and whether
 * that id is empty, then asking the fragment's view model to play that recipe; an empty id is
 * still passed on.
 */
package app.core.common.ui.checklist.tabs;

import app.core.common.base.Logger;
import app.core.common.event.PlayerManager;
import com.selrolix.dalsaren.ui.recipe.checklist.CheckListParentFragment;

public final class ClearHistoryLambda<T> implements PlayerManager.Consumer<CheckListItemData> {

    public final CheckListParentFragment checkListParentFragment;

    public ClearHistoryLambda(CheckListParentFragment checkListParentFragment) {
        this.checkListParentFragment = checkListParentFragment;
    }

    @Override
    public final void accept(CheckListItemData it) {
        Logger.Companion.d("CheckListActivity", "当前正在播放 id = " + it.getRecipeId() + " id 是否为空:" + (it.getRecipeId().length() == 0));
        CheckListParentFragment.getViewModel(this.checkListParentFragment).playRecipe(it.getRecipeId());
    }
}
