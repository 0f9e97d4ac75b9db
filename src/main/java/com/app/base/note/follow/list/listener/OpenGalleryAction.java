/*
 * A Kotlin zero-argument function that opens the gallery screen for a note's image. It is built
 * with the row's model, position, holder and state. Its invoke runs openGallery and returns Unit,
 * so Kotlin callers can treat it as a () -> Unit.
 */
package com.app.base.note.follow.list.listener;

import Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwww;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.selrolix.dalsaren.ui.gallery.GalleryActivity;
import com.selrolix.dalsaren.ui.gallery.GalleryFragment;
import com.selrolix.dalsaren.ui.main.noteplaza.follow.FollowModel;
import com.selrolix.dalsaren.ui.main.noteplaza.follow.FollowState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class OpenGalleryAction extends Lambda implements Function0<Unit> {
    public final FollowModel $group;
    public final FollowFragmentHolder $holder;
    public final Wwwwwwwwwwwwwww $modelGroup;
    public final int $position;
    public final FollowState $state;

    public OpenGalleryAction(FollowModel followModel, int i, FollowFragmentHolder followFragmentHolder, Wwwwwwwwwwwwwww modelGroup, FollowState followState) {
        // Arity 0 tells the Kotlin Lambda base that invoke takes no arguments.
        super(0);
        this.$group = followModel;
        this.$position = i;
        this.$holder = followFragmentHolder;
        this.$modelGroup = modelGroup;
        this.$state = followState;
    }

    @Override // kotlin.jvm.functions.Function0
    public Unit invoke() {
        openGallery();
        return Unit.INSTANCE;
    }

    public final void openGallery() {
        Fragment fragment = this.$holder.this$0;
        GalleryActivity.Companion companion = GalleryActivity.Companion;
        // requireContext throws IllegalStateException if the fragment is not attached, so this
        // must run only while the fragment is added.
        Context requireContext = fragment.requireContext();
        // The gallery arguments carry the note image, a value Sss derives from that same image,
        // and the recipe name, all read from the captured row model.
        fragment.startActivity(companion.createIntent(requireContext, new GalleryFragment.GalleryFragmentArgs(this.$group.getNoteImage(), Wwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwww_2.Sss(this.$group.getNoteImage()), this.$group.getRecipeName())));
    }
}
