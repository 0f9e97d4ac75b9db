/*
 * Click handler for one recipe row: logged-out users are routed to the login check, and logged-in
 * users get a DraroDorActivity opened for the clicked recipe.
 */
package com.app.core.ui.main.notes.recipes;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.app.core.account.user.UserManager;

import com.selrolix.dalsaren.model.recipe.Recipe;
import com.selrolix.dalsaren.ui.recipe.drarodor.DraroDorActivity;
import com.selrolix.dalsaren.ui.user.Login_checkKt;

public final class OpenDraroDorListener implements View.OnClickListener {
    public final BuildSearchResultsLambda lambda;
    /**
     * The recipe bound to this row when the list was built; only its id is used.
     */
    public final Recipe recipe;

    @Override
    public final void onClick(View view) {
        // guests are sent to login instead of the recipe's notes
        if (!UserManager.isLogin()) {
            Context context = this.lambda.fragment.requireContext();
            // Returns right after the login check, so no activity starts on this click even if
            // login then succeeds.
            Login_checkKt.checkLogin(context);
            return;
        }
        Fragment fragment = this.lambda.fragment;
        DraroDorActivity.Companion companion = DraroDorActivity.Companion;
        Context context = fragment.requireContext();
        // Builds the intent from the fragment's context and the recipe id alone, then starts it
        // from the fragment.
        fragment.startActivity(DraroDorActivity.Companion.createIntentFromParts$default(companion, context, this.recipe.getId(), null, 0, 12, null));
    }

    public OpenDraroDorListener(BuildSearchResultsLambda buildSearchResultsLambda, Recipe recipe) {
        this.lambda = buildSearchResultsLambda;
        this.recipe = recipe;
    }
}
