/*
 * Click listener that opens the profile of the user who wrote a note in the follow list. The user
 * id comes from the row model captured when the listener was built, and the intent is started from
 * the holder's fragment.
 */
package com.app.base.note.follow.list.listener;

import Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwww;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.selrolix.dalsaren.ui.main.noteplaza.follow.FollowModel;
import com.selrolix.dalsaren.ui.main.noteplaza.follow.FollowState;
import com.selrolix.dalsaren.ui.main.profile.ProfileActivity;

public final class OpenProfileClickListener implements View.OnClickListener {
    public final FollowModel $group;
    public final FollowFragmentHolder $holder;
    public final Wwwwwwwwwwwwwww $modelGroup;
    public final int $position;
    public final FollowState $state;

    public OpenProfileClickListener(FollowModel followModel, int i, FollowFragmentHolder followFragmentHolder, Wwwwwwwwwwwwwww modelGroup, FollowState followState) {
        this.$group = followModel;
        this.$position = i;
        this.$holder = followFragmentHolder;
        this.$modelGroup = modelGroup;
        this.$state = followState;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Fragment fragment = this.$holder.this$0;
        ProfileActivity.Launcher launcher = ProfileActivity.Companion;
        // requireContext throws IllegalStateException if the fragment is no longer attached when
        // the click arrives. The intent carries only the user id.
        Context requireContext = fragment.requireContext();
        fragment.startActivity(launcher.createIntent(requireContext, this.$group.getUserId()));
    }
}
