/*
 * Reacts to a Unit event from the note fragment. A user who is not logged in goes through the
 * login check. A logged-in user gets one of two recipe activities, chosen from the note model and
 * started from the fragment. The event value is never read.
 */
package com.selrolix.dalsaren.ui.recipe.notecallbacks;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.selrolix.dalsaren.app.user.UserManager;
import com.selrolix.dalsaren.ui.main.noteplaza.associatedrecipes.AssociatedRecipeActivity;
import com.selrolix.dalsaren.ui.recipe.note.NoteFragment;
import com.selrolix.dalsaren.ui.recipe.drarodor.DraroDorActivity;
import com.selrolix.dalsaren.ui.user.Login_checkKt;

import io.reactivex.functions.Consumer;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class ErrorToastConsumer<T> implements Consumer<Unit> {
    @Override
    public final void accept(Unit unit) {
        // Returns right after the login check, so no activity is started for a user who is not
        // logged in.
        if (!UserManager.isLoggedIn()) {
            Context context = fragment.requireContext();
            // requireContext throws if the fragment is not attached, so this path runs only while
            // the fragment has a context.
            Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
            Login_checkKt.checkLogin(context);
            return;
        }

        // An empty recipe image opens AssociatedRecipeActivity. Otherwise DraroDorActivity opens
        // with the note model's recipe id and image, read again at launch time.
        if (NoteFragment.getNoteModel(fragment).getRecipeImage().length() == 0) {
            // Both branches start the activity through the fragment itself, using the same
            // attached context.
            Fragment host = fragment;
            AssociatedRecipeActivity.Companion companion = AssociatedRecipeActivity.Companion;
            Context context = host.requireContext();
            Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
            host.startActivity(companion.newInstance(context));
        } else {
            Fragment host = fragment;
            DraroDorActivity.Companion companion = DraroDorActivity.Companion;
            Context context = host.requireContext();
            Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
            // Mask 8 lets the fourth argument take its default value
            host.startActivity(DraroDorActivity.Companion.createIntentFromParts(companion, context,
                    NoteFragment.getNoteModel(fragment).getRecipeId(),
                    NoteFragment.getNoteModel(fragment).getRecipeImage(), 0, 8, null));
        }
    }

    public ErrorToastConsumer(NoteFragment fragment) {
        this.fragment = fragment;
    }

    public final NoteFragment fragment;
}
