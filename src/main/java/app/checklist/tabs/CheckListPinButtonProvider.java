/*
 * Lazily builds the bottom bar's pin button with the pin text and an icon.
 */
package app.checklist.tabs;

import android.content.Context;

import com.selrolix.dalsaren.ui.infrastructure.lcbottombar.LCBottomBarSimpleButton;
import com.selrolix.dalsaren.ui.recipe.checklist.CheckListFragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class CheckListPinButtonProvider extends Lambda<LCBottomBarSimpleButton> implements Function0<LCBottomBarSimpleButton> {
    public final CheckListFragment fragment;

    public CheckListPinButtonProvider(CheckListFragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final LCBottomBarSimpleButton invoke() {
        // Throws if the fragment is detached.
        Context context = this.fragment.requireContext();
        LCBottomBarSimpleButton button = new LCBottomBarSimpleButton(context);
        button.setText(com.selrolix.dalsaren.R.string.check_list_pin);
        // Same icon id that the pin observer applies when the recipe is not pinned, so the button
        // starts in the unpinned look.
        button.setImageRes(2131231156);
        return button;
    }
}
